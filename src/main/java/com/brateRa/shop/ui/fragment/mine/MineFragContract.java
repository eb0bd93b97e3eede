/*
 * Declares the contract between the account screen and its presenter. View is the set of callbacks
 * that receive the loaded banner, user, points, wealth and brand-order data. Presenter is the
 * abstract base whose methods trigger those loads, and its constructor hands the view to
 * BasePresenter.
 */
package com.brateRa.shop.ui.fragment.mine;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;
import com.brateRa.shop.modle.CoinInfoModel;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.SaasOrderUrlModel;
import com.brateRa.shop.modle.TkWealthModel;
import com.brateRa.shop.modle.UserInfoModel;

import java.util.List;

public interface MineFragContract {

    /**
     * Each callback receives one result from the presenter. changeBg can be given null when the
     * banner load fails or returns a non-success reply.
     */
    interface View extends BaseView{

        /**
         * 加载广告栏成功
         * @param list
         */
        void changeBg(List<HomeBgModel> list);

        /**
         * 刷新用户系统信息
         */
        void refreshUserInfo(UserInfoModel model);

        /**
         * 获取积分详情成功
         * @param model
         */
        void refreshCoinInfo(CoinInfoModel model);

        /**
         * 获取淘客财富详情成功
         * @param model
         */
        void refreshTkWealthInfo(TkWealthModel model);

        /**
         * 获取品牌订单url成功
         * @param title 标题
         * @param url 获取到的url
         */
        void getSaasOrderUrlSuccess(String title,String url);

        /**
         * 获取品牌订单数量
         * @param model
         */
        void refreshSaasOrderNum(SaasOrderUrlModel model);
    }

    /**
     * None of these methods return data. Results come back through the View callbacks, and
     * getSassOrderUrl answers through getSaasOrderUrlSuccess.
     */
    abstract class Presenter extends BasePresenter<MineFragContract.View>{
        public Presenter(View baseView) {
            super(baseView);
        }

        /**
         * 加载广告
         */
        public abstract void loadAdList();

        /**
         * 刷新用户系统信息
         */
        public abstract void refreshUserInfo();

        /**
         * 获取品牌订单url
         * @param clickType createdOrderList待下单 reviewOrderList待审核 sendGoodsOrderList待发货 refundList退货/款  orderList全部订单
         */
        public abstract void getSassOrderUrl(String clickType);
    }
}
