/*
 * Presents one product as a card with its image, labelled name, coupon price, shop name, and
 * optional coupon and rebate badges. setProduct stores the ProductModel, fills every view from it,
 * and also attaches the two button handlers, so the buttons do nothing until a product is set. One
 * button searches for similar products by name; the other opens the product page by id and
 * external type. Both dismiss first.
 */
package com.brateRa.shop.ui.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BasePopWindow;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.ZMTextUtils;
import com.brateRa.shop.utils.h5_util.H5Util;

public class LinkSearchResultPop extends BasePopWindow {

    private ProductModel product;

    public void setProduct(ProductModel product) {
        this.product = product;
        setView();
    }

    public LinkSearchResultPop(Activity activity) {
        super(activity);
    }

    @Override
    public int getWidth() {
        return DensityUtil.dp2px(mActivity, 300);
    }

    private void setView() {
        Button mBtnGetView = mRootView.findViewById(R.id.btn_get);
        ImageView mImgView = mRootView.findViewById(R.id.img);
        TextView mNameView = mRootView.findViewById(R.id.tv_name);
        TextView mCouponPriceView = mRootView.findViewById(R.id.tv_coupon_price);
        TextView mCouponAmountView = mRootView.findViewById(R.id.couponAmount);
        TextView mRebateAmountView = mRootView.findViewById(R.id.rebateAmount);
        TextView mShopNameView = mRootView.findViewById(R.id.shopName);

        GlideEngine.loadImage(mActivity, product.getImage(), mImgView);
        // Passes the icon, type description and name to ZMTextUtils, which writes the combined
        // text into the name view using the content view's context.
        ZMTextUtils.genSpannableStringBuilder(getContentView().getContext(), product.getExternalTextIcon(), product.getExternalTypeDesc(), product.getProductName(), mNameView);
        // Only an empty value or the exact string "0" counts as no coupon; "0.00" would still show
        // the coupon row. With a coupon the button uses the get_discount label; without one it
        // uses buy_now and the price label is replaced.
        if (!TextUtils.isEmpty(product.getCouponAmount()) && !"0".equals(product.getCouponAmount())) {
            mRootView.findViewById(R.id.view_couponAmount).setVisibility(View.VISIBLE);
            mCouponAmountView.setText(String.format("领券减%s", product.getCouponAmount()));
            mBtnGetView.setText(R.string.get_discount);
        } else {
            mRootView.findViewById(R.id.view_couponAmount).setVisibility(View.GONE);
            mBtnGetView.setText(R.string.buy_now);
            TextView tv_price_flag = mRootView.findViewById(R.id.tv_price_flag);
            tv_price_flag.setText("折扣价");
        }

        // Same rule as the coupon: a rebate of "5" shows "返5", while an empty value or "0" hides
        // the badge.
        if (!TextUtils.isEmpty(product.getRebateAmount()) && !"0".equals(product.getRebateAmount())) {
            mRebateAmountView.setText(String.format("返%s", product.getRebateAmount()));
            mRebateAmountView.setVisibility(View.VISIBLE);
        } else {
            mRebateAmountView.setVisibility(View.GONE);
        }

        mCouponPriceView.setText(product.getCouponPrice());

        mShopNameView.setText(product.getShopName());

        // Handlers are set here rather than in initView, and each setProduct call replaces the
        // previous ones; they read the product field at tap time.
        mRootView.findViewById(R.id.btn_search_same).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityJumpUtil.startSearch(mActivity, product.getProductName());
            }
        });
        mRootView.findViewById(R.id.btn_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                H5Util.gotoProductActivity(mActivity, product.getProductId(), product.getExternalType());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_goods_search;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
