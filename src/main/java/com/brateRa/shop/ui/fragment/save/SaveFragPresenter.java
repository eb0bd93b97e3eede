/*
 * Loads the rebate brand list and the rebate platform list as two independent requests, each
 * registered through the base presenter's addDisposable. Each result reaches the view tagged 1 for
 * brands or 0 for platforms, or as loadListFail on failure, so the view can get two callbacks in
 * either order.
 */
package com.brateRa.shop.ui.fragment.save;

import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.BrandModel;
import com.brateRa.shop.utils.ToastUtil;

import java.util.List;

class SaveFragPresenter extends SaveFragContract.Presenter {


    public SaveFragPresenter(SaveFragContract.View view) {
        super(view);
    }

    @Override
    public void refreshPage() {
        // Brand results go to the view with type 1.
        addDisposable(apiServer.getRebateBrandList(), new BaseObserver<BaseModel<List<BrandModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<BrandModel>> listBaseModel) {
                // An unsuccessful result is handled as an error: the server message is shown and
                // the refresh indicator stops, while the lists stay as they are.
                if (listBaseModel.isSuccess()) {
                    baseView.refreshData(1, listBaseModel.getData());
                } else {
                    // Calling onError directly sends a server-side failure down the same toast and
                    // loadListFail path as a request error.
                    onError(listBaseModel.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
                baseView.loadListFail();
            }
        });

        // Runs alongside the brand request without waiting for it; its results are tagged 0.
        addDisposable(apiServer.getRebatePlatformList(), new BaseObserver<BaseModel<List<BrandModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<BrandModel>> listBaseModel) {
                if (listBaseModel.isSuccess()) {
                    baseView.refreshData(0, listBaseModel.getData());
                } else {
                    onError(listBaseModel.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
                baseView.loadListFail();
            }
        });
    }
}
