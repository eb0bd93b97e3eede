/*
 * Base presenter that holds its view and the shared ApiServer, and ties every request it starts to
 * one CompositeDisposable, so detachView cancels them all at once.
 */
package com.brateRa.shop.base;

import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.network.ApiServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter<V extends BaseView> {

    protected V baseView;
    protected ApiServer apiServer = ApiRetrofit.getInstance().getApiService();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    /**
     * Requests on the io scheduler and calls back on the main thread.
     */
    public <T> void addDisposable(Observable<T> observable, BaseObserver<T> observer) {
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void detachView() {
        // After dispose the container stays disposed: requests added later through addDisposable
        // are disposed as soon as they are added.
        compositeDisposable.dispose();
    }
}
