/*
 * Lays out each row as a horizontal strip of image tiles. A GridFucData holds one line of detail
 * entries, and convert rebuilds the row's LinearLayout from it on every bind. Tile size is fixed
 * at construction and shared by all rows.
 */
package com.brateRa.shop.ui.fragment.hot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HotInfoModel;
import com.brateRa.shop.utils.ActivityJumpUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GridFucAdapterStyle2 extends BaseQuickAdapter<GridFucAdapterStyle2.GridFucData, BaseViewHolder> {
    /**
     * Width and height in pixels, passed straight to LinearLayout.LayoutParams for every tile.
     */
    int itemWidth;
    int itemHeight;

    public GridFucAdapterStyle2(int itemWidth, int itemHeight) {
        super(R.layout.item_grid_fuc_style2);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GridFucData item) {
        LinearLayout layout = helper.findView(R.id.view_root);
        // Cleared first because the holder is recycled; without this, tiles from the previous row
        // would stay and the new ones would be appended after them.
        layout.removeAllViews();
        for (HotInfoModel.ModelListBean.DetailListBean model : item.listOneLine) {
            // Entries without an image get no tile, so a line of 4 with one missing image shows 3
            // tiles.
            if (model != null && model.getImage() != null) {
                ImageView img = new ImageView(getContext());
                GlideEngine.loadImage(getContext(), model.getImage(), img);
                layout.addView(img, new LinearLayout.LayoutParams(itemWidth, itemHeight));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityJumpUtil.startHotPage(getContext(), model);
                    }
                });
            }

        }
    }

    public static class GridFucData {
        public List<HotInfoModel.ModelListBean.DetailListBean> listOneLine;

    }
}
