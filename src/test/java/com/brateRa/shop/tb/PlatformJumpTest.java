/*
 * Checks where ActivityJumpUtil and PlatformJumpClient send the user for each jump type and
 * external platform type, by reading the intents Robolectric records on a plain Activity. jump()
 * parses server-style JSON into HotImageUnsetModel and hands it to startHotPage. next() takes one
 * started intent or null, and waitNext() polls when the start happens after the call returns.
 * assertBaichuan() recognises an open through Baichuan only by the static isStartDownloadPage flag
 * going from true to false with no screen started.
 */
package com.brateRa.shop.tb;

import android.app.Activity;
import android.content.Intent;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.h5.H5PageTest;
import com.brateRa.shop.modle.HotImageUnsetModel;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.ui.activity.search_result.SearchProductActivity;
import com.brateRa.shop.ui.activity.special.SpecialActivity;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Platform jumps through chain, and the jump rules: ActivityJumpUtil's types, PlatformJumpClient's routes. */
public class PlatformJumpTest extends AppTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each test reads started intents from its own fresh activity.
        activity = Robolectric.setupActivity(Activity.class);
    }

    private void jump(String json) {
        ActivityJumpUtil.startHotPage(activity, new Gson().fromJson(json, HotImageUnsetModel.class));
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent waitNext() {
        Intent[] got = new Intent[1];
        // For jumps that finish after the call returns, the intent is polled for instead of read
        // once.
        waitFor(() -> (got[0] = next()) != null);
        return got[0];
    }

    /** Opens through Baichuan: its open resets the download-page flag and starts no screen. */
    private void assertBaichuan(Runnable open) {
        // Set to true first, so a false afterwards can only come from the open being tested.
        PlatformJumpClient.isStartDownloadPage = true;
        open.run();
        assertFalse(PlatformJumpClient.isStartDownloadPage);
        assertNull(next());
    }

    @Test
    public void platformLinkFromChainOpensInItsClient() {
        // Signed in, so type 2 goes on to the platform rather than to the login screen seen in
        // jumpTypesGoToTheirScreens.
        H5PageTest.signIn();
        jump("{\"type\":2,\"displayId\":\"jd3001\",\"externalType\":2}");
        Intent jd = waitNext();
        assertEquals(Intent.ACTION_VIEW, jd.getAction());
        // externalType 2 builds an app URL with displayId as the sku.
        assertEquals("openapp.jdmobile://virtual?sku=jd3001", jd.getDataString());
        // Started from an activity context, so the intent carries no NEW_TASK flag.
        assertEquals(0, jd.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        jump("{\"type\":2,\"displayId\":\"pd4001\",\"externalType\":3}");
        Intent h5 = waitNext();
        assertEquals(CommonH5Activity.class.getName(), h5.getComponent().getClassName());
        // externalType 3 opens the H5 page at the stub server's item path for displayId, followed
        // by a uid query.
        assertTrue(h5.getStringExtra("bratera_EXTRA_H5_URL").startsWith(server.baseUrl() + "h5/item/pd4001?uid="));

        // externalType 1 leaves no intent; it shows only as the flag being reset.
        PlatformJumpClient.isStartDownloadPage = true;
        jump("{\"type\":2,\"displayId\":\"tb1001\",\"externalType\":1}");
        waitFor(() -> !PlatformJumpClient.isStartDownloadPage);
        assertNull(next());
    }

    @Test
    public void jumpTypesGoToTheirScreens() {
        jump("{\"type\":1,\"displayUrl\":\"https://m.example/rule\",\"title\":\"规则\"}");
        Intent h5 = next();
        assertEquals(CommonH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://m.example/rule", h5.getStringExtra("bratera_EXTRA_H5_URL"));
        assertEquals("规则", h5.getStringExtra("bratera_EXTRA_H5_TITLE"));

        // a platform link needs login
        jump("{\"type\":2,\"displayId\":\"jd3001\",\"externalType\":2}");
        // Without login, type 2 starts LoginActivity, and the attempt does not sign anyone in.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(UserCache.isLogin());

        jump("{\"type\":3,\"displayId\":\"tb1001\",\"externalType\":1}");
        // Type 3 builds the product detail URL from displayId, with externalType as the type
        // query: tb1001 and 1 give detail/tb1001?type=1.
        assertEquals("https://m.shop.example/taoke/product/detail/tb1001?type=1", next().getStringExtra("bratera_EXTRA_H5_URL"));

        jump("{\"type\":4,\"displayId\":\"s2\"}");
        Intent special = next();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("s2", special.getStringExtra("id"));

        // Type 5 passes displayId on as the search keyword.
        jump("{\"type\":5,\"displayId\":\"耳机\"}");
        Intent search = next();
        assertEquals(SearchProductActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("耳机", search.getStringExtra(SearchProductActivity.EXTRA_KEYWORD));

        // the free-buy module opens its special topic; other modules and unknown types open nothing
        ActivityJumpUtil.gotoPopActivity(activity, 4, "s1");
        assertEquals("s1", next().getStringExtra("id"));
        // Module 1 and type 9 must both start nothing; a single null check covers the two, since
        // neither queues an intent.
        ActivityJumpUtil.gotoPopActivity(activity, 1, "s1");
        jump("{\"type\":9,\"displayId\":\"s1\"}");
        assertNull(next());
    }

    @Test
    public void routingTableByExternalType() {
        // with a scheme url: Taobao family through Baichuan, JD through Kepler (see above), others as a deeplink
        assertBaichuan(() -> PlatformJumpClient.openUrl(activity, "https://item.example/1", "taobao://item/1", 1));
        // externalType 3 with a scheme URL opens it directly, with NEW_TASK set.
        PlatformJumpClient.openUrl(activity, "https://pdd.example/1", "pinduoduo://goods/1", 3);
        Intent deeplink = next();
        assertEquals("pinduoduo://goods/1", deeplink.getDataString());
        assertTrue((deeplink.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // without one: the Taobao family still through Baichuan, everything else in the H5 page
        assertBaichuan(() -> PlatformJumpClient.openUrl(activity, "https://item.example/1", null, 11));
        // An empty scheme URL counts as none, so JD falls back to the H5 page with the web URL.
        PlatformJumpClient.openUrl(activity, "https://jd.example/1", "", 2);
        assertEquals("https://jd.example/1", next().getStringExtra("bratera_EXTRA_H5_URL"));
        // from the application, with no app for the deeplink nor for its link: nothing opens, nothing crashes
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PlatformJumpClient.openUrl(RuntimeEnvironment.getApplication(), "https://pdd.example/1", "pinduoduo://goods/1", 3);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // launchTBApp with an authorised link opens it through Baichuan too
        assertBaichuan(() -> PlatformJumpClient.launchTBApp(activity, true, "taobao://item/1", "https://oauth.example"));
    }
}
