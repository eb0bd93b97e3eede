/*
 * Implements the popup manager. statistics sends an asynchronous network report of a popup click,
 * and getPageByIndex maps a home list index to a page id.
 */
package com.brateRa.shop.manager;

import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.network.ApiServer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class PopActivityManagerImp extends PopActivityManager {
    @Override
    public void statistics(String id, int pid) {
        ApiServer apiServer = ApiRetrofit.getInstance().getApiService();
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Both the request and its result handling run on the io scheduler, so a caller on the
        // main thread is never blocked. Success and error callbacks are empty, so the report is
        // fire-and-forget.
        compositeDisposable.add(apiServer.statisticsPop(id, pid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void onSuccess(BaseModel<Object> result) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }));
    }

    @Override
    public int getPageByIndex(int index) {
        // 下标 2 没有对应的页面id，返回 0
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        // Any index other than 0, 1, 3 and 4, negative ones included, ends here and gets 0.
        return 0;
    }
}
