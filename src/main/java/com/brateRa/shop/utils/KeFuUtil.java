/*
 * Opens the customer service chat screen after making sure both the app user and the ChatClient
 * session are logged in. When ChatClient has no earlier login, it logs in first. On success it
 * runs the entry method again, which now sees the session and opens the chat. Login errors are
 * shown as a toast on the main thread.
 */
package com.brateRa.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.brateRa.shop.cache.UserCache;

public class KeFuUtil {

    /**
     * Opens the customer service chat. It requires a logged-in app user and logs ChatClient in
     * with that user's mobile number and the chat password the server gave at login when needed.
     */
    public static void initoKefuChat(Activity activity) {

        //如果没登录，那就先去登录
        if (!UserCache.isLoginOrGotoLogin(activity)) return;

        if (ChatClient.getInstance().isLoggedInBefore()) {
            intoKefuChat(activity);
        } else {
            ChatClient.getInstance().login(UserCache.getLoginInfo().getMobileNumber(), UserCache.getLoginInfo().getKefuPassword(), new Callback() {
                @Override
                public void onSuccess() {
                    Logger.logE("initoKefuChat loginWithToken onSuccess");
                    // Re-entering, rather than calling intoKefuChat directly, repeats the
                    // app-login check before the chat opens.
                    initoKefuChat(activity);
                }

                @Override
                public void onError(final int code, final String error) {

                    // 回调不在主线程，切到主线程显示提示
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(error);
                        }
                    });

                    Logger.logE("initoKefuChat loginWithToken onError code =" + code + ", error =" + error);

                }

                @Override
                public void onProgress(final int progress, final String status) {
                    Logger.logE("initoKefuChat onProgress progress =" + progress + ", status =" + status);
                }
            });
        }

    }


    private static void intoKefuChat(Activity activity)
    {
        // Initializes ChatClient with console logging on every open, just before the chat intent
        // is built.
        ChatClient.getInstance().init(activity, new ChatClient.Options().setConsoleLog(true));
        Context context = activity;
        // The chat is started from the activity's context, so no new-task flag is needed.
        context.startActivity(new IntentBuilder(context)

                .setTitleName("客服消息")
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .build());
    }

}
