/*
 * Runs the login screen's two login routes: a one-key login through QPOneLogin's authorization
 * page, and SMS code login through apiServer. A successful one-key token yields a cid, which
 * loginByCid exchanges for user data, while code login calls loginCode directly. Both routes end
 * in loginSuccess, which caches the user, posts EventLoginResult and closes the activity. The
 * isOneKeyLoginFailed flag records that one-key login could not start, so a later back press
 * finishes the activity instead of reopening the authorization page. A shared 60-second
 * countDownTimer updates the resend label after an SMS code is sent, and detachView cancels it.
 */
package com.brateRa.shop.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.google.gson.Gson;
import com.qipeng.yp.onelogin.QPOneLogin;
import com.qipeng.yp.onelogin.callback.AbsQPResultCallback;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.event.EventLoginResult;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.LoginErrorModel;
import com.brateRa.shop.modle.LoginInfoModel;
import com.brateRa.shop.modle.LoginSuccessModel;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class LoginPresenter extends LoginContract.Presenter {

    public LoginPresenter(LoginContract.View baseView) {
        super(baseView);
    }

    /**
     * Set to true by the generic branch of onFail or by an exception while launching the page;
     * nothing here resets it, so once set the screen stays on code login.
     */
    private boolean isOneKeyLoginFailed = false;


    @Override
    public void loginByCid(String cid) {
        // The caller shows the loading view before this call (startLoginPage shows
        // update_user_info), and onComplete dismisses it once the request ends.
        addDisposable(apiServer.login(cid), new BaseObserver<BaseModel<LoginInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<LoginInfoModel> loginInfoModelBaseModel) {
                if (loginInfoModelBaseModel.isSuccess()) {
                    loginSuccess(loginInfoModelBaseModel);
                } else {
                    ToastUtil.showToast("获取用户信息失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                baseView.dismissLoadingView();
            }
        });
    }

    @Override
    public void startOneKeyLogin(Context context) {
        startLoginPage(context);
    }

    @Override
    public void activityOnBackPress(Context context) {
        // Back press either leaves the screen, when one-key login has already failed, or reopens
        // the authorization page, so the one-key flow remains the default.
        if (isOneKeyLoginFailed) {
            baseView.finishActivity();
        } else {
            startLoginPage(context);
        }
    }

    @Override
    public void getCode(String phone) {
        addDisposable(apiServer.getSmsCode(phone), new BaseObserver<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> baseModel) {
                if (baseModel.isSuccess()) {
                    ToastUtil.showToast("验证码已发送，请注意查收！");
                    // The 60-second resend countdown starts only after the server reports success,
                    // so a failed send does not lock the resend label.
                    countDownTimer.start();
                } else {
                    ToastUtil.showToast("验证码获取失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                baseView.dismissLoadingView();
            }
        });
    }


    @Override
    public void loginByCode(String phone, String code) {
        baseView.showLoadingView(R.string.logining);
        addDisposable(apiServer.loginCode(phone, code), new BaseObserver<BaseModel<LoginInfoModel>>() {
            @Override
            public void onSuccess(BaseModel<LoginInfoModel> loginInfoModelBaseModel) {
                if (loginInfoModelBaseModel.isSuccess()) {
                    loginSuccess(loginInfoModelBaseModel);
                } else {
                    // Unlike loginByCid, which shows a fixed failure text, this shows the server's
                    // own message.
                    ToastUtil.showToast(loginInfoModelBaseModel.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                baseView.dismissLoadingView();
            }
        });
    }

    /**
     * 开始一键登录页面
     */
    private void startLoginPage(Context context) {
        // The loading view stays up until onAuthActivityCreate, a failure path or loginByCid's
        // onComplete dismisses it.
        baseView.showLoadingView(R.string.start_login);

        // The login button and privacy text widths are the display width in dp minus 40, so both
        // span the screen with a margin.
        OneLoginThemeConfig oneLoginThemeConfig = new OneLoginThemeConfig.Builder()
                .setLogoImgView("ic_login_logo_one_key", 120, 120, false, 80, 0, 0)
                .setStatusBar(Color.WHITE, 0, true)
                .setAuthNavReturnImgView("icon_24_back_black", 24, 24, false, 12)
                .setLogBtnLayout("bg_corner_yellow_24", (int) (DensityUtil.getDisplayWidthDp(context)  - 40), 48, 260, 0, 0)
                .setLogBtnTextView("本机号码一键登录", Color.BLACK, 15).setLogBtnTextViewTypeface(Typeface.DEFAULT_BOLD)
                .setSwitchView("其他账号登录", 0x99000000, 12, false, 320, 0, 0)
                .setPrivacyTextView("登录即代表你已阅读并同意", "和", ",", "并使用本机号码登录")
                .setPrivacyClauseView(0xffa8a8a8, Color.BLACK, 12).setPrivacyClauseViewTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
                .setPrivacyLayout((int) (DensityUtil.getDisplayWidthDp(context) - 40), 0, 18, 0, true)
                .setPrivacyClauseText("《葫芦全省用户协议》", "https://m.shop.example/agreement", null, null, null, null)
                .build();

        try {
            QPOneLogin.getInstance().requestToken(oneLoginThemeConfig, new AbsQPResultCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.logI("requestToken onSuccess");

                    //1: 关闭授权页
                    QPOneLogin.getInstance().dismissAuthActivity();

                    //2: 成功之后完成登录
                    if (!TextUtils.isEmpty(result)) {
                        // The token result JSON is parsed into LoginSuccessModel. Login continues
                        // only for status 200 with a non-empty cid: the loading text switches to
                        // update_user_info and loginByCid runs. Any other status, or an empty cid,
                        // shows the raw result as a toast.
                        LoginSuccessModel model = new Gson().fromJson(result, LoginSuccessModel.class);
                        if (model.getStatus() == 200 && !TextUtils.isEmpty(model.getCid())) {
                            //登录成功
                            baseView.showLoadingView(R.string.update_user_info);
                            loginByCid(model.getCid());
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
                        baseView.dismissLoadingView();
                        LoginErrorModel loginErrorModel = new Gson().fromJson(result, LoginErrorModel.class);
                        // Code -20303 only closes the authorization page and keeps this activity.
                        // Codes -20302 and -20301 finish the activity. Every other code falls back
                        // to code login.
                        if ("-20303".equals(loginErrorModel.getErrorCode())) {
                            QPOneLogin.getInstance().dismissAuthActivity();
                        } else if ("-20302".equals(loginErrorModel.getErrorCode()) || "-20301".equals(loginErrorModel.getErrorCode())) {
                            baseView.finishActivity();
                        } else {
                            isOneKeyLoginFailed = true;
                            // Only codes -20200 to -20206 have a mapped reason. For example,
                            // -20205 shows its mapped text, while an unmapped code such as -20300
                            // is shown by its number. Both messages end with the note about
                            // switching to code login.
                            Map map = new HashMap();
                            map.put("-20200", "当前网上不可以");
                            map.put("-20201", "当前手机没有电话卡");
                            map.put("-20202", "当前没有开启流量");
                            map.put("-20203", "未获取到运营商");
                            map.put("-20204", "获取运营商错误");
                            map.put("-20205", "预取号超时");
                            map.put("-20206", "没有预取号成功就进行取号");

                            QPOneLogin.getInstance().dismissAuthActivity();
                            ToastUtil.showToast((map.containsKey(loginErrorModel.getErrorCode()) ?
                                    "唤起一键登录失败，原因:" + map.get(loginErrorModel.getErrorCode()) :
                                    "唤起一键登录失败，错误码:" + loginErrorModel.getErrorCode())
                                    + ", 已为您切换至验证码登录");
                        }
                    }
                }

                @Override
                public void onAuthActivityCreate(Activity activity) {
                    baseView.dismissLoadingView();
                }

                @Override
                public void onLoginButtonClick() {

                }

                @Override
                public void onPrivacyCheckBoxClick(boolean isChecked) {

                }

                @Override
                public void onPrivacyClick(String name, String url) {

                }

                @Override
                public void onAuthWebActivityCreate(Activity activity) {

                }


            });
        } catch (Exception e) {
            // An exception while requesting the token is handled like the generic onFail branch:
            // the flag is set, loading is dismissed and the user is told code login is active.
            e.printStackTrace();
            Logger.logI("一键登录异常，+" + e.getLocalizedMessage());
            isOneKeyLoginFailed = true;
            baseView.dismissLoadingView();
            ToastUtil.showToast("一键登录唤起异常，已切换为验证码登录");
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelled on detach so no further ticks call refreshGetCodeText on the view.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    private void loginSuccess(BaseModel<LoginInfoModel> loginInfoModelBaseModel) {
        // The login info is cached before EventLoginResult(true) is posted and the activity is
        // finished, so any handler of the event runs after the cache holds the new data.
        UserCache.setLoginInfo(loginInfoModelBaseModel.getData());
        EventBus.getDefault().post(new EventLoginResult(true));
        ToastUtil.showToast("登录成功");
        baseView.finishActivity();
    }

    /**
     * Counts 60 seconds in 1-second ticks. Each tick passes false and the whole seconds left,
     * truncated by integer division, so 42500 ms gives "42s". onFinish passes true with the resend
     * text.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            String time = (millisUntilFinished / 1000) + "s";
            baseView.refreshGetCodeText(false, time);
        }

        public void onFinish() {
            baseView.refreshGetCodeText(true, "重发验证码");
        }
    };
}
