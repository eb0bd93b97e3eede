/*
 * Drives the search results screen against the stub server. It seeds twelve products and caches
 * the channels first, then checks the first page and channel tabs, a failed and retried load-more,
 * price sort both ways, a channel filter, the banner and product intents, and a pull with an empty
 * box. The seeded products are taken out again in the finally block. The second test wraps the
 * presenter around a recording view to check that the reply to a replaced request never reaches
 * it.
 */
package com.brateRa.shop.ui.activity.search_result;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brateRa.shop.ScreenTest;
import com.brateRa.shop.R;
import com.brateRa.shop.cache.TkChannelCache;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.ui.activity.special.SpecialActivity;
import com.brateRa.shop.ui.fragment.hot.adapter.GoodsAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search, channel tabs, price sort, next page, TBK_SEARCH banner, product detail. */
public class SearchTest extends ScreenTest {

    @Test
    public void search() throws Exception {
        // 12 socks (prices 11..22, odd ids Taobao, even ids JD): more than one page of 10
        List<JsonElement> added = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Worked for i = 3: id ws03, price 13, volume 3, externalType 2 - 3 % 2 = 1; for i = 4
            // the type is 2. That gives six products of each type and prices rising with the id,
            // which the sort and channel checks below rely on.
            added.add(JsonParser.parseString(String.format("{productId:'ws%02d',name:'棉袜子 %d双',image:'static/p_ws.png',externalType:%d,"
                    + "shopName:'袜业店',price:'%d',couponAmount:'0',commissionRate:0.1,volume:%d}", i, i, 2 - i % 2, 10 + i, i)));
        }
        added.forEach(products()::add);
        // the channels are cached first, so the screen searches once (a first load searches again when its tabs arrive)
        List<?>[] channels = {null};
        TkChannelCache.getChannelList(list -> channels[0] = list);
        waitFor(() -> channels[0] != null && channels[0].size() == 4);
        try {
            SearchProductActivity activity = start(SearchProductActivity.class, SearchProductActivity.EXTRA_KEYWORD, "袜子");
            RecyclerView list = activity.findViewById(R.id.recycle_view_list);
            GoodsAdapter adapter = (GoodsAdapter) list.getAdapter();
            // Ten of the twelve fill the first page, leaving a second page for load-more; the one
            // header holds the banner read later.
            waitFor(() -> adapter.getData().size() == 10 && adapter.getHeaderLayoutCount() == 1);
            assertEquals("ws01", adapter.getData().get(0).getProductId());

            TabLayout tabs = activity.findViewById(R.id.root_tab);
            waitFor(() -> tabs.getTabCount() == 4);
            assertEquals("全部淘宝京东拼多多", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText() + tabs.getTabAt(3).getText());

            // server down: the load-more fails and can be tried again, for the same page
            int port = server.port();
            // Stopping the server makes the next page request fail, while its port is kept for the
            // restart.
            server.stop();
            try {
                list.scrollToPosition(adapter.getItemCount() - 1);
                waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
            } finally {
                // server now points at the new instance, so products() reaches that instance's
                // list and the twelve products are added to it again.
                server = StubServer.start(port);
                added.forEach(products()::add);
            }

            // load more: the next page is appended, then paging ends
            adapter.getLoadMoreModule().loadMoreToLoading();
            waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
            assertEquals(12, adapter.getData().size());
            assertEquals("ws12", adapter.getData().get(11).getProductId());

            // price: first tap highest first with the down arrow, second tap lowest first with the up arrow
            ImageView arrow = activity.findViewById(R.id.img_price);
            // Each tap starts over from page one, which is why only ten items are left after the
            // second tap: ws12 (price 22) leads first, then ws01 (price 11).
            activity.findViewById(R.id.view_sort_price).performClick();
            waitFor(() -> "ws12".equals(adapter.getData().get(0).getProductId()));
            assertEquals(R.mipmap.icon_triangle_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
            activity.findViewById(R.id.view_sort_price).performClick();
            waitFor(() -> "ws01".equals(adapter.getData().get(0).getProductId()));
            assertEquals(R.mipmap.icon_triangle_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
            assertEquals(10, adapter.getData().size());

            // channel JD: only its six
            tabs.getTabAt(2).select();
            waitFor(() -> adapter.getData().size() == 6);
            for (ProductModel p : adapter.getData())
                assertEquals(2, p.getExternalType());

            // the TBK_SEARCH banner opens its special topic
            Banner banner = adapter.getHeaderLayout().findViewById(R.id.banner);
            assertEquals(1, banner.getRealCount());
            ((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
            Intent special = started(activity);
            assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
            assertEquals("s1", special.getStringExtra("id"));

            // a product opens its detail page
            list.scrollToPosition(1);
            waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
            View first = list.findViewHolderForAdapterPosition(1).itemView;
            TextView name = first.findViewById(R.id.tv_name);
            waitFor(() -> name.getText().toString().contains("棉袜子 2双"));
            first.performClick();
            Intent detail = started(activity);
            assertEquals(CommonH5Activity.class.getName(), detail.getComponent().getClassName());
            // The detail URL ends in the product id and type=2, its externalType.
            assertEquals("https://m.shop.example/taoke/product/detail/ws02?type=2", detail.getStringExtra("bratera_EXTRA_H5_URL"));

            // an empty box: a pull has nothing to search and stops at once
            ((EditText) activity.findViewById(R.id.et_search)).setText("");
            SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            // Checked at once, without waiting: the empty keyword must stop the spinner inside
            // onRefresh itself.
            assertFalse(refresh.isRefreshing());
        } finally {
            // Takes the seeded products out of the list of the server now held, also when an
            // assertion has failed.
            for (JsonElement p : added)
                products().remove(p);
        }
    }

    private static JsonArray products() {
        // Reads the private data field of the current server object by reflection, so after a
        // restart it returns the new instance's products array.
        return ((JsonObject) ReflectionHelpers.getField(server, "data")).getAsJsonArray("products");
    }

    /** The reply to a search that a newer one (here a sort) replaced no longer reaches the view. */
    @Test
    public void replacedSearchReplyIsDropped() {
        List<Integer> shown = new ArrayList<>();
        ProductSearchPresenter presenter = new ProductSearchPresenter(new SearchProductContract.View() {
            // Each call is recorded: a refreshed list as its size (0 for null), a load-more as -1
            // and a failure as -2.
            public void refreshListSuccess(List<ProductModel> list) { shown.add(list == null ? 0 : list.size()); }
            public void loadMoreListSuccess(boolean finish, List<ProductModel> list) { shown.add(-1); }
            public void loadListFail() { shown.add(-2); }
            public void changeBg(List<HomeBgModel> list) {}
        });
        presenter.searchByNewKeyword("耳机");
        waitFor(() -> shown.size() == 1);
        // The load-more is sent and replaced at once by a price sort, before either reply is
        // handled.
        presenter.loadMoreProductList();
        presenter.sortSearch(1);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
        // Exactly two entries, both equal to the first search's size: the sorted refresh shows the
        // same count, and no -1 or -2 means the load-more reply was dropped.
        assertEquals(Arrays.asList(shown.get(0), shown.get(0)), shown);
    }
}
