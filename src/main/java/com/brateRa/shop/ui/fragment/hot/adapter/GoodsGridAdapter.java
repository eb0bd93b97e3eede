/*
 * Binds products into grid cells with load-more support, using the same coupon, rebate and price
 * rules as the list rows but without match marking or sales count. Each cell's tap opens the
 * product page from its id and external type.
 */
package com.brateRa.shop.ui.fragment.hot.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.utils.ZMTextUtils;
import com.brateRa.shop.utils.h5_util.H5Util;

import org.jetbrains.annotations.NotNull;

public class GoodsGridAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> implements LoadMoreModule {

    public GoodsGridAdapter() {
        super(R.layout.item_goods_grid, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductModel item) {
        GlideEngine.loadRoundCornerImage(getContext(), item.getImage(), helper.getView(R.id.img), false, 8);
        TextView textView = helper.findView(R.id.tv_name);
        // The name line is filled by ZMTextUtils from the icon, type description and product name
        // into the given TextView.
        ZMTextUtils.genSpannableStringBuilder(getContext(), item.getExternalTextIcon(), item.getExternalTypeDesc(), item.getProductName(), textView);
        //折扣价/
        if (TextUtils.isEmpty(item.getCouponAmount()) || "0".equals(item.getCouponAmount())) {
            helper.setGone(R.id.view_couponAmount, true);
            helper.setText(R.id.tv_price_flag, "折扣价");
        } else {
            helper.setVisible(R.id.view_couponAmount, true);
            helper.setText(R.id.couponAmount, String.format("领券减%s", item.getCouponAmount()));
            helper.setText(R.id.tv_price_flag, "劵后价");
        }
        //返利价/
        if (TextUtils.isEmpty(item.getRebateAmount()) || "0".equals(item.getRebateAmount())) {
            helper.setGone(R.id.rebateAmount, true);
        } else {
            helper.setText(R.id.rebateAmount, String.format("返%s", item.getRebateAmount()));
            helper.setVisible(R.id.rebateAmount, true);
        }
        helper.setText(R.id.tv_coupon_price, item.getCouponPrice());
        helper.setText(R.id.shopName, item.getShopName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.gotoProductActivity(getContext(), item.getProductId(), item.getExternalType());
            }
        });


    }
}
