/*
 * Drives the hot tab. getHotInfo loads the page layout, sorts its modules by numeric type into
 * view calls, then asks for page 1 of products 500 ms later. loadMoreProductList advances the
 * shared params page index and fetches again. A failed page moves the index back and ends the
 * view's loading state. A type 5 module starts a one-second Timer that counts down from 30 minutes
 * and posts the remaining time to the main thread. detachView cancels that timer.
 */
package com.brateRa.shop.ui.fragment.hot;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.HotInfoModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.network.params.ProductTkLikeParams;
import com.brateRa.shop.utils.DeviceUtil;
import com.brateRa.shop.utils.TimeUtil;
import com.brateRa.shop.utils.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class HotFragPresenter extends HotFragContract.Presenter {
    /**
     * Main-thread handler, so timer ticks can touch the view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Blocks a second getHotInfo while one is in flight. It is cleared in onError and onComplete.
     */
    private volatile boolean isRefresh = false;
    /**
     * One params object serves every product request. Its page index holds the paging state.
     */
    private ProductTkLikeParams params;
    /**
     * Remaining countdown in milliseconds. Only the timer task decrements it.
     */
    private long mCountdownDuration;
    private Timer mTimer;
    private TimerTask mTimeTask;
    public HotFragPresenter(HotFragContract.View baseView) {
        super(baseView);
        params = new ProductTkLikeParams();
        params.setPageIndex(1);
        // Page size 10 matches the fewer-than-10 last-page test in searchProductList.
        params.setPageSize(10);
        params.setParams(DeviceUtil.getParamsBean());
    }

    /**
     * 获取热门模型数据，返回后延迟加载商品列表第一页
     */
    @Override
    public void getHotInfo() {
        if (isRefresh) return;
        isRefresh = true;
        addDisposable(apiServer.getHotInfo(), new BaseObserver<BaseModel<HotInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<HotInfoModel> baseModel) {
                // A non-success response only shows its message. The delayed product search below
                // still runs.
                if (baseModel.isSuccess()) {
                    HotInfoModel data = baseModel.getData();
                    if (data != null) {
                        baseView.refreshHotBg(data.getBgImg());
                        List<HotInfoModel.ModelListBean> modelList = data.getModelList();
                        // Old sections are cleared whenever data is present, even if modelList is
                        // null.
                        baseView.clearViewUnset();
                        if (modelList != null) {
                            HotInfoModel.ModelListBean listStyleBean = null;
                            HotInfoModel.ModelListBean topImgBean = null;
                            // First pass only picks out the type 7 and 8 modules. If a type
                            // repeats, the later module wins.
                            for (HotInfoModel.ModelListBean bean : modelList) {
                                if (bean.getType() == 7) {
                                    listStyleBean = bean;
                                } else if (bean.getType() == 8) {
                                    topImgBean = bean;
                                }
                            }
                            baseView.setListStyle(listStyleBean);
                            baseView.setTopImg(topImgBean);
                            String bgColor = data.getBgColor();
                            // A null, empty or "0" colour falls back to #F7F7F7.
                            if (bgColor==null || TextUtils.isEmpty(bgColor) || "0".equals(bgColor)){
                                baseView.changeBgColor("#F7F7F7");
                            }else {
                                baseView.changeBgColor(bgColor);
                            }
                            // Second pass adds sections in the order the server lists them. Types
                            // 7 and 8 are skipped here.
                            for (HotInfoModel.ModelListBean bean : modelList) {
                                if (bean.getType() == 0) {
                                    baseView.addDiv(bean.getValue());
                                } else if (bean.getType() == 1) {//banner
                                    baseView.refreshBanner(bean.getDetailList());
                                } else if (bean.getType() == 12) {
                                    baseView.refreshGrid(bean, bean.getDetailList());
                                } else if (bean.getType() == 2) {
                                    // A null detail list is reported as size 0 but still passed on
                                    // as null.
                                    int size = bean.getDetailList() != null ? bean.getDetailList().size() : 0;
                                    baseView.showImageUnset(size, bean.getDetailList());
                                } else if (bean.getType() == 4) {
                                    baseView.showFreeBuy(bean);
                                } else if (bean.getType() == 5) {
                                    baseView.showTimeLimitBuy(bean);
                                    // 30 分钟倒计时
                                    mCountdownDuration = 1800000L;
                                    // Each type 5 module resets the clock and restarts the timer,
                                    // so only one timer ever runs.
                                    showTimerCountDown();
                                }
                            }
                        }
                        baseView.refreshViewState();
                    }
                } else {
                    ToastUtil.showToast(baseModel.getMessage());
                }
                // Posts on the looper of the thread running onSuccess. By then the page index has
                // already been set to 1.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchProductList();
                    }
                }, 500);
            }

            @Override
            public void onError(String message) {
                isRefresh = false;
                ToastUtil.showToast(message);
                // A failed layout request also ends any list refresh shown by the view.
                baseView.loadListFail();
            }

            @Override
            public void onComplete() {
                isRefresh = false;
                super.onComplete();
            }
        });
        // Runs right after the request is subscribed, not when it returns, so the delayed search
        // asks for page 1.
        params.setPageIndex(1);
    }

    @Override
    public void loadMoreProductList() {
        // The index advances before the request and is rolled back if the request fails.
        params.setPageIndex(params.getPageIndex() + 1);
        searchProductList();
    }

    private void searchProductList() {
        // The whole params object, page index included, is sent as the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(params));
        addDisposable(apiServer.getProductLike(body), new BaseObserver<BaseModel<List<ProductModel>>>() {

            @Override
            public void onSuccess(BaseModel<List<ProductModel>> baseModel) {
                if (baseModel.isSuccess()) {
                    List<ProductModel> data = baseModel.getData();
                    // Page 1 replaces the list. Later pages append.
                    if (params.getPageIndex() == 1) {
                        baseView.refreshListSuccess(data);
                    } else {
                        if (data == null) {
                            baseView.loadMoreListSuccess(true, null);
                        } else {
                            // A short page, e.g. 6 of 10 items, marks the end of the list.
                            baseView.loadMoreListSuccess(data.size() < 10, data);
                        }
                    }
                } else {
                    // A non-success body is handled like a network failure, so it rolls the page
                    // index back too.
                    onError(baseModel.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
                // The failed page is asked for again by the next load-more.
                if (params.getPageIndex() > 1) {
                    // Page 1 is never decremented, so the index stays at least 1.
                    params.setPageIndex(params.getPageIndex() - 1);
                }
                baseView.loadListFail();
            }
        });
    }
    /**
     * 限时购计时器
     */
    private void showTimerCountDown() {
        // Stops any earlier countdown so two timers never tick on the same field.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
        mTimeTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick removes one second and clamps at 0. Starting from 1800000, the first
                // tick, which runs at once, shows 1799000.
                mCountdownDuration -= 1000;
                mCountdownDuration = mCountdownDuration >= 0 ? mCountdownDuration : 0;
                // TimerTask runs on the Timer's own thread, so the view update is posted to the
                // main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        baseView.showTimeLimitCountdownView(TimeUtil.getCountdownDesc(mCountdownDuration));
                    }
                });
            }

        };
        mTimer = new Timer();
        // No initial delay and a period of 1000 ms.
        mTimer.schedule(mTimeTask, 0, 1000);
    }
    @Override
    public void detachView() {
        super.detachView();
        // Stops ticks from reaching a view that is no longer attached.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }
}
