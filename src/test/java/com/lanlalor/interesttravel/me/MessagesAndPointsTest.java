/*
 * Checks three me-tab screens: the message list, which a new member finds holding the sign-up
 * welcome and can clear on the server; the U-coin page with the 100-coin sign-up reward and the
 * rules link; and the travel notes, which show only the logged-in member's own. Each sign-up uses
 * its own phone number.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.ui.me.MessageActivity;
import com.lanlalor.interesttravel.ui.me.MyIntegralActivity;
import com.lanlalor.interesttravel.ui.me.MyTravelActivity;
import com.lanlalor.interesttravel.model.UserInfoBean;

import org.junit.Test;

/** The member's messages, U-coins and travel notes. */
public class MessagesAndPointsTest extends MeTestCase {

    /**
     * Searches the whole window, so titles and rows both count, and returns null when the text
     * isn't shown.
     */
    private static View shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void messagesAreListedAndClearedOnTheServer() throws Exception {
        newMember("13900000006");
        openMe();
        tap(me(R.id.my_msg_ll));
        MessageActivity messages = open(main, MessageActivity.class);
        waitFor(() -> shows(messages, "欢迎加入") != null);
        assertNotNull(shows(messages, "注册成功，已赠送U币100"));

        // The title bar asks to clear all messages, and after confirming both the adapter and the
        // server list must be empty.
        tap(messages.findViewById(R.id.my_titleview));
        tapInDialog("确定");
        waitForToast("操作成功");
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.m_recyclerview)).getAdapter().getItemCount());
        assertEquals(0, api("api/extension/mine/my_message", "memberid", UserInfoBean.getInstance().getId())
                .getJSONObject("content").getJSONArray("list").size());
    }

    @Test
    public void uCoinsListThePointsAndTheRulesPage() throws Exception {
        newMember("13900000007");
        openMe();
        tap(me(R.id.integral_tv));
        MyIntegralActivity points = open(main, MyIntegralActivity.class);
        // The balance arrives after the screen opens, so the test waits for it before checking the
        // reward row.
        waitFor(() -> text(points, R.id.integral_tv).equals("100"));
        assertNotNull(shows(points, "注册奖励"));
        assertNotNull(shows(points, "+100"));
        assertEquals(View.GONE, points.findViewById(R.id.empty_ll).getVisibility());

        tap(points, R.id.integral_rule_tv);
        // The rules link starts a web-page screen whose title extra names the rules.
        waitFor(() -> shadowOf(points).peekNextStartedActivity() != null);
        assertEquals("U币规则", started(points, WebViewActivity.class).getStringExtra("title"));

        returnTo(main, points);
        assertEquals("U币100", text(me(R.id.integral_tv)));
    }

    @Test
    public void myTravelNotesAreTheMembersOwn() throws Exception {
        logIn();
        openMe();
        tap(me(R.id.my_travel_ll));
        MyTravelActivity notes = open(main, MyTravelActivity.class);
        assertNotNull(shows(notes, "我的游记攻略"));
        waitFor(() -> shows(notes, "大理三天两夜慢游攻略") != null);
        assertNotNull(shows(notes, "三亚看海的日子"));

        // A member with no notes sees the placeholder and none of the first member's notes.
        newMember("13900000008");
        openMe();
        tap(me(R.id.my_travel_ll));
        MyTravelActivity none = open(main, MyTravelActivity.class);
        waitFor(() -> none.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertNull(shows(none, "大理三天两夜慢游攻略"));
    }
}
