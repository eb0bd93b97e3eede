/*
 * Fetches a special page configuration and hands it to the view. getConfig registers the request
 * through addDisposable. A response flagged as successful goes to getConfigSuccess; any other
 * response shows its message as a toast. An error produces no call to the view.
 */
package com.brateRa.shop.ui.activity.special;

import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.SpecialConfig;
import com.brateRa.shop.utils.ToastUtil;

/**
 * 专题
 */
class SpecialPresenter extends SpecialContract.Presenter {
    public SpecialPresenter(SpecialContract.View baseView) {
        super(baseView);
    }

    @Override
    public void getConfig(String activityId) {
        addDisposable(apiServer.specialConfig(activityId), new BaseObserver<BaseModel<SpecialConfig>>() {
            @Override
            public void onSuccess(BaseModel<SpecialConfig> modelBaseModel) {
                // A response can arrive and still report failure; then only the server message is
                // shown, and the view is not called.
                if (modelBaseModel.isSuccess()) {
                    baseView.getConfigSuccess(modelBaseModel.getData());
                } else {
                    ToastUtil.showToast(modelBaseModel.getMessage());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
