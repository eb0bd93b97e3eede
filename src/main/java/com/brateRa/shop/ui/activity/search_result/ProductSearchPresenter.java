/*
 * Keeps a single search request (keyword, channel external type, sort type, page size 10 and page
 * index) and posts it as JSON to the product search endpoint whenever the view asks for a new
 * keyword, channel, sort or next page. Each new query resets the page to 1 and load-more
 * increments it; the reply goes to refresh or append according to that index. A counter drops
 * replies to superseded requests, and a failed later page rolls the index back. Ad loading is a
 * separate request whose outcome always reaches changeBg, with null on any failure.
 */
package com.brateRa.shop.ui.activity.search_result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.network.params.ProductSearchParams;
import com.brateRa.shop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class ProductSearchPresenter extends SearchProductContract.Presenter {
    private ProductSearchParams paramsSearch = new ProductSearchParams();
    /**
     * The same object is set into paramsSearch, so keyword, channel and sort changes made through
     * it appear in the next serialized request.
     */
    private ProductSearchParams.ParamsBean paramsBean;
    /** Counts the list requests; only the reply to the latest one reaches the view. */
    private int requestCount;

    public ProductSearchPresenter(SearchProductContract.View baseView) {
        super(baseView);

        paramsSearch.setPageSize(10);
        paramsSearch.setPageIndex(1);

        paramsBean = new ProductSearchParams.ParamsBean();
        paramsBean.setExternalType(0);
        paramsBean.setSortType(0);
        paramsSearch.setParams(paramsBean);
    }

    @Override
    public void searchByNewKeyword(String keyword) {
        paramsBean.setKeyword(keyword);
        paramsSearch.setPageIndex(1);
        searchProductList();
    }

    @Override
    public void loadMoreProductList() {
        // Raised before sending; together with the rollback in onError, the index stays at the
        // last page that actually arrived.
        paramsSearch.setPageIndex(paramsSearch.getPageIndex() + 1);
        searchProductList();
    }

    /**
     * Only stores the channel, with no page reset and no search; the activity uses it to apply the
     * first channel before any search runs.
     */
    public void setChannelType(Integer channelType) {
        paramsSearch.getParams().setExternalType(channelType);
    }

    @Override
    public void switchByTkChannel(Integer tkChannelType) {
        paramsBean.setExternalType(tkChannelType);
        paramsSearch.setPageIndex(1);
        searchProductList();
    }

    @Override
    public void sortSearch(int sortType) {
        paramsBean.setSortType(sortType);
        paramsSearch.setPageIndex(1);
        searchProductList();
    }

    @Override
    public void resetKeyword(String keyword) {
        // Only stores the keyword and starts no search, so the next sort, channel switch or
        // load-more sends it.
        paramsBean.setKeyword(keyword);
    }

    @Override
    public void loadAdList() {
        // Asks for the banner list under a fixed key.
        addDisposable(apiServer.getHomeBg("TBK_SEARCH"), new BaseObserver<BaseModel<List<HomeBgModel>>>() {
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
                baseView.changeBg(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    private void searchProductList() {
        // With no keyword nothing is sent and requestCount stays unchanged, so an earlier request
        // still in flight can still deliver its reply.
        if (TextUtils.isEmpty(paramsBean.getKeyword())) {
            return;
        }
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, new Gson().toJson(paramsSearch));
        // Example: three quick sorts send requests 1, 2 and 3; when reply 1 arrives requestCount
        // is already 3, so it is dropped.
        final int request = ++requestCount;
        addDisposable(apiServer.searchProduct(body), new BaseObserver<BaseModel<List<ProductModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<ProductModel>> listBaseModel) {
                if (request != requestCount) {
                    // A newer search (sort, channel, keyword or refresh) replaced this one.
                    return;
                }
                if (listBaseModel.isSuccess()) {
                    List<ProductModel> productModels = listBaseModel.getData();
                    // Page 1 replaces the whole list, and any later page is appended.
                    if (paramsSearch.getPageIndex() == 1) {
                        baseView.refreshListSuccess(productModels);
                    } else {
                        if (productModels == null) {
                            baseView.loadMoreListSuccess(true, null);
                        } else {
                            // Fewer than 10 items (the page size) marks the end: 7 items give
                            // finish true, 10 give false, so another load-more is allowed.
                            baseView.loadMoreListSuccess(productModels.size() < 10, productModels);
                        }
                    }
                } else {
                    // A reply not marked successful clears the list through the refresh path, even
                    // when a later page was asked for.
                    baseView.refreshListSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onError(String msg) {
                if (request != requestCount) {
                    return;
                }
                ToastUtil.showToast(msg);
                // The failed page is asked for again by the next load-more.
                if (paramsSearch.getPageIndex() > 1) {
                    paramsSearch.setPageIndex(paramsSearch.getPageIndex() - 1);
                }
                baseView.loadListFail();
            }
        });
    }

}
