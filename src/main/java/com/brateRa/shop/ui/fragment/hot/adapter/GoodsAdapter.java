/*
 * Binds products into list rows with load-more support. Each row gets a rounded image, a name line
 * built from icon and type text, optional coupon and rebate labels, price, shop, sales count and a
 * tap that opens the product. Each visibility and background is set in both branches because rows
 * are recycled and would otherwise keep the previous product's state.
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

public class GoodsAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> implements LoadMoreModule {

    public GoodsAdapter() {
        // No initial list is passed; rows come from data set later.
        super(R.layout.item_goods, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductModel item) {
        GlideEngine.loadRoundCornerImage(getContext(), item.getImage(), helper.getView(R.id.img), true, 8);
        View view = helper.itemView;
        // Matched products get the marker view and the stroked white background, others the plain
        // white one.
        if (item.isMatched()) {
            helper.setVisible(R.id.view_match, true);
            view.setBackground(getContext().getResources().getDrawable(R.drawable.bg_corner_white_with_stoke));
        } else {
            helper.setVisible(R.id.view_match, false);
            view.setBackground(getContext().getResources().getDrawable(R.drawable.bg_corner_white));
        }
        TextView textView = helper.findView(R.id.tv_name);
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
        // The text is set even when volume is null, but the check below hides the label in that
        // case, so only a present value is seen.
        helper.setText(R.id.volume, String.format("%s人付款", item.getVolume()));
        if (item.getVolume() != null)
            helper.getView(R.id.volume).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.volume).setVisibility(View.GONE);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.gotoProductActivity(getContext(), item.getProductId(), item.getExternalType());
            }
        });


    }
}
