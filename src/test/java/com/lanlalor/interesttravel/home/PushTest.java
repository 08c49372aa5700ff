/*
 * Delivers the push client's broadcasts to the manifest-registered receiver and checks what it
 * does with each. A shown notification or a new registration id starts nothing, while opening a
 * notification starts the message list. A custom message whose token differs from the logged-in
 * one logs the member out, clears the stored push alias, finishes the home page and starts the
 * login screen. A matching token changes nothing.
 */
package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.me.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The broadcasts the push client sends, to the receiver the manifest registers. */
public class PushTest extends HomeCase {

    @Test
    public void openingANotificationShowsTheMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Neither a shown notification nor a registration id may start a screen; this is checked
        // on the application's queue of started activities.
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "r1"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Opening the same notification starts MessageActivity from the application context.
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aPushedTokenOfAnotherLogInLogsOut() throws Exception {
        MainActivity main = home();
        logIn();
        String token = UserInfoBean.getInstance().getToken();
        // the same log-in: nothing happens
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"token\":\"" + token + "\"}"));
        assertEquals("1", UserInfoBean.getInstance().getId());
        assertFalse(main.isFinishing());

        // A token other than the member's counts as another log-in: id and token are emptied and
        // the "alias" entry in the "jpush" preferences is cleared.
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"token\":\"elsewhere\"}"));
        assertEquals("", UserInfoBean.getInstance().getId());
        assertEquals("", UserInfoBean.getInstance().getToken());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getString("alias", ""));
        assertTrue(main.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("flag"));
        // a receiver is no activity: Android starts a screen from it only in a new task
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login screen built from that intent still fills the phone field with 13800000001,
        // although the member's id and token were already cleared.
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.phone_edit)).getText().toString());
    }

    /**
     * Under Robolectric, sendBroadcast only queues the delivery. Idling the main looper runs the
     * receiver, and anything it posts, before the test asserts.
     */
    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
