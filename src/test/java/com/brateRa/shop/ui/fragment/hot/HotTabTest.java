package com.brateRa.shop.ui.fragment.hot;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brateRa.shop.R;
import com.brateRa.shop.ScreenTest;
import com.brateRa.shop.modle.ProductModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The hot tab's page/home modules, then the paged guess-you-like list. */
public class HotTabTest extends ScreenTest {

    @Test
    public void hotTab() throws Exception {
        HotFragmentNew2 hot = openTab("爆款推荐", HotFragmentNew2.class);
        RecyclerView list = hot.getView().findViewById(R.id.recycle_view_list);
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        BaseQuickAdapter<ProductModel, ?> adapter = (BaseQuickAdapter<ProductModel, ?>) list.getAdapter();
        ViewGroup unset = adapter.getHeaderLayout().findViewById(R.id.view_unset);
        // grid, spacer, image rows, free-buy, time-limit buy: in the server's order
        assertEquals(5, unset.getChildCount());
        assertEquals(4, ((RecyclerView) unset.getChildAt(0)).getAdapter().getItemCount());
        assertEquals(View.class, unset.getChildAt(1).getClass());
        assertEquals(2, ((ViewGroup) unset.getChildAt(2)).getChildCount());
        assertNotNull(unset.getChildAt(3).findViewById(R.id.recycle_view_free));
        View limit = unset.getChildAt(4);
        assertEquals("限时抢购", text(limit, R.id.tv_title));
        assertEquals("电动牙刷 声波充电式", text(((RecyclerView) limit.findViewById(R.id.recycle_view_limit)).getChildAt(0), R.id.name));
        // the 30 minute countdown ticks every second
        assertEquals("00", text(limit, R.id.tv_time_00));
        assertEquals("29", text(limit, R.id.tv_time_01));
        String seconds = text(limit, R.id.tv_time_02);
        waitFor(() -> !seconds.equals(text(limit, R.id.tv_time_02)));
        assertEquals(2, ((Banner) adapter.getHeaderLayout().findViewById(R.id.banner)).getRealCount());

        // guess you like: first page by volume; at the end the last 6 are appended and paging ends
        assertEquals("猜你喜欢", text(adapter.getHeaderLayout(), R.id.tv_title_guess_like));
        assertEquals(10, adapter.getData().size());
        assertEquals("pd4001", adapter.getData().get(0).getProductId());
        NestedScrollView scroll = hot.getView().findViewById(R.id.nestedscrollview);
        // server down: the load-more fails and can be tried again, for the same page
        int port = server.port();
        server.stop();
        try {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
            waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            server = StubServer.start(port);
        }
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(16, adapter.getData().size());
        assertEquals("pd4001", adapter.getData().get(0).getProductId());
        assertEquals("tm2002", adapter.getData().get(15).getProductId());

        // back at the top, pull to refresh: modules rebuilt once, list back to page 1
        scroll.scrollTo(0, 0);
        SwipeRefreshLayout refresh = hot.getView().findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        assertEquals(5, ((ViewGroup) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.view_unset)).getChildCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void countdownTickQueuedWhenLeavingIsDropped() throws InterruptedException {
        HotFragmentNew2 hot = openTab("爆款推荐", HotFragmentNew2.class);
        waitFor(() -> hot.getView().findViewById(R.id.tv_time_02) != null);
        // the main looper runs nothing while the test sleeps, so the timer's next tick stays queued
        Thread.sleep(1100);
        destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
