/*
 * Pairs the login presenter with its view: Presenter lists the actions the screen asks for, and
 * View lists the callbacks the presenter uses to update the screen. A Presenter gets its View
 * through BasePresenter's constructor.
 */
package com.brateRa.shop.ui.activity.login;

import android.content.Context;

import androidx.annotation.StringRes;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;

public interface LoginContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void startOneKeyLogin(Context context);

        public abstract void loginByCode(String phone, String code);

        public abstract void getCode(String phone);

        public abstract void loginByCid(String cid);

        public abstract void activityOnBackPress(Context context);


    }

    interface View extends BaseView {

        void showLoadingView(@StringRes int resId);

        void dismissLoadingView();

        void finishActivity();

        /**
         * enabled decides whether taps on the get-code text are acted on; text becomes its label.
         */
        void refreshGetCodeText(boolean enabled, String text);


    }
}
