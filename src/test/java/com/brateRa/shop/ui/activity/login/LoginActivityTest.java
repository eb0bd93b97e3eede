package com.brateRa.shop.ui.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.R;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.UserInfoModel;
import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only then). */
    public static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gets a code for the phone and logs in with it on the login screen. */
    public static void codeLogin(LoginActivity a, String phone) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        String old = StubServer.codeFor(phone);
        a.findViewById(R.id.tv_getCode).performClick();
        waitFor(() -> StubServer.codeFor(phone) != null && !StubServer.codeFor(phone).equals(old));
        ((EditText) a.findViewById(R.id.et_code)).setText(StubServer.codeFor(phone));
        click(a.findViewById(R.id.btn_login_other_way));
        waitFor(UserCache::isLogin);
    }

    @Test
    public void oneKeyFailsThenCodeLoginKeepsAndSendsToken() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(toast(), toast().endsWith("已为您切换至验证码登录"));

        // empty phone, then empty code: refused
        click(a.findViewById(R.id.btn_login_other_way));
        assertEquals("请输入手机号", toast());
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000003");
        click(a.findViewById(R.id.btn_login_other_way));
        assertEquals("请输入验证码", toast());

        // the policy link opens the H5 page
        TextView policy = a.findViewById(R.id.tv_policy);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://m.shop.example/agreement", h5.getStringExtra("bratera_EXTRA_H5_URL"));

        // get a code: 60 s countdown on the button, then it can be sent again
        TextView getCode = a.findViewById(R.id.tv_getCode);
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled());
        assertEquals("验证码已发送，请注意查收！", toast());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("(60|59)s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("重发验证码", getCode.getText().toString());

        // log in with phone + code: the token is kept by UserCache, the screen closes
        codeLogin(a, "13900000003");
        assertEquals("登录成功", toast());
        assertTrue(a.isFinishing());
        assertEquals("13900000003", UserCache.getLoginInfo().getMobileNumber());

        // later requests carry the token (account/info needs it)
        BaseModel<UserInfoModel> info = ApiRetrofit.getInstance().getApiService().getInfo().blockingFirst();
        assertEquals(200, info.getCode());
        assertEquals("13900000003", info.getData().getMobileNumber());
        c.pause().stop().destroy();   // clears UserCache.isInReLogin for later tests
    }
}
