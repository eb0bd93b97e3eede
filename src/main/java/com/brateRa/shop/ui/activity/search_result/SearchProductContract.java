/*
 * Pairs the search screen's callbacks with the presenter operations it calls: the view receives
 * list, paging, failure and banner results, and the presenter takes keyword, channel, sort, paging
 * and ad requests.
 */
package com.brateRa.shop.ui.activity.search_result;

import com.brateRa.shop.base.BasePresenter;
import com.brateRa.shop.base.BaseView;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.ProductModel;

import java.util.List;

public interface SearchProductContract {
    interface View extends BaseView {

        /**
         * Replaces the whole list; ProductSearchPresenter uses it for page 1 and for replies not
         * marked successful.
         */
        void refreshListSuccess(List<ProductModel> productModels);

        /**
         * Finish true means no further page should be requested; the list may be null, which
         * appends nothing.
         */
        void loadMoreListSuccess(boolean finish, List<ProductModel> productModels);

        /**
         * The list request failed: the refresh or the load-more in progress ends.
         */
        void loadListFail();

        /**
         * In SearchProductActivity, a null or empty list removes the banner header.
         */
        void changeBg(List<HomeBgModel> homeBgModel);

    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View baseView) {
            super(baseView);
        }

        /**
         * 根据新的关键字重新搜索
         */
        public abstract void searchByNewKeyword(String keyword);

        /**
         * 加载更多
         */
        public abstract void loadMoreProductList();

        /**
         * 根据分类重新搜索
         */
        public abstract void switchByTkChannel(Integer tkChannelType);

        /**
         * 排序
         */
        public abstract void sortSearch(int sortType);

        /**
         * 重新设置关键字
         */
        public abstract void resetKeyword(String keyword);

        /**
         * 加载广告列表
         */
        public abstract void loadAdList();


    }
}
