/*
 * Login screen for a phone number plus SMS code, with the actual work handed to LoginPresenter
 * through the LoginContract.View callbacks it implements. initData creates the presenter and
 * starts one-key login; initView wires the back area, the get-code text and the policy line. The
 * presenter updates the screen through showLoadingView, refreshGetCodeText and finishActivity.
 * UserCache.isInReLogin is set to true on each resume and cleared in onDestroy.
 */
package com.brateRa.shop.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseActivity;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.utils.ToastUtil;
import com.brateRa.shop.utils.h5_util.H5Util;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * These fields are assigned directly by LoginActivity_ViewBinding from the activity_login
     * views, so they cannot be private.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.view_back)
    FrameLayout viewBack;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    /**
     * Selects the policy text in setPolicyView: 1 shows both agreements and the phone-number
     * wording, any other value only the user agreement; it starts at 2.
     */
    private int mLoginType = 2;


    /**
     * Starts the screen in a new task; overridePendingTransition(0, 0) right after startActivity
     * turns off the opening animation.
     */
    public static void startLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }


    @OnClick(R.id.btn_login_other_way)
    void loginByCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        ((LoginPresenter) presenter).loginByCode(phone, code);

    }

    @Override
    protected void initView() {
        viewBack.setOnClickListener(v -> onBackPressed());
        setPolicyView();

        // While refreshGetCodeText has disabled the text, taps send no request; an empty phone
        // shows a toast instead.
        tvGetCode.setOnClickListener(v -> {
            if (tvGetCode.isEnabled()) {
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                ((LoginPresenter) presenter).getCode(phone);
            }
        });
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor("#FFFFFF").statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initData() {
        // The presenter must be assigned before any handler casts it to LoginPresenter.
        presenter = new LoginPresenter(this);
        ((LoginPresenter) presenter).startOneKeyLogin(this);
    }

    /**
     * Builds the agreement line from a prefix and clickable titles; with mLoginType at 2 it is the
     * prefix followed by the user agreement title only.
     */
    private void setPolicyView() {
        SpannableStringBuilder policyBuilder = new SpannableStringBuilder();
        policyBuilder.append("登录即代表你已阅读并同意");

        SpannableString userAgreementText = new SpannableString("《示例商城用户协议》");
        //设置该文本为黑色
        userAgreementText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementText.setSpan(new BackgroundColorSpan(Color.WHITE), 0, userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本点击事件
        userAgreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the title opens the agreement page in the common H5 screen.
                H5Util.gotoCommonH5Activity(LoginActivity.this, "https://m.shop.example/agreement", "示例商城用户协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Applying black after super overrides the default link color while keeping the
                // rest of the default link style.
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
            }
        }, 0, userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // In the one-key branch, the order is prefix, terms title, "和", user agreement, then the
        // phone-number wording.
        if (mLoginType == 1) {
            SpannableString privacyAgreementText = new SpannableString("《中国移动认证服务条款》");
            privacyAgreementText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, privacyAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文本点击事件
            privacyAgreementText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    widget.setBackgroundColor(Color.WHITE);
                    Toast.makeText(LoginActivity.this, "触发点击事件!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLACK);
                }
            }, 0, privacyAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            policyBuilder.append(privacyAgreementText);
            policyBuilder.append("和");
            policyBuilder.append(userAgreementText);
            policyBuilder.append("并使用本机号码登录");
        } else {
            policyBuilder.append(userAgreementText);
        }
        tvPolicy.setText(policyBuilder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    @Override
    public void showLoadingView(int resId) {
        showLoadingDialog(resId);
    }

    @Override
    public void dismissLoadingView() {
        dismissLoadingDialog();
    }


    @Override
    public void finishActivity() {
        LoginActivity.this.finish();
    }

    @Override
    public void refreshGetCodeText(boolean isEnabled, String title) {
        tvGetCode.setEnabled(isEnabled);
        tvGetCode.setText(title);

    }

    /**
     * super is not called; the presenter decides what back does, including whether the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        ((LoginPresenter) presenter).activityOnBackPress(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up button uses the same presenter back handling.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because it is cleared only in onDestroy, the flag stays true while the screen is paused
        // in the background.
        UserCache.isInReLogin = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCache.isInReLogin = false;
    }
}
