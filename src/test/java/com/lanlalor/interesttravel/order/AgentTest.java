/*
 * Tests the agent centre and the screens it leads to. These are the member's group-buy list with a
 * countdown on each row; the discount, buy-one-get-one and launch zones; the filter drawer;
 * launching a group buy through its detail, order form and payment; and the order form's limits.
 * Lists are read through titles. The store is padded with OrderCase.copies to reach a second page.
 * failAPage and nextPage stop the server during a load-more, then load the page again. Payment is
 * completed through OrderCase.pay.
 */
package com.lanlalor.interesttravel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.agent.AgentActivity;
import com.lanlalor.interesttravel.ui.me.agent.FillPintuanInfoActivity;
import com.lanlalor.interesttravel.ui.me.agent.PintuanDetailActivity;
import com.lanlalor.interesttravel.ui.me.agent.SaleActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.function.BiConsumer;

public class AgentTest extends OrderCase {

    /**
     * Taps the launcher's agent entry and returns the AgentActivity that the tap started.
     */
    static AgentActivity agentCentre(MainActivity main) throws Exception {
        tap(main, R.id.agent_tv);
        return open(main, AgentActivity.class);
    }

    /** The titles and prices of a list's rows, one row a line. */
    static String titles(RecyclerView list, int count) throws Exception {
        // Waits for the exact count, so a list with more or fewer rows fails the wait.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            TextView price = row(list, i).findViewById(R.id.new_price_tv);
            // Each line holds the row's title, a space and its new_price_tv text, e.g. "泰国曼谷芭提雅6日游
            // ¥3999\n".
            out.append(((TextView) row(list, i).findViewById(R.id.title_tv)).getText()).append(' ').append(price.getText()).append('\n');
        }
        return out.toString();
    }

    /** The agent centre lists the member's group buys, each counting down to its end; a row opens it. */
    @Test
    public void myGroupBuysCountDownToTheirEnds() throws Exception {
        AgentActivity agent = agentCentre(me());
        RecyclerView list = agent.findViewById(R.id.m_recyclerview);
        // Each entry holds a title prefix, the joined/capacity count and the day count that the
        // row's countdown must start with.
        String[][] rows = {{"云南6日游 拼团特惠", "7/20人", "10天"}, {"泰国6日游 拼团特惠", "9/15人", "6天"}};
        for (int i = 0; i < rows.length; i++) {
            TextView date = row(list, i).findViewById(R.id.date_tv);
            // The countdown is filled in after binding, so each row first waits for the full
            // days/hours/minutes/seconds format.
            waitFor(() -> date.getText().toString().matches("\\d+天\\d+小时\\d+分\\d+秒 后结束"));
            String shown = shown(row(list, i));
            assertTrue(shown, shown.startsWith(rows[i][0]) && shown.contains(rows[i][1]));
            assertTrue(date.getText().toString(), date.getText().toString().startsWith(rows[i][2]));
        }
        tap(row(list, 1));
        PintuanDetailActivity detail = open(agent, PintuanDetailActivity.class);
        waitShown(detail, "PT2026002");
        TextView buy = detail.findViewById(R.id.reservation_now_tv);
        assertEquals("立即购买", buy.getText().toString());
        // The second group buy's detail shows the buy button, but disabled.
        assertFalse(buy.isEnabled());
    }

    /**
     * The agent centre's group buys and a sale zone's lines, more than a page: the group buys' rows, recycled as the
     * list scrolls, count down to their own ends (an ended one says so); in both lists a page that failed to load
     * comes with the next load-more.
     */
    @Test
    public void longListsAndAPageThatFailed() throws Exception {
        // Copy 0 ended 60 seconds ago. Copy i ends i days and one hour from now, so its countdown
        // starts with "i天": copy 3 ends 3 days 1 hour ahead and shows "3天1小时…".
        BiConsumer<Integer, JSONObject> ends = (i, t) -> t.fluentPut("title", "加开拼团" + i)
                .put("endtime", String.valueOf(System.currentTimeMillis() / 1000 + (i == 0 ? -60 : i * 86400 + 3600)));
        // Ten copies after the two stored group buys make twelve rows; copy i sits at position i +
        // 2.
        copies("tuans", 10, ends);
        AgentActivity agent = agentCentre(me());
        RecyclerView list = agent.findViewById(R.id.m_recyclerview);
        // Position 2 is copy 0, whose end has already passed.
        assertEquals("已结束", ((TextView) row(list, 2).findViewById(R.id.date_tv)).getText().toString());
        // Scrolling through positions 3 to 9 makes the list recycle row views, so the checks below
        // read views that were rebound to new positions.
        for (int i = 3; i < 10; i++) {
            row(list, i);
        }
        // Sleeping past a second and idling the main looper lets the countdowns run before they
        // are read.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            // Only attached children at positions 3–9 are checked. Position p holds copy p − 2 and
            // must start with p − 2 days: position 5 shows "3天…".
            if (position > 2 && position < 10) {
                String date = ((TextView) list.getChildAt(i).findViewById(R.id.date_tv)).getText().toString();
                assertTrue(position + ": " + date, date.startsWith((position - 2) + "天"));
            }
        }
        failAPage(list);
        restartServer();
        copies("tuans", 10, ends);
        // The retried page brings the remaining rows: twelve in all, the last titled 加开拼团9 (copy 9
        // at position 11).
        assertEquals("加开拼团9", ((TextView) nextPage(list, 12).findViewById(R.id.title_tv)).getText().toString());

        // The discount zone's lines are padded the same way and go through the same
        // failed-then-retried page.
        copies("lines", 10, (i, line) -> line.put("title", "加开线路" + i));
        tap(agent, R.id.zhekou_img);
        list = open(agent, SaleActivity.class).findViewById(R.id.m_recyclerview);
        failAPage(list);
        restartServer();
        copies("lines", 10, (i, line) -> line.put("title", "加开线路" + i));
        assertEquals("加开线路9", ((TextView) nextPage(list, 12).findViewById(R.id.title_tv)).getText().toString());
    }

    /** With the connection down, scrolls the list's ten rows to its load-more footer, whose page fails. */
    private void failAPage(RecyclerView list) {
        // The load-more state is read from the PtrFrameLayout that wraps the list.
        PtrFrameLayout frame = (PtrFrameLayout) list.getParent();
        // Eleven items: the first page's ten rows plus the footer at position 10.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        server.stop();
        // Scrolling to the footer starts a load-more while the server is down.
        row(list, 10);
        // Returns only after the failed load-more has ended, so a later scroll can start another.
        waitFor(() -> !frame.isLoadingMore());
    }

    /** Loads more again, until the list holds the given rows; the last row. */
    private static View nextPage(RecyclerView list, int count) {
        // Scrolling back to the top and then down to position 10 again triggers a fresh load-more.
        row(list, 0);
        row(list, 10);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return row(list, count - 1);
    }

    /** The discount and buy-one-get-one zones list their lines; the filter drawer narrows them; a row opens the line. */
    @Test
    public void saleZonesAndTheirFilter() throws Exception {
        AgentActivity agent = agentCentre(me());
        tap(agent, R.id.zengsong_img);
        SaleActivity zone = open(agent, SaleActivity.class);
        assertTrue(shown(zone).contains("买一送一专区"));
        // The buy-one-get-one zone lists two lines.
        assertEquals("海南三亚5日自由行 ¥2680\n西双版纳3日亲子游 ¥1680\n", titles(zone.findViewById(R.id.m_recyclerview), 2));

        tap(agent, R.id.zhekou_img);
        zone = open(agent, SaleActivity.class);
        assertTrue(shown(zone).contains("折扣专区"));
        RecyclerView list = zone.findViewById(R.id.m_recyclerview);
        assertEquals("云南昆明大理丽江6日游 ¥2880\n泰国曼谷芭提雅6日游 ¥3999\n", titles(list, 2));
        // The third child of the title bar opens the filter drawer.
        tap(((ViewGroup) zone.findViewById(R.id.my_titleview)).getChildAt(2));
        DrawerLayout drawer = zone.findViewById(R.id.mDrawerlayout);
        // the drawer slides open as the screen draws its frames
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(Gravity.RIGHT); i++) {
            // Each pass advances the main looper 20 ms and lets the drawer compute its scroll. At
            // most 50 passes are made, one second in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        View filter = zone.findViewById(R.id.line_screen_fragment);
        // The filter's options appear only after they load, so the test waits for the Thailand
        // entry.
        waitFor(() -> shown(filter).contains("泰国"));
        click(filter, "泰国");
        click(filter, "确定");
        // After confirming the filter, only the Thailand line remains.
        assertEquals("泰国曼谷芭提雅6日游 ¥3999\n", titles(list, 1));
        tap(row(list, 0));
        LineDetailActivity line = open(zone, LineDetailActivity.class);
        assertEquals("104", line.getIntent().getStringExtra("id"));
        assertEquals("2", line.getIntent().getStringExtra("sale_type"));
    }

    /**
     * Launching a group buy from the agent centre: the list to launch, its detail, the order form and
     * payment; once paid it is one of the member's group buys.
     */
    @Test
    public void launchingAGroupBuy() throws Exception {
        AgentActivity agent = agentCentre(me());
        tap(agent, R.id.pingtuan_img);
        SaleActivity sale = open(agent, SaleActivity.class);
        assertTrue(shown(sale).contains("发起拼团活动"));
        RecyclerView list = sale.findViewById(R.id.m_recyclerview);
        assertEquals("三亚5日自由行 拼团 ¥2280\n", titles(list, 1));
        tap(row(list, 0));
        PintuanDetailActivity detail = open(sale, PintuanDetailActivity.class);
        waitShown(detail, "距离结束：14天");
        // The detail shows ¥2280 against ¥2680.00 (8.5折), none of ten places taken, and fourteen
        // days left.
        assertTrue(shown(detail), shown(detail).contains("三亚5日自由行 拼团\n海景房连住，赠送接送机\n线路编号：PT2026003\n¥2280\n¥2680.00\n8.5折\n0/10人\n距离结束：14天"));
        tap(detail, R.id.leave_msg_ll);
        View message = dialog();
        tap(message.findViewById(R.id.submit_text));
        // An empty message is refused with a toast; after text is entered, the same button
        // succeeds.
        waitFor(() -> "留言内容不能为空".equals(toast()));
        ((android.widget.EditText) message.findViewById(R.id.evaluate_edit)).setText("几号集合？");
        tap(message.findViewById(R.id.submit_text));
        waitFor(() -> "操作成功".equals(toast()));

        tap(detail, R.id.reservation_now_tv);
        FillPintuanInfoActivity form = open(detail, FillPintuanInfoActivity.class);
        // The order form is prefilled with the member's traveller and ID number.
        assertTrue(shown(form), shown(form).contains("王小旅\n身份证：110101198808081231\n"));
        tap(form, R.id.add_tv);
        tap(form, R.id.add_tv);
        // Two taps from one place make three: 3 × 2280 = 6840.
        assertEquals("¥6840.00", ((TextView) form.findViewById(R.id.total_price_tv)).getText().toString());
        tap(form, R.id.submit_tv);
        PayActivity payScreen = open(form, PayActivity.class);
        waitShown(payScreen, "¥6840.00");
        tap(payScreen, R.id.confirm_btn);
        assertEquals("没有安装微信,请先安装微信", toast());
        tap(payScreen, R.id.pay_alipay_rl);
        // Choosing Alipay changes the error but not the outcome: the payment fails and the screen
        // stays open.
        tap(payScreen, R.id.confirm_btn);
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(payScreen.isFinishing());
        // OrderCase.pay marks the order paid and posts the event. Because flag is not "2", it also
        // expects the pay result screen.
        pay(payScreen);
        // returnTo walks back through each screen the launch opened, in reverse order, to the
        // agent centre.
        returnTo(form, payScreen);
        returnTo(detail, form);
        returnTo(sale, detail);
        returnTo(agent, sale);
        assertEquals("云南6日游 拼团特惠 ¥2680\n泰国6日游 拼团特惠 ¥3880\n三亚5日自由行 拼团 ¥2280\n",
                titles(agent.findViewById(R.id.m_recyclerview), 3));
        // The three places bought now count as joined: 3/10.
        assertTrue(shown(row(agent.findViewById(R.id.m_recyclerview), 2)).contains("3/10人"));
    }

    /** The group-buy order form's rules: places beyond those left are refused, and the contact's name and phone are needed. */
    @Test
    public void theOrderFormKeepsToThePlacesLeftAndNeedsAContact() throws Exception {
        // Called for its log-in and launcher; the returned activity is not needed.
        me();
        PintuanDetailActivity detail = start(PintuanDetailActivity.class,
                new android.content.Intent().putExtra("id", "203").putExtra("pintuanType", "1"));
        waitShown(detail, "距离结束：14天");
        tap(detail, R.id.reservation_now_tv);
        FillPintuanInfoActivity form = open(detail, FillPintuanInfoActivity.class);
        // Group buy 203 has ten open places. Starting from one place, nine taps reach ten and the
        // tenth tap is refused.
        for (int i = 0; i < 10; i++) {
            tap(form, R.id.add_tv);
        }
        assertEquals("剩余名额不足", toast());
        assertEquals("10", ((TextView) form.findViewById(R.id.count_tv)).getText().toString());
        // A name made of only a space counts as empty.
        type(form, R.id.user_name_edit, " ");
        tap(form, R.id.submit_tv);
        assertEquals("联系人姓名不能为空", toast());
        type(form, R.id.user_name_edit, "王小旅");
        type(form, R.id.user_phone_edit, "");
        tap(form, R.id.submit_tv);
        assertEquals("联系人电话不能为空", toast());
        // None of the refused submits started the pay screen.
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }
}
