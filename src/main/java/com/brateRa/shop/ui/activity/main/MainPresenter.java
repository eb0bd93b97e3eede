/*
 * Drives the main screen: it fetches the tab layout, version info and popup campaigns from
 * apiServer, runs the one-tap phone login, and reads the clipboard to look up copied product text,
 * passing each result to baseView. Every network call goes through addDisposable with a
 * BaseObserver whose onSuccess or onError calls back into the view. The popup flow chains into the
 * version check, so an update prompt is requested only after a popup list response arrives without
 * error. PopCache keeps the popup ids already shown and the last handled clipboard text, so
 * neither is acted on twice.
 */
package com.brateRa.shop.ui.activity.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.google.gson.Gson;
import com.qipeng.yp.onelogin.QPOneLogin;
import com.qipeng.yp.onelogin.callback.AbsQPResultCallback;
import com.qipeng.yp.onelogin.callback.QPResultCallback;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.cache.PopCache;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.LoginErrorModel;
import com.brateRa.shop.modle.LoginInfoModel;
import com.brateRa.shop.modle.LoginSuccessModel;
import com.brateRa.shop.modle.PopupListModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.modle.TabConfigModel;
import com.brateRa.shop.modle.VersionModel;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class MainPresenter extends MainContract.Presenter {

    Context context;
    /**
     * Set while a popup-list request is pending so getPopActivity ignores overlapping calls; both
     * callbacks clear it. volatile makes the flag change visible to whichever thread runs the
     * callback.
     */
    private volatile boolean isRequestPopAct = false;

    public MainPresenter(Context context, MainContract.View baseView) {
        super(baseView);
        this.context = context;
    }

    @Override
    public void loginByCid(String cid) {
        // Called from the one-tap login success path with the cid parsed from the login result.
        addDisposable(apiServer.login(cid), new BaseObserver<BaseModel<LoginInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<LoginInfoModel> baseModel) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void startOneKeyLogin(Context context) {
        startLoginPage(context);
    }

    @Override
    public void checkClipboardContent(Activity activity) {
        getPasteString(activity);
    }

    @Override
    public void appConfig(String version) {
        String appCode = "android";
        addDisposable(apiServer.appConfig(appCode, version), new BaseObserver<BaseModel<TabConfigModel>>() {
            @Override
            public void onSuccess(BaseModel<TabConfigModel> baseModel) {
                baseView.appConfigRefresh(baseModel.getData());
            }

            @Override
            public void onError(String msg) {
                // A failed request still hands the view a tab layout, built from the embedded
                // default, instead of leaving it without one.
                baseView.appConfigRefresh(getDefaultConfigModel());
            }
        });
    }

    /**
     * Parses a fixed layout of four tabs: SEARCH_HOME (selected 1), RECOMMEND_HOME,
     * BRAND_ACTIVITY_HOME and MINE_HOME, the last two marked isLogin 1. Each tab carries three
     * icons, of type 0, 1 and 2. A new Gson and a new model are built on each call.
     */
    private TabConfigModel getDefaultConfigModel() {
        Gson gson = new Gson();
        String json = "{\"tabs\":[{\"code\":\"SEARCH_HOME\",\"text\":\"首页\",\"isLogin\":0,\"icons\":[{\"url\":\"https://img.shop.example/common/8ff592f971194b4580609420a7ce1ec3.png\",\"type\":0,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/d37c4452cf1f479bbb7e879945b2eae2.png\",\"type\":1,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/03f9d82b92ce4ba7b2755c5b0b4772b1.png\",\"type\":2,\"width\":null,\"height\":null}],\"selected\":1},{\"code\":\"RECOMMEND_HOME\",\"text\":\"爆款推荐\",\"isLogin\":0,\"icons\":[{\"url\":\"https://img.shop.example/common/7f241b0fa5764de4bacf3d3c4bd69ea1.png\",\"type\":0,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/5eed3fccf201414eb18069213c190748.png\",\"type\":1,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/733a4668abf94430a2abec57b65598f5.png\",\"type\":2,\"width\":null,\"height\":null}],\"selected\":0},{\"code\":\"BRAND_ACTIVITY_HOME\",\"text\":\"品牌专场\",\"isLogin\":1,\"icons\":[{\"url\":\"https://img.shop.example/common/27986d8ab8f041acb76e4468dd6fb8ca.png\",\"type\":0,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/5afa205fe8d14449b8fd9a94ba81ab34.png\",\"type\":1,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/373969d263a444aa96e2cdd59776ecd2.png\",\"type\":2,\"width\":null,\"height\":null}],\"selected\":0},{\"code\":\"MINE_HOME\",\"text\":\"我的\",\"isLogin\":1,\"icons\":[{\"url\":\"https://img.shop.example/common/78ca345501db457d807bf300b3366703.png\",\"type\":0,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/bb69ec1b13a844a2b02aa574d33be0ad.png\",\"type\":1,\"width\":null,\"height\":null},{\"url\":\"https://img.shop.example/common/efd8e63285844ceba3f13f6281ff3181.png\",\"type\":2,\"width\":null,\"height\":null}],\"selected\":0}]}";
        return gson.fromJson(json, TabConfigModel.class);
    }

    @Override
    public void appVersion() {
        addDisposable(apiServer.getVersionInfo(), new BaseObserver<BaseModel<VersionModel>>() {
            @Override
            public void onSuccess(BaseModel<VersionModel> baseModel) {
                // Only a successful response that carries data opens the update info; errors are
                // ignored.
                if (baseModel.isSuccess() && baseModel.getData() != null) {
                    baseView.showUpdateInfo(baseModel.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void getPopActivity(int type) {
        // Drop the call while an earlier request is still pending; the flag is cleared when that
        // request finishes.
        if (isRequestPopAct) return;
        isRequestPopAct = true;
        addDisposable(apiServer.getPopupList(type), new BaseObserver<BaseModel<List<PopupListModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<PopupListModel>> baseModel) {
                if (baseModel.isSuccess() && baseModel.getData() != null) {
                    List<PopupListModel> popupListModels = baseModel.getData();
                    // Ids already shown today and ids ever shown for this popup type. Either list
                    // may be null when nothing was saved, which isHadThisId and the null checks
                    // below allow for.
                    List<String> dayIds = PopCache.getCurrentDayPopIds(context, type);
                    List<String> allIds = PopCache.getOnlyOncePopIds(context, type);
                    if (popupListModels.size() > 0) {
                        // At most one popup is shown per response: the loop breaks after the first
                        // model whose id is not yet in its list. Example: models A (rule 1,
                        // already shown today) then B (other rule, never shown) skips A, shows B
                        // and records B in the only-once list.
                        for (PopupListModel model : popupListModels) {
                            // displayRule "1" means once per day per id; any other value means
                            // once ever. displayRule must be non-null here, since equals is called
                            // on it.
                            if (model.getDisplayRule().equals("1")) {
                                //每天弹一次，相同的id每天弹一次
                                boolean isHad = isHadThisId(dayIds, model.getPopupId());
                                Logger.logI(" every day isHad =" + isHad + ", id = " + model.getPopupId());
                                if (!isHad) {
                                    baseView.showActivityPop(type, model);
                                    if (dayIds == null) {
                                        dayIds = new ArrayList<>();
                                    }
                                    // The new id goes to the front and the whole list is written
                                    // back, so the next response sees it as already shown.
                                    dayIds.add(0, model.getPopupId());
                                    PopCache.saveCurrentDayPopIds(context, type, dayIds);
                                    break;
                                }
                            } else {
                                //只弹一次，相同的id只弹一次
                                boolean isHad = isHadThisId(allIds, model.getPopupId());
                                Logger.logI("isHad =" + isHad + ", id = " + model.getPopupId());
                                if (!isHad) {
                                    baseView.showActivityPop(type, model);
                                    if (allIds == null) {
                                        allIds = new ArrayList<>();
                                    }
                                    // Same bookkeeping as the daily branch, but in the only-once
                                    // list, so this id is skipped on every later response.
                                    allIds.add(0, model.getPopupId());
                                    PopCache.saveOnlyOncePopIds(context, type, allIds);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Runs whether or not a popup was shown, but only on this path, not after an
                // error; the guard is released once the version request has been started.
                appVersion();
                isRequestPopAct = false;
            }

            @Override
            public void onError(String msg) {
                isRequestPopAct = false;
            }
        });
    }

    /**
     * Builds the look of the login page (login button, switch-account link, privacy text and
     * clause) and asks the one-tap SDK for a token. The privacy block is placed from the display
     * height minus 20. The callbacks handle success, failure and page events.
     */
    private void startLoginPage(Context context) {
        OneLoginThemeConfig config = new OneLoginThemeConfig.Builder()
                .setLogBtnLayout("bg_corner_yellow_24", 268, 40, 260, 0, 0)
                .setSwitchView("其他账号登录", 0x99000000, 12, false, 320, 0, 0)
                .setPrivacyTextView("登录即代表你已阅读并同意", "和", ",", "并使用本机号码登录")
                .setPrivacyClauseView(0xFFA8A8A8,Color.BLACK, 12)
                .setPrivacyClauseViewTypeface(Typeface.DEFAULT,Typeface.DEFAULT_BOLD)
                .setPrivacyLayout((int) (DensityUtil.getDisplayHeight(context) - 20.0F), 0, 18, 10, true)
                .setPrivacyClauseText("《葫芦全省用户协议》", "https://opencloud.wostore.cn/openapi/netauth/precheck/wp?business_type=1&client_id=YOUR_CLIENT_ID&client_type=30100&format=jsonp&fp=&key=YOUR_KEY", null, null, null, null)
                .build();

        QPOneLogin.getInstance().requestToken(config, new AbsQPResultCallback() {
            @Override
            public void onAuthActivityCreate(Activity activity) {
                //授权页创建
            }

            @Override
            public void onAuthWebActivityCreate(Activity activity) {
                //协议页创建
            }

            @Override
            public void onSuccess(String result) {
                Logger.logI("requestToken onSuccess");
                // The auth page is closed before the result is checked, so it goes away on the
                // success branch and on both toast branches.
                QPOneLogin.getInstance().dismissAuthActivity();
                if (!TextUtils.isEmpty(result)) {
                    LoginSuccessModel loginSuccessModel = new Gson().fromJson(result, LoginSuccessModel.class);
                    // Login counts as successful only with status 200 and a non-empty cid, which
                    // is then sent to the server through loginByCid; any other parsed result is
                    // shown raw as a toast.
                    if (loginSuccessModel.getStatus() == 200 && !TextUtils.isEmpty(loginSuccessModel.getCid())) {
                        ToastUtil.showToast(R.string.one_login_success);
                        loginByCid(loginSuccessModel.getCid());
                    } else {
                        ToastUtil.showToast(result);
                    }
                } else {
                    ToastUtil.showToast("一键登录返回数据异常");
                }
            }

            @Override
            public void onFail(String result) {
                Logger.logI("requestToken onFail " + result);
                if (!TextUtils.isEmpty(result)) {
                    LoginErrorModel loginErrorModel = new Gson().fromJson(result, LoginErrorModel.class);
                    // Error code -20303 switches to the SDK's SMS token request; any other code is
                    // only logged above.
                    if ("-20303".equals(loginErrorModel.getErrorCode())) {
                        QPOneLogin.getInstance().requestSmsToken(new QPResultCallback() {
                            @Override
                            public void onSuccess(String result) {

                            }

                            @Override
                            public void onFail(String result) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onLoginButtonClick() {
                //登录按钮点击
            }

            @Override
            public void onPrivacyCheckBoxClick(boolean check) {
                //协议选择框点击
            }

            @Override
            public void onPrivacyClick(String name, String clauseUrl) {
                //协议条款点击
            }
        });
    }


    /**
     * 获取剪切板内容
     */
    private void getPasteString(Activity activity) {
        try {
            // The clipboard is read on the activity's UI thread. The surrounding try wraps only
            // the posting of this runnable, since the runnable itself runs later.
            activity.runOnUiThread(() -> {
                String copyStr;
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统剪贴板
                // 获取剪贴板的剪贴数据集
                ClipData clipData = clipboardManager.getPrimaryClip();
                // Only the first clip item is read, and only when it has text that is not blank
                // after trimming.
                if (null != clipData && clipData.getItemCount() > 0) {
                    // 从数据集中获取（粘贴）第一条文本数据
                    CharSequence text = clipData.getItemAt(0).getText();
                    if (null != text && !TextUtils.isEmpty(text.toString().trim())) {
                        copyStr = text.toString();
                        String paste = PopCache.getPasteContent(this.context);
                        Logger.logI("ClipboardManager getPasteString = " + copyStr);
                        // Compared with the last handled text from PopCache, so the same clipboard
                        // content triggers tkMatch once. Example: copying X twice matches X once;
                        // copying Y afterwards matches Y. getPasteContent must return non-null,
                        // since isEmpty is called on it.
                        if (!TextUtils.isEmpty(copyStr) && (paste.isEmpty() || !paste.equals(copyStr))) {
                            // Saved before the lookup starts, so this text is not sent again even
                            // if the lookup fails.
                            PopCache.savePasteContent(this.context, copyStr);
                            tkMatch(copyStr);
                        }
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up copied text on the server. A successful response with data shows the product view;
     * any other response shows the guess-you-need view for the same text; a network error shows
     * nothing.
     */
    public void tkMatch(String tk) {
        addDisposable(apiServer.tkMatch(tk), new BaseObserver<BaseModel<ProductModel>>() {
            @Override
            public void onSuccess(BaseModel<ProductModel> baseModel) {
                if (baseModel.isSuccess() && baseModel.getData() != null) {
                    baseView.showTkMatchView(baseModel.getData());
                } else {
                    baseView.showGuessYouNeed(tk);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 判断相同的id是否已经弹过
     */
    private boolean isHadThisId(List<String> ids, String id) {
        // Linear search over the stored ids; a null or empty list means the id was not shown yet.
        // Stored entries must be non-null, since equals is called on them, while a null id just
        // never matches.
        if (ids != null && !ids.isEmpty()) {
            for (String shownId : ids) {
                if (shownId.equals(id)) {
                    return true;
                }
            }
        }

        return false;
    }

}
