/*
 * Shows products as image-and-name cells whose tap target depends on an optional section model.
 * With a model set, every cell opens the same page from that model's type and display id. Without
 * one, each cell opens its own product.
 */
package com.brateRa.shop.ui.fragment.hot.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HotInfoModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.h5_util.H5Util;

import org.jetbrains.annotations.NotNull;

public class FreeBuyAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {

    /**
     * Null until setModelListBean is called; the click listener reads it at tap time, so setting
     * it later also changes where already bound cells lead.
     */
    private HotInfoModel.ModelListBean model;

    public FreeBuyAdapter() {
        super(R.layout.item_freebuy);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductModel item) {
        GlideEngine.loadRoundCornerImage(getContext(), item.getImage(), helper.getView(R.id.img), false, 8);
        helper.setText(R.id.name, item.getProductName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    ActivityJumpUtil.gotoPopActivity(getContext(), model.getType(), model.getDisplayId());
                } else {
                    // Per-product fallback, using the item's own id and external type.
                    H5Util.gotoProductActivityForCode(getContext(), item.getProductId(), item.getExternalType());
                }
            }
        });
    }

    public void setModelListBean(HotInfoModel.ModelListBean modelListBean) {
        this.model = modelListBean;
    }
}
