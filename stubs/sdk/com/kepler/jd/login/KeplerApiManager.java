// Stand-in for the JD Kepler SDK: opens a JD url with ACTION_VIEW (the JD client or a browser)
// and reports the outcome to the OpenAppAction.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import org.json.JSONException;

public class KeplerApiManager {

    public static final int OPEN_OK = 3;
    public static final int OPEN_NO_HANDLER = 2;

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openJDUrlPage(String url, KeplerAttachParameter param, Context context,
                              OpenAppAction action, int timeout) throws JSONException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            action.onStatus(OPEN_OK);
        } catch (ActivityNotFoundException e) {
            action.onStatus(OPEN_NO_HANDLER);
        }
    }
}
