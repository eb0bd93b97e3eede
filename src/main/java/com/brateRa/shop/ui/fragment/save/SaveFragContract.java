package com.brateRa.shop.ui.fragment.save;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;
import com.brateRa.shop.modle.BrandModel;

import java.util.List;

/**
 * Pairs the save-money screen with a presenter that loads its two lists.
 */
public interface SaveFragContract {
    interface View extends BaseView {
        /**
         * type says which list is replaced: the presenter sends 1 for brands and 0 for platforms.
         */
        void refreshData(int type, List<BrandModel> list);

        /**
         * A list request failed: the refresh indicator stops and the lists stay as they are.
         */
        void loadListFail();
    }

    abstract static class Presenter extends BasePresenter<SaveFragContract.View> {

        public Presenter(SaveFragContract.View baseView) {
            super(baseView);
        }

        public abstract void refreshPage();

    }
}
