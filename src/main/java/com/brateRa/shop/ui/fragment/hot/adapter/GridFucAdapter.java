/*
 * Shows detail entries as image tiles, each handing its whole entry to
 * ActivityJumpUtil.startHotPage when tapped.
 */
package com.brateRa.shop.ui.fragment.hot.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HotInfoModel;
import com.brateRa.shop.utils.ActivityJumpUtil;

import org.jetbrains.annotations.NotNull;

public class GridFucAdapter extends BaseQuickAdapter<HotInfoModel.ModelListBean.DetailListBean, BaseViewHolder> {

    public GridFucAdapter() {
        super(R.layout.item_grid_fuc);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HotInfoModel.ModelListBean.DetailListBean item) {
        // An image load starts only when both the entry and its image are present.
        if (item != null && item.getImage() != null)
            GlideEngine.loadImage(getContext(), item.getImage(), helper.getView(R.id.img));
        // The listener is replaced on each bind, so a recycled tile opens its current entry.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.startHotPage(getContext(), item);
            }
        });
    }
}
