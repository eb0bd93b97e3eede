/*
 * Checks how BaseObserver reports failures and how an unauthorised reply signs the user out. A
 * recording observer logs each callback, and a request with a token the stub server rejects is
 * sent. The test then follows the launch of MainActivity and of the login screen that comes from
 * it. It also checks that while UserCache.isInReLogin is set, another unauthorised reply neither
 * signs the user out nor starts an activity.
 */
package com.brateRa.shop.base;

import android.Manifest;
import android.content.Intent;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.LoginInfoModel;
import com.brateRa.shop.modle.UserInfoModel;
import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.ui.activity.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ObserverAndCacheTest extends AppTest {
    /**
     * Records each callback as text in call order, so a single list shows both the outcome and
     * that completion followed it.
     */
    private static class Log extends BaseObserver<BaseModel<UserInfoModel>> {
        final List<String> calls = new ArrayList<>();

        public void onSuccess(BaseModel<UserInfoModel> m) { calls.add("success " + m.getCode()); }

        public void onError(String msg) { calls.add(msg); }

        public void onComplete() { calls.add("complete"); }
    }

    /** Asks account/info (needs a valid token) signed in with a token the server does not know. */
    private static Log expiredTokenRequest() {
        // Stores a login whose token the stub server does not accept, so the account request is
        // answered as unauthorised.
        UserCache.setLoginInfo(new Gson().fromJson("{\"token\":\"expired\"}", LoginInfoModel.class));
        Log log = new Log();
        ApiRetrofit.getInstance().getApiService().getInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(log);
        // Waits for onComplete, which the assertions show also follows onError and onSuccess.
        waitFor(() -> log.calls.contains("complete"));
        return log;
    }

    @Test
    public void baseObserverCompletesAfterErrorAndReLoginsOn401() {
        Log failed = new Log();
        // A ConnectException fails the stream at once; the observer turns it into a
        // network-failure message and still calls onComplete afterwards.
        Observable.<BaseModel<UserInfoModel>>error(new ConnectException()).subscribe(failed);
        assertEquals(Arrays.asList("网络连接失败，请检查网络", "complete"), failed.calls);

        // not logged in (401): the user is cleared and MainActivity opens the login screen
        UserCache.isInReLogin = false;
        // The unauthorised reply arrives at onSuccess with code 401 rather than at onError.
        assertEquals(Arrays.asList("success 401", "complete"), expiredTokenRequest().calls);
        assertFalse(UserCache.isLogin());
        // The re-login shows up as a launch of MainActivity with isStartLogin set to true, started
        // from the application context.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isStartLogin", false));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        // MainActivity started from that intent goes on to open LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();

        // while the login screen is up, no second re-login
        UserCache.isInReLogin = true;
        try {
            // The same expired-token request as before; with the flag set, the user stays signed
            // in and nothing is launched.
            expiredTokenRequest();
            assertTrue(UserCache.isLogin());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Reset even when an assertion fails, so that a failure here cannot block re-login for
            // later tests.
            UserCache.isInReLogin = false;
        }
    }
}
