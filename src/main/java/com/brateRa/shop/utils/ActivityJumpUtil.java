package com.brateRa.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.HotImageUnsetModel;
import com.brateRa.shop.modle.LinkModel;
import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.network.params.ChainParams;
import com.brateRa.shop.tb.PlatformJumpClient;
import com.brateRa.shop.ui.activity.search_result.SearchProductActivity;
import com.brateRa.shop.ui.activity.special.SpecialActivity;
import com.brateRa.shop.utils.h5_util.H5Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 广告、模块、弹窗、推送的点击跳转。跳转字段：type、displayId、displayUrl、externalType、title。
 */
public class ActivityJumpUtil {

    /** H5 页面（displayUrl, title） */
    public static final int TYPE_H5 = 1;
    /** 外部平台链接，需登录（chain 换链后打开） */
    public static final int TYPE_PLATFORM = 2;
    /** 商品详情（displayId 为商品 id, externalType） */
    public static final int TYPE_PRODUCT = 3;
    /** 专题活动（displayId 为专题 id） */
    public static final int TYPE_SPECIAL = 4;
    /** 搜索（displayId 为关键词） */
    public static final int TYPE_SEARCH = 5;

    /** 首页模块类型：0元购 */
    private static final int MODULE_FREE_BUY = 4;

    public static void startSearch(Context context, String keyword) {
        Intent intent = new Intent(context, SearchProductActivity.class);
        intent.putExtra(SearchProductActivity.EXTRA_KEYWORD, keyword);
        start(context, intent);
    }

    public static void startPage(Context context, HomeBgModel model) {
        startHotPage(context, model);
    }

    /** 首页模块里的图片（含 DetailListBean）与推送 */
    public static void startHotPage(Context context, HotImageUnsetModel model) {
        if (model == null) {
            return;
        }
        jump(context, model.getType(), model.getDisplayId(), model.getDisplayUrl(), model.getExternalType(), model.getTitle());
    }

    public static void startPopPage(Activity activity, HotImageUnsetModel forward) {
        if (forward == null) {
            return;
        }
        jump(activity, forward.getType(), forward.getDisplayId(), forward.getDisplayUrl(), forward.getExternalType(), forward.getTitle());
    }

    /** 首页模块的活动页：0元购模块打开专题 */
    public static void gotoPopActivity(Context context, int moduleType, String displayId) {
        if (moduleType == MODULE_FREE_BUY) {
            jump(context, TYPE_SPECIAL, displayId, null, 0, null);
        }
    }

    private static void jump(Context context, int type, String displayId, String displayUrl, int externalType, String title) {
        switch (type) {
            case TYPE_H5:
                H5Util.gotoCommonH5Activity(context, displayUrl, title);
                break;
            case TYPE_PLATFORM:
                boolean isLogin = context instanceof Activity
                        ? UserCache.isLoginOrGotoLogin((Activity) context) : UserCache.isLogin();
                if (isLogin) {
                    openPlatform(context, displayId, displayUrl, externalType);
                }
                break;
            case TYPE_PRODUCT:
                H5Util.gotoProductActivity(context, displayId, externalType);
                break;
            case TYPE_SPECIAL:
                Intent intent = new Intent(context, SpecialActivity.class);
                intent.putExtra("id", displayId);
                start(context, intent);
                break;
            case TYPE_SEARCH:
                startSearch(context, displayId);
                break;
        }
    }

    /** chain 换成平台链接后由 PlatformJumpClient 打开 */
    private static void openPlatform(Context context, String displayId, String displayUrl, int externalType) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(new ChainParams(displayId, displayUrl, externalType)));
        ApiRetrofit.getInstance().getApiService().chain(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseModel<LinkModel>>() {
                    @Override
                    public void onSuccess(BaseModel<LinkModel> baseModel) {
                        if (baseModel.isSuccess() && baseModel.getData() != null) {
                            PlatformJumpClient.openUrl(context, baseModel.getData());
                        } else {
                            ToastUtil.showToast(baseModel.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
