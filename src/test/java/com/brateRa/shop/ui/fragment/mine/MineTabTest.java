/*
 * Logs a user in through the SMS code API, then opens the mine tab and checks the masked phone
 * number, the coin and balance figures and the order badges filled from the stub server's replies.
 * It also follows the order links and the logout dialog, which must clear the user and start a new
 * main screen.
 */
package com.brateRa.shop.ui.fragment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.brateRa.shop.R;
import com.brateRa.shop.ScreenTest;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.network.ApiServer;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** The mine tab of a user signed in by SMS code; order pages; logout. */
public class MineTabTest extends ScreenTest {

    @Test
    public void mineTab() {
        ApiServer api = ApiRetrofit.getInstance().getApiService();
        api.getSmsCode("13800008000").blockingFirst();
        // blockingFirst makes both calls synchronous: the code is requested, then login uses the
        // code the stub server issued for that number, and the login data is cached before the tab
        // opens so it shows the signed-in user.
        UserCache.setLoginInfo(api.loginCode("13800008000", StubServer.codeFor("13800008000")).blockingFirst().getData());

        View mine = openTab("我的", MineFragment.class).getView();
        // Waits until each of these four views has text, so the replies read below have arrived.
        waitFor(() -> !text(mine, R.id.tv_badge_brand_order4).isEmpty() && !text(mine, R.id.tv_extractAmount).isEmpty()
                && text(mine, R.id.tv_user_name).contains("*") && !text(mine, R.id.coin_amount).isEmpty());
        assertEquals("138****8000", text(mine, R.id.tv_user_name));
        // first login of the day gives 100 coins
        assertEquals("100", text(mine, R.id.coin_amount));
        assertEquals("100", text(mine, R.id.coin_todayAmount));
        // pending 12.5, settled 30 + 8.8, withdrawing 20, withdrawn 50
        assertEquals("12.5", text(mine, R.id.tv_balance));
        assertEquals("38.8", text(mine, R.id.tv_unconditionalBalance));
        assertEquals("20", text(mine, R.id.tv_extractingAmount));
        assertEquals("50", text(mine, R.id.tv_extractAmount));
        // brand orders: 2 created, 1 in review, 1 sent, 1 refund
        assertEquals(" 2 ", text(mine, R.id.tv_badge_brand_order1));
        assertEquals(" 1 ", text(mine, R.id.tv_badge_brand_order4));

        mine.findViewById(R.id.view_order).performClick();
        Intent order = started(main);
        assertEquals(CommonH5Activity.class.getName(), order.getComponent().getClassName());
        assertEquals("我的订单", order.getStringExtra("bratera_EXTRA_H5_TITLE"));

        mine.findViewById(R.id.brand_order_1).performClick();
        Intent brand = started(main);
        // The brand link passes a relative path and flags the page as coming from a brand order.
        assertEquals("/client/orderList?status=1000", brand.getStringExtra("bratera_EXTRA_H5_URL"));
        assertTrue(brand.getBooleanExtra("bratera_EXTRA_H5_ISFROMBRAND", false));

        // logout: confirm, the user is cleared, back to a new main screen
        waitFor(() -> true);
        mine.findViewById(R.id.view_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The user is still logged in while the dialog is open; only the positive button logs out.
        assertTrue(UserCache.isLogin());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertFalse(UserCache.isLogin());
        assertEquals(MainActivity.class.getName(), started(main).getComponent().getClassName());
        // The old main activity must be finishing once it has started the new one.
        assertTrue(main.isFinishing());
    }

}
