/*
 * Opens the home tab and follows each of its entry points: the vertical ad pager, where a clicked
 * ad opens an H5 page or a product detail page, then the search box, customer service and
 * tutorial. Each click is checked through the intent it started from the main activity. The ad
 * pager is also given a new one-item list, and the page shown must then be built from it.
 */
package com.brateRa.shop.ui.fragment.home;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.brateRa.shop.R;
import com.brateRa.shop.ScreenTest;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.ui.activity.search_result.SearchProductActivity;
import com.brateRa.shop.ui.fragment.home.adapter.HomeFragmentViewPagerAdapter;
import com.brateRa.shop.widget.VerticalViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;

/** The home tab's TBK_HOME ad pager, search box, customer service and tutorial. */
public class HomeTabTest extends ScreenTest {

    @Test
    public void homeTab() {
        HomeFragment home = openTab("首页", HomeFragment.class);
        LinearLayout vp = home.getView().findViewById(R.id.view_vp);
        // The pager is added to view_vp at runtime, so the test waits for it before taking child
        // 0.
        waitFor(() -> vp.getChildCount() > 0);
        VerticalViewPager pager = (VerticalViewPager) vp.getChildAt(0);
        // three ads: endless vertical paging
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        // the shown ad is the first (type 1, H5 page); the next one is a product (type 3)
        ImageView ad = shownAd(home).getView().findViewById(R.id.img_item);
        // The click waits until the ad image has been set.
        waitFor(() -> ad.getDrawable() != null);
        ad.performClick();
        Intent h5 = started(main);
        assertEquals(CommonH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/activity/summer", h5.getStringExtra("bratera_EXTRA_H5_URL"));
        assertEquals("夏日活动", h5.getStringExtra("bratera_EXTRA_H5_TITLE"));
        // Jumps to position 1 without animation; the next line lets pending work run so that page
        // becomes the resumed one.
        pager.setCurrentItem(1, false);
        waitFor(() -> true);
        // pages stay fully opaque while paging (MIN_SCALE 1)
        assertEquals(1f, shownAd(home).getView().getAlpha(), 0);
        shownAd(home).getView().findViewById(R.id.img_item).performClick();
        assertEquals("https://m.shop.example/taoke/product/detail/tb1001?type=1",
                started(main).getStringExtra("bratera_EXTRA_H5_URL"));
        // a new ad list replaces the page shown
        HomeBgModel other = new HomeBgModel();
        ((HomeFragmentViewPagerAdapter) pager.getAdapter()).resetData(new ArrayList<>(Collections.singletonList(other)));
        waitFor(() -> true);
        // assertSame: the shown page's IMAGE_INFO argument must be the very object passed in, not
        // an equal one.
        assertSame(other, shownAd(home).getArguments().getSerializable("IMAGE_INFO"));

        home.getView().findViewById(R.id.view_search).performClick();
        Intent search = started(main);
        assertEquals(SearchProductActivity.class.getName(), search.getComponent().getClassName());
        // The search box opens the search screen with an empty keyword.
        assertEquals("", search.getStringExtra(SearchProductActivity.EXTRA_KEYWORD));

        // signed out: customer service asks for login first
        home.getView().findViewById(R.id.btn_service).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        home.getView().findViewById(R.id.view_tutorial).performClick();
        Intent tutorial = started(main);
        assertEquals(CommonH5Activity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("新手教程", tutorial.getStringExtra("bratera_EXTRA_H5_TITLE"));
    }

    private static Fragment shownAd(HomeFragment home) {
        // Takes the first resumed child fragment as the ad in view; get() throws if none is
        // resumed, which fails the test.
        return home.getChildFragmentManager().getFragments().stream().filter(Fragment::isResumed).findFirst().get();
    }
}
