/*
 * Starts MainActivity under Robolectric against the stub server and checks the tabs, permission
 * requests, policy popup, clipboard matching, activity and update popups, and MainPresenter's
 * popup rules. Popups are found through the shadow window manager's views by a child id, and
 * next() skips permission-request intents to reach real screen starts. start() records each
 * controller so that destroy() tears every started activity down after the test. Tests that stop
 * the server restart it on the same port in a finally block, so later tests still reach it. Cached
 * flags such as policy agreement and the ids of popups already shown are set up front to decide
 * which popup can appear.
 */
package com.brateRa.shop.ui.activity.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.R;
import com.brateRa.shop.cache.PopCache;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.PopupListModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.modle.TabConfigModel;
import com.brateRa.shop.modle.VersionModel;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.ui.activity.search_result.SearchProductActivity;
import com.brateRa.shop.ui.popwindow.UpdateVersionPop;
import com.brateRa.shop.utils.GuildUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.brateRa.shop.ui.activity.login.LoginActivityTest.click;
import static com.brateRa.shop.ui.activity.login.LoginActivityTest.codeLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        // Walks each controller through pause, stop and destroy, in lifecycle order.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private MainActivity start(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        MainActivity a = c.get();
        // Tabs are built once the config has loaded, so start() returns only after at least one
        // tab exists.
        waitFor(() -> a.mTabLayout.getTabCount() > 0);
        return a;
    }

    private static List<String> tabTexts(MainActivity a) {
        List<String> out = new ArrayList<>();
        // Reads the label from each tab's custom view, in tab order.
        for (int i = 0; i < a.mTabLayout.getTabCount(); i++)
            out.add(((TextView) a.mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.title_text)).getText().toString());
        return out;
    }

    /** The view with this id in a popup window the activity shows, or null. */
    private static View pop(MainActivity a, int id) {
        // Only windows whose view context is this activity count, so popups from other activities
        // are ignored; the first match is returned.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews())
            if (v.getContext() == a && v.findViewById(id) != null) return v.findViewById(id);
        return null;
    }

    private static void settle() {
        // Keeps calling waitFor for one second of wall time, so pending background work and its
        // posted callbacks can land before a test asserts that a popup is absent.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
    }

    private static Intent next(MainActivity a) {
        Intent[] got = new Intent[1];
        // Permission requests are recorded as started intents too, so they are consumed and
        // skipped.
        waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(got[0].getAction()));
        return got[0];
    }

    @Test
    public void startBuildsTabsFromConfigOrDefaultsAndAsksPolicy() throws Exception {
        MainActivity a = start(null);
        // Five tabs come from the stub server's config; compare the four built-in ones further
        // down.
        assertEquals(Arrays.asList("首页", "爆款推荐", "省钱", "品牌专场", "我的"), tabTexts(a));
        // phone and location are asked first, storage once they are answered
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        // Answering request 1, even with a denial, leads on to the request with code 90.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(90, shadowOf(a).getLastRequestedPermission().requestCode);
        // first start: the policy popup, once even when the screen resumes again; declining closes the app
        waitFor(() -> pop(a, R.id.btn_disagree) != null);
        // A second resume must not add another policy popup: exactly one window may hold the
        // disagree button.
        started.get(0).pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews().stream()
                .filter(v -> v.findViewById(R.id.btn_disagree) != null).count());
        click(pop(a, R.id.btn_disagree));
        assertTrue(a.isFinishing());

        // server down: the built-in default tabs; agreeing to the policy is remembered
        int port = server.port();
        server.stop();
        try {
            MainActivity b = start(null);
            // With no config, the built-in list has four tabs, without 省钱.
            assertEquals(Arrays.asList("首页", "爆款推荐", "品牌专场", "我的"), tabTexts(b));
            waitFor(() -> pop(b, R.id.btn_agree) != null);
            click(pop(b, R.id.btn_agree));
            assertFalse(b.isFinishing());
            assertTrue(GuildUtil.getUserPolicyAgree(app));
        } finally {
            // Restarted in finally, so later tests still have a server even if an assertion here
            // fails.
            server = StubServer.start(port);
        }
    }

    @Test
    public void loginTabOpensLoginThenSwitchesAfterLogin() {
        GuildUtil.setUserPolicyAgree(app);
        MainActivity a = start(null);
        // The parent of the custom view is the tab view that handles the click.
        click((View) a.mTabLayout.getTabAt(3).getCustomView().getParent());   // 品牌专场, isLogin 1
        Intent login = next(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The pager stays on the first page while login is pending.
        assertEquals(0, a.viewPager.getCurrentItem());

        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, login).setup();
        codeLogin(c.get(), "13900000002");
        // Once login succeeds, MainActivity switches to the tab that was blocked, index 3.
        waitFor(() -> a.viewPager.getCurrentItem() == 3);
        c.pause().stop().destroy();
    }

    @Test
    public void clipboardTextIsMatchedOnceOnResume() {
        GuildUtil.setUserPolicyAgree(app);
        UserCache.setUpdateVersionPoped(app, "1.1.0");        // no other popup in the way
        // pop_home_1 is recorded as already shown once, so the activity popup rule skips it.
        PopCache.saveOnlyOncePopIds(app, 1, Collections.singletonList("pop_home_1"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The test expects this text to match product tb1001, whose coupon price is 49.9.
        cm.setPrimaryClip(ClipData.newPlainText("", "【淘宝】夏季纯棉短袖T恤男 宽松百搭 复制打开"));
        MainActivity a = start(null);
        ActivityController<?> c = started.get(0);

        // a match: the product popup; buy now opens its detail page
        waitFor(() -> pop(a, R.id.btn_get) != null);
        assertEquals("49.9", ((TextView) pop(a, R.id.tv_coupon_price)).getText().toString());
        click(pop(a, R.id.btn_get));
        // Buy now opens the H5 detail URL for tb1001.
        assertTrue(next(a).getStringExtra("bratera_EXTRA_H5_URL").contains("/detail/tb1001?type=1"));

        // the same text again: not asked
        c.pause().resume();
        // The clipboard text is unchanged, and settle gives a match the chance to run before the
        // absence check.
        settle();
        assertNull(pop(a, R.id.btn_get));

        // no match: the guess-you-need popup searches the text
        cm.setPrimaryClip(ClipData.newPlainText("", "随便看看"));
        c.pause().resume();
        waitFor(() -> pop(a, R.id.btn_search) != null);
        assertEquals("随便看看", ((TextView) pop(a, R.id.tv_content)).getText().toString());
        click(pop(a, R.id.btn_search));
        assertEquals("随便看看", next(a).getStringExtra(SearchProductActivity.EXTRA_KEYWORD));
    }

    @Test
    public void activityPopupCountsShowAndClickAndOpensTarget() {
        GuildUtil.setUserPolicyAgree(app);
        // Counters are copied before start, so the checks expect an increase of exactly one for
        // shows (index 0) and then for clicks (index 1).
        int[] before = server.popupStats("pop_home_1").clone();
        MainActivity a = start(null);
        waitFor(() -> pop(a, R.id.img_activity) != null);
        waitFor(() -> server.popupStats("pop_home_1")[0] == before[0] + 1);
        click(pop(a, R.id.img_activity));
        waitFor(() -> server.popupStats("pop_home_1")[1] == before[1] + 1);
        assertEquals("耳机", next(a).getStringExtra(SearchProductActivity.EXTRA_KEYWORD));
        // Clicking the image also closes the popup.
        assertNull(pop(a, R.id.img_activity));
    }

    @Test
    public void updatePopupDownloadsAndInstallsOncePerVersion() throws Exception {
        GuildUtil.setUserPolicyAgree(app);
        // The static download result is cleared, so a file from an earlier test cannot satisfy the
        // checks.
        UpdateVersionPop.file = null;
        MainActivity a = start(null);
        waitFor(() -> pop(a, R.id.update_text_view) != null);
        assertEquals("1.1.0", ((TextView) pop(a, R.id.tv_version)).getText().toString());
        // server down: the download fails, and the popup can be closed or the update tapped again
        int port = server.port();
        server.stop();
        // The close button is looked up in the popup's root view; it becomes visible once the
        // download has failed.
        View close = pop(a, R.id.update_text_view).getRootView().findViewById(R.id.img_close);
        try {
            click(pop(a, R.id.update_text_view));
            waitFor(() -> close.getVisibility() == View.VISIBLE);
        } finally {
            server = StubServer.start(port);
        }
        // no storage permission is needed for the app's own files
        click(pop(a, R.id.update_text_view));
        Intent install = next(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // A content URI under the app's provider authority, not a file URI.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.brateRa.shop.bd.provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(app.getFilesDir(), "bddownload/app-1.1.0.apk"), UpdateVersionPop.file);
        // The downloaded file must be exactly 22 bytes, the size of the body the stub server
        // sends.
        assertEquals(22, UpdateVersionPop.file.length());
        UpdateVersionPop.file = null;

        // displayRule 1: not again for this version
        MainActivity b = start(null);
        settle();
        assertNull(pop(b, R.id.update_text_view));
    }

    /** MainPresenter shows the first popup not yet shown, in list order; "1" once a day, others once ever. */
    @Test
    public void popupRules() {
        List<String> shown = new ArrayList<>();
        int[] done = {0};
        // showUpdateInfo serves as the signal that one getPopActivity pass has finished, and
        // showActivityPop records the id of each popup chosen.
        MainPresenter p = new MainPresenter(app, new MainContract.View() {
            public void showLoadingView(int message) {}
            public void dismissLoadingView() {}
            public void showTkMatchView(ProductModel model) {}
            public void showGuessYouNeed(String keyword) {}
            public void appConfigRefresh(TabConfigModel configModel) {}
            public void showUpdateInfo(VersionModel model) { done[0]++; }
            public void showActivityPop(int type, PopupListModel model) { shown.add(model.getPopupId()); }
        });
        // Each ask waits for one more showUpdateInfo call than before, so the passes never
        // overlap.
        Runnable ask = () -> {
            int n = done[0] + 1;
            p.getPopActivity(2);
            waitFor(() -> done[0] == n);
        };
        ask.run();
        ask.run();
        ask.run();
        // Three passes show pop_hot_1, then pop_hot_2, then nothing, since both are by then
        // recorded as shown.
        assertEquals(Arrays.asList("pop_hot_1", "pop_hot_2"), shown);
        assertEquals(Collections.singletonList("pop_hot_1"), PopCache.getCurrentDayPopIds(app, 2));
        assertEquals(Collections.singletonList("pop_hot_2"), PopCache.getOnlyOncePopIds(app, 2));
        // a new day (empty list for the day): the daily one again, the once-ever one not
        PopCache.saveCurrentDayPopIds(app, 2, new ArrayList<>());
        ask.run();
        ask.run();
        assertEquals(Arrays.asList("pop_hot_1", "pop_hot_2", "pop_hot_1"), shown);
    }
}
