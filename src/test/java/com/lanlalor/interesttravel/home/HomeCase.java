package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.constant.Constants;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Scanner;

import butterknife.internal.DebouncingOnClickListener;

/** The home area's test helpers: the launcher with its home page filled, and the screen an activity started. */
public abstract class HomeCase extends AppTestCase {

    /**
     * A tap, in a frame of its own. ButterKnife's click listeners take one click per frame and re-enable on the next
     * frame, which the paused looper does not always run (a screen not yet drawn); so the next frame is made here,
     * before and after, lest a later tap or test find them disabled.
     */
    static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enabled.setBoolean(null, true);
    }

    /** Starts the launcher and waits until the home page shows the server's sections. */
    static MainActivity home() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup sections = main.findViewById(R.id.list_ll);
        waitFor(() -> sections.getChildCount() > 0);
        return main;
    }

    /** The intent of the screen the activity started last, checked to be of the given class. */
    static Intent started(Activity activity, Class<? extends Activity> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the activity started last, checked to be of the given class. */
    static <T extends Activity> T follow(Activity activity, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(activity, cls)).setup().get();
    }

    /** Signs a new member up (as another device would) and logs them in through the log-in screen. */
    void logInNewMember(String mobile) throws Exception {
        api("api/extension/login/send_msgcode", "mobile", mobile);
        api("api/extension/login/register", "mobile", mobile, "password", "654321", "code", server.store().smsCode(mobile));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_edit)).setText("654321");
        click(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
    }

    /** The list's row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root that shows the text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The demo member's order of line 102 for two adults, as the order form makes it: its id, ordersn and payprice. */
    static JSONObject lineOrder() throws IOException {
        return api("api/extension/line/create_order", "member_id", "1", "line_id", "102", "suit_id", "1021",
                "usedate", LocalDate.now().plusDays(2).toString(), "ding_num", "2", "name", "王", "phone", "13800000001",
                "total_price", "5360", "isneedpiao", "0").getJSONObject("orderinfo");
    }

    /** What another device does: posts the fields to the server's path and returns the answer's content. */
    static JSONObject api(String path, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        JSONObject answer;
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            answer = JSON.parseObject(in.useDelimiter("\\A").next());
        }
        assertEquals(answer.getString("msg"), "200", answer.getString("code"));
        return answer.getJSONObject("content");
    }
}
