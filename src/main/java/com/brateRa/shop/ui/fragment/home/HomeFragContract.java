/*
 * Pairs the home view, which redraws its background pages from a list, with a presenter that loads
 * that list by code and runs kefuRegister.
 */
package com.brateRa.shop.ui.fragment.home;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;
import com.brateRa.shop.modle.HomeBgModel;

import java.util.List;

public interface HomeFragContract {

    interface View extends BaseView {
        void changeBg(List<HomeBgModel> list);

    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View baseView) {
            super(baseView);
        }

        public abstract void getMainBg(String code);

        public abstract void kefuRegister();

    }
}
