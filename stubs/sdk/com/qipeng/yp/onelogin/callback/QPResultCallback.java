// Stand-in for the one-key carrier login SDK: result of a token request (a JSON string).
package com.qipeng.yp.onelogin.callback;

public interface QPResultCallback {
    void onSuccess(String result);

    void onFail(String result);
}
