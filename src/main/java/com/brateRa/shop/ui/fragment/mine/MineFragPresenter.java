/*
 * Implements the account-screen presenter on top of the apiServer and baseView inherited from
 * BasePresenter. Each public method passes requests to addDisposable and forwards successful
 * payloads to the view callbacks. refreshUserInfo fires four independent requests, and only when
 * UserCache reports a login, so their callbacks can arrive in any order. Brand-order data from
 * saasOrderList is cached in saasOrderUrlModel and shared by two methods: refreshUserInfo
 * overwrites it on every success, while getSassOrderUrl reuses it or fetches it before picking a
 * URL.
 */
package com.brateRa.shop.ui.fragment.mine;

import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.CoinInfoModel;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.SaasOrderUrlModel;
import com.brateRa.shop.modle.TkWealthModel;
import com.brateRa.shop.modle.UserInfoModel;
import com.brateRa.shop.utils.ToastUtil;

import java.util.List;

class MineFragPresenter extends MineFragContract.Presenter{

    /**
     * Cached brand-order counts and URLs. It is null until a saasOrderList call succeeds and is
     * replaced by each later successful reply.
     */
    private SaasOrderUrlModel saasOrderUrlModel;
    public MineFragPresenter(MineFragContract.View baseView) {
        super(baseView);
    }

    @Override
    public void loadAdList() {
        addDisposable(apiServer.getHomeBg("USER_CENTER"),new BaseObserver<BaseModel<List<HomeBgModel>>>(){
            @Override
            public void onSuccess(BaseModel<List<HomeBgModel>> model) {
                // A non-success reply and a transport error both end in changeBg(null), so the
                // view gets the same signal for either kind of failure.
                if(model.isSuccess()){
                    baseView.changeBg(model.getData());
                }else{
                    baseView.changeBg(null);
                }
            }

            @Override
            public void onError(String msg) {
                baseView.changeBg(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void refreshUserInfo() {
        // Without a login no request is made, and the view keeps whatever values it already shows.
        if(!UserCache.isLogin())return;
        addDisposable(apiServer.getInfo(), new BaseObserver<BaseModel<UserInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<UserInfoModel> model) {
                // A non-success reply is ignored without any message; only transport errors reach
                // the user as a toast. The coin and wealth requests below follow the same pattern.
                if(model.isSuccess()){
                    baseView.refreshUserInfo(model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

        addDisposable(apiServer.coinInfo(), new BaseObserver<BaseModel<CoinInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<CoinInfoModel> model) {
                if(model.isSuccess()){
                    baseView.refreshCoinInfo(model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

        addDisposable(apiServer.wealthInfo(), new BaseObserver<BaseModel<TkWealthModel>>() {
            @Override
            public void onSuccess(BaseModel<TkWealthModel> model) {
                if(model.isSuccess()){
                    baseView.refreshTkWealthInfo(model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

        //获取品牌订单信息
        addDisposable(apiServer.saasOrderList(), new BaseObserver<BaseModel<SaasOrderUrlModel>>() {
            @Override
            public void onSuccess(BaseModel<SaasOrderUrlModel> model) {
                // Unlike the other three requests, a non-success reply here shows the server
                // message. On success the model is both cached for getSassOrderUrl and sent to the
                // view for the badges.
                if (model.isSuccess()){
                    saasOrderUrlModel=model.getData();
                    baseView.refreshSaasOrderNum(model.getData());
                }else{
                    ToastUtil.showToastLong(model.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });


    }

    @Override
    public void getSassOrderUrl(String clickType) {
        // With cached data the URL is resolved at once. Otherwise the list is fetched and
        // clickType is resolved in the callback, so the view hears back only after the reply. A
        // failed fetch leaves the cache null, so the next tap fetches again.
        if (saasOrderUrlModel!=null){
            getOrderUrl(clickType);
        }else{
            addDisposable(apiServer.saasOrderList(), new BaseObserver<BaseModel<SaasOrderUrlModel>>() {
                @Override
                public void onSuccess(BaseModel<SaasOrderUrlModel> model) {
                    if (model.isSuccess()){
                        saasOrderUrlModel=model.getData();
                        getOrderUrl(clickType);
                    }else{
                        ToastUtil.showToastLong(model.getMessage());
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }

    /**
     * Maps clickType to one of the model's URLs, always with the same title. Because the literal
     * is compared with equals, null is accepted. Any unmatched value, including "orderList" and
     * null, falls through to getOrderList(); for example "refundList" selects getRefundList().
     */
    private void getOrderUrl(String clickType){
        //点击不同部位进入的页面不同
        if ("createdOrderList".equals(clickType)){
            baseView.getSaasOrderUrlSuccess("品牌订单",saasOrderUrlModel.getCreatedOrderList());
        }else if ("sendGoodsOrderList".equals(clickType)){
            baseView.getSaasOrderUrlSuccess("品牌订单",saasOrderUrlModel.getSendGoodsOrderList());
        }else if ("reviewOrderList".equals(clickType)){
            baseView.getSaasOrderUrlSuccess("品牌订单",saasOrderUrlModel.getReviewOrderList());
        }else if ("refundList".equals(clickType)){
            baseView.getSaasOrderUrlSuccess("品牌订单",saasOrderUrlModel.getRefundList());
        }else{
            baseView.getSaasOrderUrlSuccess("品牌订单",saasOrderUrlModel.getOrderList());
        }
    }
}
