package com.brateRa.shop.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.MyApplication;
import com.brateRa.shop.R;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.event.EventLoginResult;
import com.brateRa.shop.modle.LoginInfoModel;
import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.network.ApiServer;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.ui.activity.common_h5.WebViewActivity;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.utils.h5_util.H5Util;
import com.brateRa.shop.widget.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page (CommonH5Activity from H5Util's intent) and its JavaScript bridge. */
public class H5PageTest extends AppTest {

    /** Signs in through the stub server's SMS-code login and keeps the user as the app does. */
    public static String signIn() {
        ApiServer api = ApiRetrofit.getInstance().getApiService();
        api.getSmsCode("13912345678").blockingFirst();
        LoginInfoModel info = api.loginCode("13912345678", StubServer.codeFor("13912345678")).blockingFirst().getData();
        UserCache.setLoginInfo(info);
        return info.getToken();
    }

    /** Calls a method of the page's "android" bridge object as the page's JavaScript would. */
    static Object js(WebView web, String name, String... arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod(name, arg.length == 0 ? new Class[0] : new Class[]{String.class});
        m.setAccessible(true);
        Object result = m.invoke(bridge, (Object[]) arg);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void pageLoadsWithTokenAndBridgeOpensLinksAndShares() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        H5Util.gotoCommonH5Activity(Robolectric.setupActivity(Activity.class), "/client/orderList?status=1000", "我的订单");
        ActivityController<CommonH5Activity> c = Robolectric.buildActivity(CommonH5Activity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        CommonH5Activity a = c.get();
        WebView web = ((ProgressWebView) a.findViewById(R.id.progress_web_view)).getWebView();
        String page = server.baseUrl() + "client/orderList?status=1000";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("我的订单", ((Toolbar) a.findViewById(R.id.main_tool_bar)).getTitle());

        // signed out, tkLink asks for login first and runs when the page is back
        js(web, "tkLink", "{\"tkAuth\":false,\"urlType\":1,\"authUrl\":\"https://auth.example/oauth\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String token = signIn();
        EventBus.getDefault().post(new EventLoginResult(true));
        assertEquals(page + "&token=" + token, shadowOf(web).getLastLoadedUrl());
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("https://auth.example/oauth", auth.getStringExtra("url"));

        // shareInfo shows the share popup; WeChat sends the text and link
        js(web, "shareInfo", "{\"type\":1,\"title\":\"好物\",\"desc\":\"快来看\",\"link\":\"https://m.example/p\"}");
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.view_share_wechat).performClick();
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("快来看\nhttps://m.example/p", send.getStringExtra(Intent.EXTRA_TEXT));

        // toLink type 2 opens another H5 page; userInfo and getVersion answer the page
        js(web, "toLink", "{\"type\":2,\"url\":\"https://m.example/a\"}");
        assertEquals("https://m.example/a", shadowOf(app).getNextStartedActivity().getStringExtra("bratera_EXTRA_H5_URL"));
        assertTrue(((String) js(web, "userInfo")).contains(token));
        js(web, "getVersion", "");
        assertEquals("javascript:setVersion(\"" + MyApplication.versionName + "\")", shadowOf(web).getLastEvaluatedJavascript());
        // https pages may show http images but run no http scripts
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        // a long press on a page's image saves it to the album
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        int saved = camera.list().length;
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "static/p_tb1001.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        waitFor(() -> camera.list().length == saved + 1);

        // another site reached from the page gets no login data
        web.loadUrl("http://other.example/page");
        shadowOf(web).getWebViewClient().onLoadResource(web, "http://other.example/page.js");
        assertEquals("javascript:loginCallback(\"{}\")", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("null", js(web, "userInfo"));
        c.destroy(); // leaves EventBus for the next tests
    }
}
