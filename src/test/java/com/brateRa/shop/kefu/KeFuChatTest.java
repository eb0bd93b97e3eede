package com.brateRa.shop.kefu;

import android.app.Activity;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.h5.H5PageTest;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.utils.KeFuUtil;
import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Customer service asks for login first, then opens the chat screen. */
public class KeFuChatTest extends AppTest {

    @Test
    public void chatOpensAfterLogin() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        KeFuUtil.initoKefuChat(activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        H5PageTest.signIn();
        KeFuUtil.initoKefuChat(activity);
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
