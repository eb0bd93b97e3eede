/*
 * Runs the Taobao authorisation flow three times, succeeding once and failing twice. Each run
 * starts WebViewActivity through PlatformJumpClient, loads a callback URL into its web view and
 * reports a resource load from it. The test object subscribes to EventBus and records each
 * EventAuthResult in order, while the application's latest popup shows what MainActivity
 * displayed. The subscription, MainActivity and the auth-popup flag are cleaned up in the finally
 * block even when an assertion fails.
 */
package com.brateRa.shop.h5;

import android.app.Application;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.R;
import com.brateRa.shop.event.EventAuthResult;
import com.brateRa.shop.tb.PlatformJumpClient;
import com.brateRa.shop.ui.activity.common_h5.WebViewActivity;
import com.brateRa.shop.ui.activity.main.MainActivity;
import com.brateRa.shop.ui.popwindow.TkAuthResultPop;
import com.brateRa.shop.utils.GuildUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Taobao authorisation page reports its outcome and MainActivity shows the result popup. */
public class TaobaoAuthTest extends AppTest {

    /**
     * Events in the order they were posted: index 0 is the success run, and 1 and 2 are the
     * failures.
     */
    private final List<EventAuthResult> events = new ArrayList<>();

    @Subscribe
    public void onAuth(EventAuthResult result) {
        events.add(result);
    }

    /** Opens the authorisation page as the app does (Taobao login, then WebViewActivity) and lands on url. */
    private WebViewActivity authorise(MainActivity main, String url) {
        // Starts authorisation at the given authorize URL; the WebViewActivity built next comes
        // from the launch this queues on main.
        PlatformJumpClient.launchTBApp(main, false, null, "https://oauth.example/authorize");
        WebViewActivity auth = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = auth.findViewById(R.id.webview);
        assertEquals("https://oauth.example/authorize", shadowOf(web).getLastLoadedUrl());
        // The callback URL is loaded directly, and a load of one of its resources is then passed
        // to the page's WebViewClient; that call makes the page report the outcome in this test.
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().onLoadResource(web, url + "/logo.png");
        return auth;
    }

    @Test
    public void authResultIsPostedAndFailureShownOnMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        GuildUtil.setUserPolicyAgree(app);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        EventBus.getDefault().register(this);
        try {
            // Set before the success run; the check below, that no result popup appears, depends
            // on it.
            WebViewActivity.isShowedAuthPop = true;
            // A success callback closes the authorisation page and posts an event marked
            // successful.
            assertTrue(authorise(main, "https://oauth.example/cb?auth=success").isFinishing());
            assertTrue(events.get(0).success);
            // success closes the page; the page marks the popup as shown, so MainActivity shows none
            assertFalse(shadowOf(app).getLatestPopupWindow() instanceof TkAuthResultPop);

            assertTrue(authorise(main, "https://oauth.example/cb?auth=failed&errorCode=55002&msg=%E8%B4%A6%E5%8F%B7%E5%BC%82%E5%B8%B8").isFinishing());
            // A failure with error code 55002 posts an event whose code is 2.
            assertEquals(2, events.get(1).code);
            PopupWindow pop = shadowOf(app).getLatestPopupWindow();
            assertTrue(pop instanceof TkAuthResultPop && pop.isShowing());
            assertEquals("授权失败", ((TextView) pop.getContentView().findViewById(R.id.tv_title)).getText().toString());
            // The content comes from the callback's msg parameter, unlike the default text shown
            // below for a failure without one.
            assertEquals("账号异常", ((TextView) pop.getContentView().findViewById(R.id.tv_content)).getText().toString());
            pop.dismiss();

            // any other error code is a failure too, with the default text
            authorise(main, "https://oauth.example/cb?auth=failed&errorCode=1");
            assertFalse(events.get(2).success);
            assertEquals("授权失败", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_title)).getText().toString());
            assertEquals("授权失败，请重新尝试", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_content)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(this);
            c.destroy();
            // Left true after the test, matching the value the success run expects.
            WebViewActivity.isShowedAuthPop = true;
        }
    }
}
