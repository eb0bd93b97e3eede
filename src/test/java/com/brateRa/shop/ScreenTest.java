/*
 * Base for screen tests that open activities the way the app does: start builds one from an intent
 * with a single string extra, and openTab drives MainActivity to a bottom tab and returns that
 * tab's fragment. Every activity built here is recorded and is paused, stopped and destroyed after
 * each test. openTab relies on AppTest's waitFor for the tabs, the pager scroll and the fragment's
 * view.
 */
package com.brateRa.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brateRa.shop.ui.activity.main.MainActivity;
import com.brateRa.shop.utils.GuildUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Screens started as the app starts them (a main tab, or an activity from its intent), destroyed after the test. */
public abstract class ScreenTest extends AppTest {
    /**
     * Controllers of every activity built here, in build order, kept so that destroy can tear each
     * one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    protected MainActivity main;

    @After
    public void destroy() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    protected <A extends Activity> A start(Class<A> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        // Robolectric's setup takes the activity through create, start and resume and makes it
        // visible.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** MainActivity (user policy agreed) with the bottom tab of this title tapped; returns the tab's fragment once built. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F openTab(String title, Class<F> type) {
        GuildUtil.setUserPolicyAgree(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        main = c.get();
        TabLayout tabs = main.findViewById(R.id.root_tab);
        // The tabs may not exist yet right after setup, so the loop below waits until at least one
        // is present.
        waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // Clicks every tab whose custom title shows the given text; if none matches, no tab is
            // clicked and the waits below apply to the current page.
            if (title.equals(((TextView) tab.getCustomView().findViewById(R.id.title_text)).getText().toString()))
                tab.view.performClick();
        }
        // the pager scrolls to the tab as frames are drawn
        ViewPager pager = main.findViewById(R.id.view_pager);
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            decor.draw(canvas);
            // Done when the scroll offset equals the current page times the page width, for
            // example page 2 of width 1080 at scrollX 2160.
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
        // The fragment must be attached and must have created its view before it is returned.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return (F) main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The next activity the given one started (fails when none). */
    protected static Intent started(Activity activity) {
        // Fails through waitFor's timeout when nothing is started; peek leaves the launch queued,
        // so the next call can remove and return it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
