/*
 * Fetches the search channel list once per process and keeps it in a static field; later calls
 * answer from it at once. Only a successful, non-empty reply is cached. After an error or an empty
 * reply, this call receives a one-item fallback list and the next call requests again.
 */
package com.brateRa.shop.cache;

import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.TkChannelModel;
import com.brateRa.shop.network.ApiRetrofit;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索渠道列表：请求成功后缓存；失败时给出一个“全部”渠道。回调在主线程，列表不为 null。
 */
public class TkChannelCache {

    private static List<TkChannelModel> channelList;

    public interface Callback {
        void onResult(List<TkChannelModel> list);
    }

    public static void getChannelList(Callback callback) {
        // A cached list is returned synchronously on the calling thread, before any network call.
        if (channelList != null) {
            callback.onResult(channelList);
            return;
        }
        // Calls made before the first reply arrives each start their own request; the last
        // successful reply is the one left in the field.
        ApiRetrofit.getInstance().getApiService().getTkChannel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<List<TkChannelModel>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<TkChannelModel>> baseModel) {
                        if (baseModel.isSuccess() && baseModel.getData() != null && !baseModel.getData().isEmpty()) {
                            channelList = baseModel.getData();
                            callback.onResult(channelList);
                        } else {
                            callback.onResult(defaultList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onResult(defaultList());
                    }
                });
    }

    private static List<TkChannelModel> defaultList() {
        List<TkChannelModel> list = new ArrayList<>();
        // The single fallback entry is labelled 全部; a new list is built each time, so changes made
        // by one caller never reach the next.
        list.add(new TkChannelModel(0, "全部", null));
        return list;
    }
}
