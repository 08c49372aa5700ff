package com.lanlalor.interesttravel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.TravelServer;

/**
 * Runs the app under Robolectric against a fresh server replacement, started in-process at the app's base URL, with
 * nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected TravelServer server;

    @Before
    public void startServer() throws Exception {
        server = TravelServer.start(URI.create(Constants.BASE_URL).getPort());
        UserInfoBean.getInstance().clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the seed's demo member in through the log-in screen, as the app does. */
    protected static void logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        tap(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
    }

    /**
     * Taps a view after the looper has run, as between two real taps. ButterKnife drops a tap made within the same
     * frame as the last one, by a static flag that a view posts to reset; a view that left its window (or the last
     * test) may never reset it, so the next frame is marked here. What the tap posts runs before it returns.
     */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, on which the server's answers arrive, until the condition holds (30 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
