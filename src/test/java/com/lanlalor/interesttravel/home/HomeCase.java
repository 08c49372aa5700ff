package com.lanlalor.interesttravel.home;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;

import org.robolectric.Robolectric;

import java.time.LocalDate;

/** The home area's test helpers: the launcher with its home page filled, and members and orders made on the server. */
public abstract class HomeCase extends AppTestCase {

    /** Starts the launcher and waits until the home page shows the server's sections. */
    static MainActivity home() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup sections = main.findViewById(R.id.list_ll);
        waitFor(() -> sections.getChildCount() > 0);
        return main;
    }

    /** Signs a new member up (as another device would) and logs them in through the log-in screen. */
    void logInNewMember(String mobile) {
        api("api/extension/login/send_msgcode", "mobile", mobile);
        api("api/extension/login/register", "mobile", mobile, "password", "654321", "code", server.store().smsCode(mobile));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edit, mobile);
        type(login, R.id.password_edit, "654321");
        tap(login, R.id.login_btn);
        waitFor(login::isFinishing);
    }

    /** The demo member's order of line 102 for two adults, as the order form makes it: its id, ordersn and payprice. */
    static JSONObject lineOrder() {
        return api("api/extension/line/create_order", "member_id", "1", "line_id", "102", "suit_id", "1021",
                "usedate", LocalDate.now().plusDays(2).toString(), "ding_num", "2", "name", "王", "phone", "13800000001",
                "total_price", "5360", "isneedpiao", "0").getJSONObject("content").getJSONObject("orderinfo");
    }
}
