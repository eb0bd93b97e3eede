// Stand-in for the one-key carrier login SDK: no carrier gateway is reachable here, so every
// token request fails on the main thread with errorCode -20203 (no carrier operator obtained);
// the app then switches to SMS-code login. No auth page is ever shown.
package com.qipeng.yp.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.qipeng.yp.onelogin.callback.AbsQPResultCallback;
import com.qipeng.yp.onelogin.callback.QPResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class QPOneLogin {

    public static final String ERROR_NO_OPERATOR = "-20203";

    private static final QPOneLogin INSTANCE = new QPOneLogin();

    public static QPOneLogin getInstance() {
        return INSTANCE;
    }

    public void requestToken(OneLoginThemeConfig config, AbsQPResultCallback callback) {
        failNoOperator(callback);
    }

    public void requestSmsToken(QPResultCallback callback) {
        failNoOperator(callback);
    }

    /** No auth page is ever shown, so there is nothing to close. */
    public void dismissAuthActivity() {
    }

    private void failNoOperator(QPResultCallback callback) {
        String json;
        try {
            json = new JSONObject().put("errorCode", ERROR_NO_OPERATOR).put("msg", "no carrier operator available").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onFail(json));
    }
}
