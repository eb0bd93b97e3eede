package com.brateRa.shop.ui.fragment.save;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brateRa.shop.R;
import com.brateRa.shop.ScreenTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** The save-money tab's platform and brand rebate rows; pull to refresh reloads them. */
public class SaveTabTest extends ScreenTest {
    private static final String SHOWN = "[平台返利, 淘宝, 天猫, 京东, 拼多多, 品牌省钱, 潮衣坊, 声动数码, 睡眠家纺, 牧场乳业]";

    @Test
    public void saveTab() throws Exception {
        View save = openTab("省钱", SaveMoneyFragment.class).getView();
        RecyclerView rows = save.findViewById(R.id.recycle_view);
        SwipeRefreshLayout refresh = save.findViewById(R.id.refreshLayout);
        waitFor(() -> texts(rows).size() == 10);
        assertEquals(SHOWN, texts(rows).toString());
        assertFalse(refresh.isRefreshing());

        // a pull shows the spinner and calls the layout's listener; the reload answers and stops it
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        waitFor(() -> texts(rows).size() == 10);
        assertEquals(SHOWN, texts(rows).toString());

        // server down: the pull stops and the rows stay
        int port = server.port();
        server.stop();
        try {
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(SHOWN, texts(rows).toString());
        } finally {
            server = StubServer.start(port);
        }
    }
}
