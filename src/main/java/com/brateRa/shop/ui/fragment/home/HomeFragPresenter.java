/*
 * Loads the home background list and registers the logged-in user with the chat client. getMainBg
 * calls changeBg on each outcome it handles: with the data when the response reports success, and
 * with null when the response reports failure or the request errors. The view treats null as "show
 * no pages". kefuRegister reads the cached login, registers its mobile number and kefuPassword,
 * and logs either success or the error code and message.
 */
package com.brateRa.shop.ui.fragment.home;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.LoginInfoModel;
import com.brateRa.shop.utils.Logger;

import java.util.List;

public class HomeFragPresenter extends HomeFragContract.Presenter {
    public HomeFragPresenter(HomeFragContract.View baseView) {
        super(baseView);
    }

    @Override
    public void getMainBg(String code) {
        addDisposable(apiServer.getHomeBg(code), new BaseObserver<BaseModel<List<HomeBgModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<HomeBgModel>> listBaseModel) {
                if (listBaseModel.isSuccess()) {
                    baseView.changeBg(listBaseModel.getData());
                } else {
                    baseView.changeBg(null);
                }
            }

            @Override
            public void onError(String msg) {
                //获取首页背景图出错的情况下展示固定背景

                baseView.changeBg(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

        });
    }

    @Override
    public void kefuRegister() {
        // Assumes a cached login exists; the fragment calls this only after a successful login
        // event.
        LoginInfoModel loginInfo = UserCache.getLoginInfo();
        ChatClient.getInstance().register(loginInfo.getMobileNumber(), loginInfo.getKefuPassword(), new Callback() {

            @Override
            public void onSuccess() {
                Logger.logI("ChatClient.getInstance().register onSuccess");
            }

            @Override
            public void onError(int error, String errorMsg) {
                Logger.logE("ChatClient.getInstance().register onError code = " + error + errorMsg);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
