/*
 * Binds limited-sale products with load-more support. Each row shows a rounded image, the name, a
 * struck-through list price and the coupon price, and opens the product page when tapped.
 */
package com.brateRa.shop.ui.fragment.hot.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.utils.h5_util.H5Util;

import org.jetbrains.annotations.NotNull;

public class LimitBuyAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> implements LoadMoreModule {

    public LimitBuyAdapter() {
        // No initial list is passed; rows are filled from data set later.
        super(R.layout.item_limit_buy, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductModel item) {
        GlideEngine.loadRoundCornerImage(getContext(), item.getImage(), helper.getView(R.id.img), true, 8);
        helper.setText(R.id.name, item.getProductName());
        TextView textView = helper.findView(R.id.tv_tip);
        // For an underline price of "99" this shows ¥99; the strike flag added below then crosses
        // it out.
        textView.setText(String.format("¥%s", item.getUnderlinePrice()));
        // Strike-through is added to the existing paint flags, so anti-aliasing stays.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The coupon price gets the same ¥ prefix, so "59" becomes ¥59.
        helper.setText(R.id.tv_price, "¥" + item.getCouponPrice());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.gotoProductActivity(getContext(), item.getProductId(), item.getExternalType());
            }
        });

    }
}
