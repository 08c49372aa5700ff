package com.lanlalor.interesttravel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.model.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.concurrent.Callable;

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

    /** Runs the main looper, on which the server's answers arrive, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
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
