/*
 * Pairs the special page view, which receives the loaded configuration, with a presenter that
 * fetches that configuration by activity id.
 */
package com.brateRa.shop.ui.activity.special;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;
import com.brateRa.shop.modle.SpecialConfig;

public interface SpecialContract {

    interface View extends BaseView {
        //获取专题配置
        void getConfigSuccess(SpecialConfig data);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View baseView) {
            super(baseView);
        }

        public abstract void getConfig(String activityId);
    }

}
