package com.brateRa.shop.kefu;

import android.app.Activity;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.h5.H5PageTest;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.ui.fragment.home.HomeFragPresenter;
import com.brateRa.shop.utils.KeFuUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Customer service asks for login first, then opens the chat screen with the user's own chat account. */
public class KeFuChatTest extends AppTest {

    @Test
    public void chatOpensAfterLogin() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        KeFuUtil.initoKefuChat(activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        H5PageTest.signIn();
        // at login the chat account is registered with the password the server gave this user
        new HomeFragPresenter(null).kefuRegister();
        Field chatUser = ChatClient.class.getDeclaredField("currentUser");
        chatUser.setAccessible(true);
        chatUser.set(ChatClient.getInstance(), null);
        KeFuUtil.initoKefuChat(activity);
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the phone number with a fixed password does not sign in to that account
        boolean[] signedIn = {true};
        ChatClient.getInstance().login(UserCache.getLoginInfo().getMobileNumber(), "123456", new Callback() {
            public void onSuccess() {}
            public void onError(int code, String error) { signedIn[0] = false; }
            public void onProgress(int progress, String status) {}
        });
        assertFalse(signedIn[0]);
    }
}
