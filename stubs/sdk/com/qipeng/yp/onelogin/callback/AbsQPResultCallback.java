// Stand-in for the one-key carrier login SDK: result of requestToken plus the auth page events.
package com.qipeng.yp.onelogin.callback;

import android.app.Activity;

public abstract class AbsQPResultCallback implements QPResultCallback {

    public abstract void onAuthActivityCreate(Activity activity);

    public abstract void onAuthWebActivityCreate(Activity activity);

    public abstract void onLoginButtonClick();

    public abstract void onPrivacyCheckBoxClick(boolean isChecked);

    public abstract void onPrivacyClick(String name, String url);
}
