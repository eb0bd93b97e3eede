/*
 * Defines the contract between the main screen and its presenter. View lists the callbacks the
 * screen implements to rebuild its tabs and show loading, match, guess, update and activity
 * popups. Presenter lists the requests the screen can make and is typed on View through
 * BasePresenter.
 */
package com.brateRa.shop.ui.activity.main;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.StringRes;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;
import com.brateRa.shop.modle.PopupListModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.modle.TabConfigModel;
import com.brateRa.shop.modle.VersionModel;

public interface MainContract {
    interface View extends BaseView {
        void showLoadingView(@StringRes int message);

        void dismissLoadingView();

        void showTkMatchView(ProductModel model);

        void showGuessYouNeed(String keyword);

        void appConfigRefresh(TabConfigModel configModel);

        void showUpdateInfo(VersionModel model);

        void showActivityPop(int type, PopupListModel model);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * MainActivity passes the tab number it derives from the tab code, 1 to 5.
         */
        public abstract void getPopActivity(int type);

        public abstract void appVersion();

        public abstract void startOneKeyLogin(Context context);

        public abstract void loginByCid(String cid);

        public abstract void checkClipboardContent(Activity activity);

        /**
         * MainActivity passes the installed version name, or "1.0" when the lookup fails.
         */
        public abstract void appConfig(String version);
    }
}
