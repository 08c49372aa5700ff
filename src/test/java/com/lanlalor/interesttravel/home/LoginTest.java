/*
 * Checks the log-in screen's local checks, its password eye, a failed and a good log-in against
 * the test server, and what a good log-in leaves in UserInfoBean and the push alias. The second
 * test opens the screen with flag 1 after clearing the member, as after a log-out. It then follows
 * the screen's links and its move to the main screen. assertToast covers checks made before any
 * request: it taps log-in and expects the toast at once.
 */
package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.me.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends HomeCase {

    /**
     * The message icon needs a member, so tapping it opens the log-in screen.
     */
    @Test
    public void logInChecksThenKeepsTheMember() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.msg_rl));
        LoginActivity login = open(main, LoginActivity.class);
        EditText account = login.findViewById(R.id.phone_edit);
        EditText password = login.findViewById(R.id.password_edit);
        // Spaces alone count as no account. The checks run in order: account, then password, then
        // a length of 6 to 16, so 12345 fails on length.
        account.setText("  ");
        assertToast(login, "请输入账号");
        account.setText("13800000001");
        assertToast(login, "请输入密码");
        password.setText("12345");
        assertToast(login, "请输入6至16位密码");
        // A wrong 7-character password passes the local checks, but the server rejects it. The
        // test therefore waits for the toast, and no member id is kept.
        password.setText("1234567");
        tap(login.findViewById(R.id.login_btn));
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", UserInfoBean.getInstance().getId());

        // the eye shows the password, and hides it again
        tap(login.findViewById(R.id.eye_img));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login.findViewById(R.id.eye_img));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The right password closes the screen with RESULT_OK and fills the member from the
        // server: a 32-character token, VIP flag 1, level 2 and 500 points.
        password.setText("123456");
        tap(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserInfoBean user = UserInfoBean.getInstance();
        assertEquals("1", user.getId());
        assertEquals(32, user.getToken().length());
        assertEquals("旅行家小王", user.getUserName());
        assertEquals("1", user.getIsVip());
        assertEquals("2", user.getVipLevel());
        assertEquals("500", user.getJifen());
        // The push alias saved in the jpush preferences is the member id, 1.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getString("alias", ""));
        // now the message icon opens the messages
        tap(main.findViewById(R.id.msg_rl));
        started(main, com.lanlalor.interesttravel.ui.me.MessageActivity.class);
    }

    /** Opened with flag "1" (after a log-out): the last account is filled in, and log-in goes to the main screen. */
    @Test
    public void afterALogOutTheLastAccountIsFilledIn() throws Exception {
        logIn();
        // clear() drops the member, yet the screen opened with flag 1 still fills in the last
        // account that logged in.
        UserInfoBean.getInstance().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.phone_edit)).getText().toString());
        // Register and forgot-password start the same screen, with type 1 and type 2.
        tap(login.findViewById(R.id.register_tv));
        assertEquals("1", started(login, RegisterActivity.class).getStringExtra("type"));
        tap(login.findViewById(R.id.forget_password_tv));
        assertEquals("2", started(login, RegisterActivity.class).getStringExtra("type"));
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        tap(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        // Opened with flag 1, a good log-in starts the main screen.
        started(login, MainActivity.class);
        assertEquals("1", UserInfoBean.getInstance().getId());
    }

    /**
     * The toast is read right after the tap with no wait, because these checks run before any
     * request, and the screen must stay open.
     */
    private static void assertToast(LoginActivity login, String text) throws Exception {
        tap(login.findViewById(R.id.login_btn));
        assertEquals(text, toast());
        assertFalse(login.isFinishing());
    }
}
