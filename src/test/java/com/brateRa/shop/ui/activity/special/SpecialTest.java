/*
 * Opens two special topics by id and checks which tab widget each shows, the tab titles, the URL
 * each pager page loaded and that tapping a title turns the pager. Topic s1 uses the indicator
 * over one fragment class and s2 the tab layout over another; in each case the other widget is
 * hidden.
 */
package com.brateRa.shop.ui.activity.special;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brateRa.shop.ScreenTest;
import com.brateRa.shop.R;
import com.brateRa.shop.ui.fragment.webview_fragment.SingleWebFragment;
import com.brateRa.shop.ui.fragment.webview_fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A special topic of type 2 (MagicIndicator over SingleWebFragments) and of another type (DslTabLayout over WebViewFragments). */
public class SpecialTest extends ScreenTest {

    @Test
    public void specialTopics() {
        SpecialActivity s1 = open("s1");
        View indicator = s1.findViewById(R.id.magic_indicator);
        waitFor(() -> texts(indicator).size() == 2);
        assertEquals("[今日免单, 明日预告]", texts(indicator).toString());
        assertEquals(View.GONE, s1.findViewById(R.id.tab_layout).getVisibility());
        assertEquals("[" + server.baseUrl() + "h5/special/s1/today, " + server.baseUrl() + "h5/special/s1/tomorrow]", pages(s1, SingleWebFragment.class).toString());
        ViewPager pager = s1.findViewById(R.id.root_viewPager);
        findText(indicator, "明日预告").performClick();
        // The indicator turns the pager within the click, so the page is asserted without waiting.
        assertEquals(1, pager.getCurrentItem());

        SpecialActivity s2 = open("s2");
        View tabs = s2.findViewById(R.id.tab_layout);
        waitFor(() -> texts(tabs).size() == 2);
        assertEquals("[服饰, 数码]", texts(tabs).toString());
        assertEquals(View.GONE, s2.findViewById(R.id.magic_indicator).getVisibility());
        assertEquals("[" + server.baseUrl() + "h5/special/s2/clothes, " + server.baseUrl() + "h5/special/s2/digital]", pages(s2, WebViewFragment.class).toString());
        findText(tabs, "数码").performClick();
        // For the tab layout the page change is waited for, not asserted at once.
        waitFor(() -> ((ViewPager) s2.findViewById(R.id.root_viewPager)).getCurrentItem() == 1);
    }

    private SpecialActivity open(String id) {
        return start(SpecialActivity.class, "id", id);
    }

    /** The URLs the web pages of the pager loaded, in page order (each a fragment of exactly the given class). */
    private static List<String> pages(SpecialActivity activity, Class<? extends Fragment> type) {
        List<String> urls = new ArrayList<>();
        // The cast requires the pager's adapter to be a FragmentStatePagerAdapter; getCount gives
        // the page order walked below.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.root_viewPager)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem must hand back a fragment whose view exists, because its web view is read
            // next; a fragment without a view would throw here.
            Fragment f = adapter.getItem(i);
            // Comparing classes with assertEquals rejects subclasses as well as other types.
            assertEquals(type, f.getClass());
            // The web view sits in the private mWebView field of the progress_web_view, read by
            // reflection; its shadow reports the last URL loaded.
            urls.add(shadowOf((WebView) ReflectionHelpers.getField(f.getView().findViewById(R.id.progress_web_view), "mWebView")).getLastLoadedUrl());
        }
        return urls;
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string, or null; callers click the result at once, so a missing title fails with an
     * exception.
     */
    private static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()))
            return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
