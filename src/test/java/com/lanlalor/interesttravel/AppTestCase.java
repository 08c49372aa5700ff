package com.lanlalor.interesttravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.TravelServer;

/**
 * Runs the app under Robolectric against a fresh server replacement, started in-process at the app's base URL, with
 * nobody logged in; with the steps every area's tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    protected TravelServer server;

    @Before
    public void startServer() throws Exception {
        restartServer();
        UserInfoBean.getInstance().clear();
    }

    /** Starts the server replacement, afresh from its seed, at the app's address: again after a test stopped it. */
    protected void restartServer() throws IOException {
        server = TravelServer.start(URI.create(Constants.BASE_URL).getPort());
    }

    /** Closes the screens the test opened (so that none of them hears the next test's events), then the server. */
    @After
    public void stopServer() {
        try {
            for (ActivityController<?> screen : screens.values()) {
                try {
                    screen.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // already gone
                }
            }
            screens.clear();
        } finally {
            server.stop();
        }
    }

    /** Logs the seed's demo member in through the log-in screen, as the app does. */
    protected static void logIn() {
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

    /** Taps the activity's view of that id. */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the visible view under root that shows exactly the text, or the nearest parent with a click listener. */
    protected static void click(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + shown(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /**
     * Runs the main looper, on which the server's answers arrive, until the condition holds (30 s at most). A checked
     * exception of the condition comes out wrapped in an IllegalStateException.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the activity starts another and returns that intent, checked to be of the given class. */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        try {
            waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + cls.getSimpleName() + " from:\n" + shown(from) + "\ntoast: " + toast());
        }
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until the activity starts the given one, then opens it as the app would. */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        return start(cls, started(from, cls));
    }

    /** Creates and shows the activity for the intent; the test's end closes it. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClassName("com.lanlalor.interesttravel", cls.getName()));
        screens.put(controller.get(), controller);
        return controller.setup().get();
    }

    /** Closes a screen that open or start made: pauses, stops and destroys it. */
    protected static void close(Activity screen) {
        screens.remove(screen).pause().stop().destroy();
    }

    /** Hands the result a finished child set to the parent that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The texts of the visible views under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the visible views under root, one a line. */
    protected static String shown(View root) {
        StringBuilder out = new StringBuilder();
        for (String text : texts(root)) {
            out.append(text).append('\n');
        }
        return out.toString();
    }

    /** The texts the activity's screen shows, one a line. */
    protected static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The first visible TextView under root that shows exactly the text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text that the activity's view of that id shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's field of that id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the list's row at the position, scrolled to, and returns its view. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the list down past the header and lets go, as a pull to refresh. */
    protected static void pullToRefresh(View frame) {
        float dp = frame.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 250}}) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1] * dp, 0));
        }
    }

    /** The view of the dialog shown last. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The text of the toast shown last. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form to the server replacement, as another device would, and returns the answer's envelope. */
    protected static JSONObject post(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return JSON.parseObject(in.useDelimiter("\\A").next());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Posts a form as post does, for an answer that must be a success (code 200): its envelope. */
    protected static JSONObject api(String path, String... keyValues) {
        JSONObject answer = post(path, keyValues);
        assertEquals(answer.getString("msg"), "200", answer.getString("code"));
        return answer;
    }
}
