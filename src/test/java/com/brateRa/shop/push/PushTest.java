/*
 * Follows a push from arrival to target screen. GtIntentService is started with an intent carrying
 * taskid, messageid and a JSON payload, and must start MainActivity with that payload as
 * push_data. That same intent then builds MainActivity, whose started intents are read until one
 * names a component. That intent must open the special screen with the payload's displayId.
 */
package com.brateRa.shop.push;

import android.app.Application;
import android.content.Intent;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.gtManager.GtIntentService;
import com.brateRa.shop.ui.activity.main.MainActivity;
import com.brateRa.shop.ui.activity.special.SpecialActivity;
import com.brateRa.shop.utils.GuildUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message opens MainActivity with push_data, which jumps to the message's target. */
public class PushTest extends AppTest {

    @Test
    public void pushOpensMainScreenAndJumpsToTarget() {
        Application app = RuntimeEnvironment.getApplication();
        GuildUtil.setUserPolicyAgree(app);
        String payload = "{\"type\":4,\"displayId\":\"s1\",\"title\":\"0元购专区\"}";
        Intent push = new Intent(app, GtIntentService.class).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", payload);
        // startCommand delivers the push intent to the service; the activity start comes later, so
        // the next lines poll for it.
        Robolectric.buildService(GtIntentService.class, push).create().startCommand(0, 1);
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(payload, started[0].getStringExtra("push_data"));

        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        MainActivity main = c.get();
        Intent target = shadowOf(main).getNextStartedActivity();
        while (target.getComponent() == null) // the permission requests come after the jump
            target = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), target.getComponent().getClassName());
        // Type 4 maps to SpecialActivity, with displayId passed on as id.
        assertEquals("s1", target.getStringExtra("id"));
        c.destroy();
    }
}
