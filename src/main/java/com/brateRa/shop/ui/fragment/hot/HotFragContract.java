/*
 * Pairs the view and presenter of the hot tab. The presenter fetches the hot page layout and calls
 * View methods to build each section. It also loads a product list page by page and pushes
 * countdown text to the view.
 */
package com.brateRa.shop.ui.fragment.hot;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;
import com.brateRa.shop.modle.HotInfoModel;
import com.brateRa.shop.modle.ProductModel;

import java.util.List;

public interface HotFragContract {

    interface View extends BaseView {
        /**
         * Called after all sections of a successful layout response have been pushed.
         */
        void refreshViewState();
        void refreshBanner(List<HotInfoModel.ModelListBean.DetailListBean> bannerData);

        void changeBgColor(String bgColor);

        /**
         * Called before any sections are added, so a refresh starts from an empty layout.
         */
        void clearViewUnset();

        /**
         * Receives the value field of a type 0 module.
         */
        void addDiv(int divSize);

        /**
         * size receives the number of images in imgList, or 0 when the list is null.
         */
        void showImageUnset(int size, List<HotInfoModel.ModelListBean.DetailListBean> imgList);

        void showTimeLimitBuy(HotInfoModel.ModelListBean timeLimitData);

        void showFreeBuy(HotInfoModel.ModelListBean model);

        /**
         * May receive null when the layout has no type 7 module, and setTopImg likewise for type
         * 8.
         */
        void setListStyle(HotInfoModel.ModelListBean listStyleBean);

        void setTopImg(HotInfoModel.ModelListBean topImgBean);
        void refreshHotBg(String bgImg);

        /**
         * Used for page 1 of the product list.
         */
        void refreshListSuccess(List<ProductModel> productList);

        /**
         * isLastPage is true when the page is null or has fewer than 10 items.
         */
        void loadMoreListSuccess(boolean isLastPage, List<ProductModel> productList);

        /**
         * A request failed: the pull-to-refresh or the load-more in progress ends.
         */
        void loadListFail();
        /**
         * Gets the TimeUtil description of the remaining time once per second, on the main thread.
         */
        void showTimeLimitCountdownView(List<String> timeCountList);
        void refreshGrid(HotInfoModel.ModelListBean bean, List<HotInfoModel.ModelListBean.DetailListBean> gridData);
    }
    public abstract class Presenter extends BasePresenter<View> {
        public Presenter(View baseView) {
            super(baseView);
        }

        /**
         * Requests the layout and then page 1 of products.
         */
        public abstract void getHotInfo();
        /**
         * Requests the next product page.
         */
        public abstract void loadMoreProductList();
    }
}
