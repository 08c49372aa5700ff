/*
 * Drives the line screens under Robolectric against the test server from AppTestCase. It covers
 * the three-tab list with paging and the filter drawer, and the detail with its packages, date
 * strip, questions, sharing and comments. It also covers the booking calendar's pricing, the order
 * form, and a line opened as an agent's sale. The static helpers chain the usual path, home page
 * to first line to calendar, so tests start where they need to. Some tests reach into
 * server.store() by reflection, through the private fields lines and seed, to shape the data
 * before any screen loads it.
 */
package com.lanlalor.interesttravel.line;

import static com.lanlalor.interesttravel.line.Screens.lineList;
import static com.lanlalor.interesttravel.line.Screens.titleRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.DayBean;
import com.lanlalor.interesttravel.model.SuitPriceBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.line.CommentActivity;
import com.lanlalor.interesttravel.ui.line.FillLineInfoActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;
import com.lanlalor.interesttravel.ui.me.RealNameCertActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.Store;

public class LineTest extends AppTestCase {

    /** Runs what the last taps left queued: a bound click listener takes no tap until its frame has run. */
    @After
    public void runQueuedFrames() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity, the lines tab, the first row of its first page (line 101): the detail screen that row opens. */
    static LineDetailActivity openFirstLine() throws Exception {
        // Each call builds a fresh home page and switches it to the lines tab. Idling lets the
        // tab's pages attach before lineList looks one up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView inland = lineList(main, "36");
        waitFor(() -> inland.getChildCount() > 0);
        inland.getChildAt(0).performClick();
        // The row's tap only records the intent, and openDetail builds the detail screen from it.
        return openDetail(shadowOf(main).getNextStartedActivity());
    }

    static LineDetailActivity openDetail(Intent intent) throws Exception {
        LineDetailActivity detail = Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
        // A filled title marks the detail's answer as arrived.
        waitFor(() -> ((TextView) detail.findViewById(R.id.title_tv)).getText().length() > 0);
        return detail;
    }

    /** The detail's date strip: "MM-dd price" of each day shown. */
    static List<String> strip(LineDetailActivity detail) {
        RecyclerView days = detail.findViewById(R.id.ticket_day_recyclerview);
        List<String> out = new ArrayList<>();
        // Reads only the children laid out, not every adapter item, so days scrolled off the strip
        // are left out.
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            out.add(((TextView) day.findViewById(R.id.date_tv)).getText() + " " + ((TextView) day.findViewById(R.id.price_tv)).getText());
        }
        return out;
    }

    /** Taps the first day of the strip that has a price, which books it: the calendar that opens. */
    static CalendarActivity bookFirstPricedDay(LineDetailActivity detail) throws Exception {
        RecyclerView days = detail.findViewById(R.id.ticket_day_recyclerview);
        for (int i = 0; i < days.getChildCount(); i++) {
            // Priced days show a ¥ amount. The first one is clicked and the loop stops; with none,
            // nothing starts the calendar.
            if (((TextView) days.getChildAt(i).findViewById(R.id.price_tv)).getText().toString().startsWith("¥")) {
                days.getChildAt(i).performClick();
                break;
            }
        }
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The calendar is built from the intent the detail started and is returned once its days
        // are filled.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) calendar.findViewById(R.id.day_recyclerview)).getAdapter().getItemCount() > 0);
        return calendar;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void lineListHasThreeTabsPagingAndTheFilterDrawer() throws Exception {
        // Reflection reaches the store's private list of lines, so rows can be added before the
        // home page asks for them.
        Field lines = Store.class.getDeclaredField("lines");
        lines.setAccessible(true);
        List<JSONObject> all = (List<JSONObject>) lines.get(server.store());
        for (int i = 0; i < 12; i++) {
            // Adds twelve copies of the first line with ids "900" to "909", "9010" and "9011", new
            // titles and 3 days. They keep its other fields, type included.
            all.add(((JSONObject) all.get(0).clone()).fluentPut("id", "90" + i).fluentPut("title", "加开线路" + i).fluentPut("days", 3));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView inland = lineList(main, "36");
        waitFor(() -> inland.getAdapter().getItemCount() == 11); // ten rows and the load-more footer
        assertTrue(texts(inland).contains("云南昆明大理丽江6日游"));
        all.add(new JSONObject().fluentPut("type", "36")); // a line with no title: the server answers page 2 with an error
        inland.scrollToPosition(10);
        // Scrolling to the footer asks for page 2, which fails with the server's error toast.
        waitFor(() -> "服务器错误".equals(toast()));
        // Removing the title-less line lets the retry succeed.
        all.remove(all.size() - 1);
        inland.scrollToPosition(0);
        row(inland, 10); // scrolled to the footer again, the failed page loads
        // The retry adds page 2 to the ten rows already shown rather than reloading page 1.
        waitFor(() -> inland.getAdapter().getItemCount() == 15); // the last five, no footer

        main.findViewById(R.id.tab_rl2).performClick();
        RecyclerView foreign = lineList(main, "37");
        waitFor(() -> texts(foreign).contains("泰国曼谷芭提雅6日游"));
        assertEquals(2, foreign.getAdapter().getItemCount());
        main.findViewById(R.id.tab_rl3).performClick();
        RecyclerView chosen = lineList(main, "24");
        waitFor(() -> texts(chosen).contains("西双版纳3日亲子游"));
        assertEquals(2, chosen.getAdapter().getItemCount());

        main.findViewById(R.id.tab_rl1).performClick();
        // The filter button is the right item of the title bar in the view around the page pager.
        titleRight(((View) main.findViewById(R.id.custom_viewpager).getParent()).findViewById(R.id.my_titleview)).performClick();
        Screens.drawerFrames(main, 500);
        View drawer = main.findViewById(R.id.line_screen_fragment);
        // The drawer's options come from the server, and the price range showing is taken as their
        // arrival.
        waitFor(() -> texts(drawer).contains("¥2000-5000"));
        assertTrue(texts(drawer).containsAll(List.of("目的地", "主题", "交通", "价格区间")));
        click(drawer, "云南");
        click(drawer, "美食");
        click(drawer, "¥2000-5000");
        RecyclerView rows = drawer.findViewById(R.id.screen_recyclerview);
        // The trip-length section lies below the first rows, so the list is scrolled to position 4
        // until its title is bound.
        rows.scrollToPosition(4);
        waitFor(() -> texts(drawer).contains("旅游天数"));
        click(drawer, "4-6天");
        // Confirming applies Yunnan, food, ¥2000-5000 and 4-6 days to the list shown, which
        // reloads with the matching lines.
        click(drawer, "确定");
        assertEquals(0, foreign.getChildCount()); // the hidden page shows none of its old rows
        waitFor(() -> inland.getAdapter().getItemCount() == 1);
        assertTrue(texts(inland).contains("云南昆明大理丽江6日游"));
        // the hidden page takes the filter when it is shown: no Yunnan line abroad
        main.findViewById(R.id.tab_rl2).performClick();
        // Two parents up from the foreign list is the page view that holds its empty_ll.
        View foreignPage = (View) foreign.getParent().getParent();
        waitFor(() -> foreignPage.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tab_rl1).performClick();
        inland.getChildAt(0).findViewById(R.id.reserve_tv).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void lineDetailShowsPackagesDatesTakesQuestionsSharesAndBooks() throws Exception {
        // openFirstLine waits for the title, so the package row and prices below are already
        // bound.
        LineDetailActivity detail = openFirstLine();
        assertEquals("线路编号：YN2026001", text(detail, R.id.line_no_tv));
        assertTrue(texts(detail.findViewById(R.id.package_type_ll)).equals(List.of("标准团", "豪华团")));
        assertEquals("¥3280", text(detail, R.id.new_price_tv));
        // The strip's adapter holds 15 days, while strip() reads only those laid out.
        assertEquals(15, ((RecyclerView) detail.findViewById(R.id.ticket_day_recyclerview)).getAdapter().getItemCount());
        assertTrue(strip(detail).toString(), strip(detail).stream().anyMatch(d -> d.endsWith("¥3280")));
        // Switching to 豪华团 reprices the header and reloads the strip with that package's days.
        click(detail.findViewById(R.id.package_type_ll), "豪华团");
        assertEquals("¥4580", text(detail, R.id.new_price_tv));
        waitFor(() -> strip(detail).stream().noneMatch(d -> d.endsWith("¥3280"))); // its first day is later

        // booking and questions need a member
        detail.findViewById(R.id.reservation_now_tv).performClick();
        // Logged out, booking opens LoginActivity instead of the calendar.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        logIn();
        detail.findViewById(R.id.leave_msg_ll).performClick();
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.evaluate_edit)).setText("可以带宠物吗？");
        dialog.findViewById(R.id.submit_text).performClick();
        waitFor(() -> "操作成功".equals(toast()));
        // The question is checked on the server through member 1's message list, which names the
        // line.
        JSONObject messages = post("api/extension/mine/my_message", "memberid", "1", "page", "1", "pagesize", "10");
        assertTrue(messages.toString(), messages.toString().contains("云南昆明大理丽江6日游"));

        // With a package named com.tencent.mm in the shadow package manager, the WeChat share goes
        // ahead. It sends an ACTION_SEND whose text ends with the line's page path.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(detail.getPackageManager()).installPackage(wechat);
        titleRight(detail.findViewById(R.id.my_titleview)).performClick();
        dialog().findViewById(R.id.wechat_text).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("page/line/101"));

        // Now logged in, booking opens the calendar. suit_id 1012, jifentprice 50 and the adult
        // price 4580 show that the package picked above, 豪华团, is the one booked.
        detail.findViewById(R.id.reservation_now_tv).performClick();
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("2", calendar.getStringExtra("flag"));
        assertEquals("1012", calendar.getStringExtra("suit_id"));
        assertEquals("50", calendar.getStringExtra("jifentprice"));
        List<SuitPriceBean> prices = calendar.getParcelableArrayListExtra("lineSuitPrice");
        assertEquals("4580", prices.get(0).getAdultprice());
    }

    @Test
    public void allCommentsOfALine() throws Exception {
        LineDetailActivity detail = openFirstLine();
        // The detail's comment section shows one comment, and more_comment_ll opens the full list.
        assertEquals("行程安排合理，导游很专业！", text(detail, R.id.comment_content_tv));
        detail.findViewById(R.id.more_comment_ll).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.m_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Both comments load, with the satisfaction rate 90%.
        assertEquals("90%", text(comments, R.id.satisfaction_tv));
        assertTrue(texts(list).containsAll(List.of("旅行家小王", "行程安排合理，导游很专业！", "风景很美，酒店不错。")));
        // A pull to refresh empties the list and then reloads the same two comments.
        pullToRefresh(comments.findViewById(R.id.recycler_view_frame));
        assertNull(list.findViewHolderForAdapterPosition(0)); // before the answer the emptied list shows no old row
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theFilterDrawerShowsThePricesWhenThereAreNoTripLengths() throws Exception {
        // The store's private seed is reached by reflection and its day_ranges emptied before the
        // home page is built, so the drawer loads with no trip lengths.
        Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((JSONObject) seed.get(server.store())).put("day_ranges", new JSONArray());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_line).performClick();
        titleRight(((View) main.findViewById(R.id.custom_viewpager).getParent()).findViewById(R.id.my_titleview)).performClick();
        Screens.drawerFrames(main, 500);
        RecyclerView rows = main.findViewById(R.id.line_screen_fragment).findViewById(R.id.screen_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The last row of the drawer list is therefore the price range section, with its title
        // first.
        View last = row(rows, rows.getAdapter().getItemCount() - 1);
        assertEquals("价格区间", texts(last).get(0));
        assertTrue(texts(last).contains("¥2000-5000"));
    }

    @Test
    public void lineOrderFormCreatesTheOrderAndOpensPay() throws Exception {
        logIn();
        // logIn comes first, so booking opens the calendar rather than the login screen.
        CalendarActivity calendar = bookFirstPricedDay(openFirstLine());
        calendar.findViewById(R.id.adult_add_img).performClick();
        waitFor(() -> "¥3880.00".equals(text(calendar, R.id.total_price_tv))); // 3280 and the room supplement 600
        calendar.findViewById(R.id.submit_tv).performClick();
        FillLineInfoActivity form = Robolectric.buildActivity(FillLineInfoActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        assertEquals("云南昆明大理丽江6日游", text(form, R.id.line_name_tv));
        assertEquals("1成人", text(form, R.id.travel_count_tv));
        // The contact name is filled in from the member.
        assertEquals("旅行家小王", ((EditText) form.findViewById(R.id.user_name_edit)).getText().toString());

        form.findViewById(R.id.add_passenger_tv).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The traveller picker is told how many adults were booked.
        assertEquals(1, pick.getIntExtra("adultNum", 0));
        CommonlyTravelersActivity travellers = Robolectric.buildActivity(CommonlyTravelersActivity.class, pick).setup().get();
        RecyclerView rows = travellers.findViewById(R.id.my_recyclerview);
        waitFor(() -> rows.getChildCount() > 0);
        // smContentView is the tappable body of the first traveller's row. The title's right item
        // confirms the pick, and the picker's own result is handed back to the form.
        rows.getChildAt(0).findViewById(R.id.smContentView).performClick();
        titleRight(travellers.findViewById(R.id.my_titleview)).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(travellers).getResultCode(), shadowOf(travellers).getResultIntent());
        assertTrue(texts(form.findViewById(R.id.select_user_ll)).containsAll(List.of("王小旅", "成人票")));

        // The remark field is filled after the switch is turned on.
        form.findViewById(R.id.leave_msg_switch_view).performClick();
        ((EditText) form.findViewById(R.id.leave_msg_content_edit)).setText("靠窗座位");
        form.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The form passes the 3880.00 total to pay. The order stored on the server has status "1",
        // the standard package's suit 1011, and the remark and traveller entered.
        assertEquals("3880.00", pay.getStringExtra("totalPrice"));
        JSONObject order = post("api/extension/order/get_detail", "order_id", pay.getStringExtra("orderId")).getJSONObject("content");
        assertEquals(pay.getStringExtra("orderNo"), order.getString("ordersn"));
        assertEquals("1", order.getString("status"));
        assertEquals("3880", order.getString("payprice"));
        assertEquals("1011", order.getString("suit_id"));
        assertEquals("靠窗座位", order.getString("remark"));
        assertEquals("王小旅", order.getJSONArray("tourer_list").getJSONObject(0).getString("tourername"));
    }

    @Test
    public void calendarPricesTheTravellersAndTheRoomSupplement() throws Exception {
        logIn();
        LineDetailActivity detail = openFirstLine();
        tap(detail.findViewById(R.id.reservation_now_tv)); // for today, which has no departure
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView days = calendar.findViewById(R.id.day_recyclerview);
        waitFor(() -> days.getChildCount() > 0);
        // With no departure chosen, the traveller counts are hidden and submitting only toasts.
        assertEquals(View.GONE, calendar.findViewById(R.id.adult_ll).getVisibility());
        tap(calendar.findViewById(R.id.submit_tv));
        assertEquals("请添加人员数量", toast());
        // The first ¥3280 day in the detail's strip is taken as the first departure. Its "MM-dd"
        // prefix tells whether the calendar must move to the next month.
        String first = strip(detail).stream().filter(d -> d.endsWith("¥3280")).findFirst().get(); // "MM-dd ¥3280"
        if (Integer.parseInt(first.substring(0, 2)) != LocalDate.now().getMonthValue()) {
            tap(((RecyclerView) calendar.findViewById(R.id.month_recyclerview)).getChildAt(1)); // its month is the next
        }
        click(days, "¥3280"); // the first departure
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.adult_ll).getVisibility());
        TextView total = calendar.findViewById(R.id.total_price_tv);
        tap(calendar.findViewById(R.id.adult_add_img));
        tap(calendar.findViewById(R.id.adult_add_img));
        assertEquals("¥6560.00", total.getText().toString()); // an even count needs no supplement
        tap(calendar.findViewById(R.id.child_add_img));
        assertEquals("¥9140.00", total.getText().toString()); // 2 × 3280 + 1980 + 600
        tap(calendar.findViewById(R.id.old_man_add_img));
        assertEquals("¥11620.00", total.getText().toString()); // + 3080, even again
        // Three presses from 2 adults stop at 0, so the third changes nothing.
        for (int i = 0; i < 3; i++) {
            tap(calendar.findViewById(R.id.adult_subtract_img));
        }
        assertEquals("0", ((EditText) calendar.findViewById(R.id.adult_count_edit)).getText().toString());
        assertEquals("¥5060.00", total.getText().toString()); // 3080 + 1980
        tap(calendar.findViewById(R.id.submit_tv));
        Intent form = shadowOf(calendar).getNextStartedActivity();
        // The form's intent carries the counts, the computed price and the chosen day, whose month
        // and day match the strip's "MM-dd".
        assertEquals(1, form.getIntExtra("old_num", 0));
        assertEquals(5060.0, form.getDoubleExtra("price", 0), 0.001);
        DayBean day = form.getParcelableExtra("data");
        assertEquals(first.substring(0, 5), String.format("%02d-%02d", day.getMonth(), day.getDay()));
    }

    @Test
    public void orderFormChecksContactAndTravellersAndAddsTheInvoiceFee() throws Exception {
        logIn();
        CalendarActivity calendar = bookFirstPricedDay(openFirstLine());
        tap(calendar.findViewById(R.id.adult_add_img));
        tap(calendar.findViewById(R.id.submit_tv));
        FillLineInfoActivity form = Robolectric.buildActivity(FillLineInfoActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        EditText name = form.findViewById(R.id.user_name_edit);
        EditText phone = form.findViewById(R.id.user_phone_edit);
        View submit = form.findViewById(R.id.submit_tv);
        // A name of one space counts as empty.
        name.setText(" ");
        // Checks run contact name, then phone, then travellers, with one toast per submit.
        tap(submit);
        assertEquals("联系人姓名不能为空", toast());
        name.setText("王先生");
        phone.setText("");
        tap(submit);
        assertEquals("联系人电话不能为空", toast());
        phone.setText("13911112222");
        tap(submit);
        assertEquals("出游人不能为空", toast());

        tap(form.findViewById(R.id.add_passenger_tv));
        HashMap<String, String> traveller = new HashMap<>();
        traveller.put("id", "1");
        traveller.put("linkman", "王小旅");
        traveller.put("birthday", "1988-8-8");
        traveller.put("cardtype", "身份证");
        traveller.put("idcard", "110101198808081231");
        // The picker screen is skipped: its result, a list of traveller maps under "data", is
        // handed back for the intent the form started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<>(List.of(traveller))));
        tap(form.findViewById(R.id.invoice_tv));
        HashMap<String, String> invoice = new HashMap<>();
        invoice.put("title", "某某旅行社");
        invoice.put("content", "旅游服务费");
        invoice.put("type", "1");
        invoice.put("taxpayer_number", "91110000");
        HashMap<String, String> address = new HashMap<>();
        address.put("receiver", "王先生");
        address.put("phone", "13911112222");
        address.put("province", "北京市");
        address.put("city", "北京市");
        address.put("address", "东城区1号");
        // The invoice screen's result adds courierFee 10 to the total: 3880 + 10 = 3890.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("courierFee", "10").putExtra("invoiceMap", invoice).putExtra("addressMap", address));
        assertEquals("¥3890.00", text(form, R.id.total_price_tv));
        assertEquals("某某旅行社", text(form, R.id.invoice_head_tv));
        tap(submit);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        JSONObject order = post("api/extension/order/get_detail", "order_id", pay.getStringExtra("orderId")).getJSONObject("content");
        assertEquals("3890", order.getString("payprice"));
        assertEquals("王先生", order.getString("linkman"));
        // The order keeps the total, the new contact name and the invoice address.
        assertEquals("东城区1号", order.getJSONObject("fapiao_info").getString("address"));
    }

    @Test
    public void aSaleLineChecksTheRealNameAndKeepsTheMembersPrice() throws Exception {
        Intent sale = new Intent(RuntimeEnvironment.getApplication(), LineDetailActivity.class)
                .putExtra("id", "101").putExtra("sale_type", "2"); // as the agent's discount list opens it
        LineDetailActivity detail = openDetail(sale);
        // As a sale, the header shows the agent's price 2880 and moves the package price to
        // old_price_tv1.
        assertEquals("U主折扣价：", text(detail, R.id.new_price_name_tv));
        assertEquals("¥2880", text(detail, R.id.new_price_tv));
        assertEquals("优惠价：¥3280", text(detail, R.id.old_price_tv1));
        click(detail.findViewById(R.id.package_type_ll), "豪华团");
        // Switching packages changes only the old price, and the sale price stays 2880.
        assertEquals("¥2880", text(detail, R.id.new_price_tv));
        assertEquals("优惠价：¥4580", text(detail, R.id.old_price_tv1));
        // The test switches back to 标准团 so the booking below prices 3280.
        click(detail.findViewById(R.id.package_type_ll), "标准团");

        // a member with no verified real name is sent to verify
        post("api/extension/login/send_msgcode", "mobile", "13900000003");
        // A new member is registered through the server with the SMS code the store holds, then
        // logged in through the login screen.
        post("api/extension/login/register", "mobile", "13900000003", "password", "abc123", "code", server.store().smsCode("13900000003"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13900000003");
        ((EditText) login.findViewById(R.id.password_edit)).setText("abc123");
        tap(login.findViewById(R.id.login_btn));
        // A non-empty member id marks the login as done.
        waitFor(() -> !UserInfoBean.getInstance().getId().isEmpty());
        tap(detail.findViewById(R.id.reservation_now_tv));
        waitFor(() -> texts(dialog()).contains("请先实名认证"));
        click(dialog(), "去认证");
        Intent cert = shadowOf(detail).getNextStartedActivity();
        assertEquals(RealNameCertActivity.class.getName(), cert.getComponent().getClassName());
        // A RESULT_OK from verification turns the dialog to the review-pending message.
        shadowOf(detail).receiveResult(cert, Activity.RESULT_OK, null);
        assertTrue(texts(dialog()).contains("实名认证审核中，请耐心等待"));

        // the verified demo member books at the member's price for the holder
        UserInfoBean.getInstance().clear();
        // The new member is cleared before the demo member logs in.
        logIn();
        CalendarActivity calendar = bookFirstPricedDay(detail);
        waitFor(() -> "¥3480.00".equals(text(calendar, R.id.total_price_tv))); // the holder: 3280 + 600 - (3280 - 2880)
        // The adult count starts at 1, the card holder.
        assertEquals("1", ((EditText) calendar.findViewById(R.id.adult_count_edit)).getText().toString());
        tap(calendar.findViewById(R.id.submit_tv));
        FillLineInfoActivity form = Robolectric.buildActivity(FillLineInfoActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        assertEquals(List.of("王小旅", "成人票", "身份证：110101198808081231"), texts(form.findViewById(R.id.my_card_rl)));
        tap(form.findViewById(R.id.submit_tv)); // the holder alone needs no traveller picked
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        JSONObject order = post("api/extension/order/get_detail", "order_id", shadowOf(form).getNextStartedActivity()
                .getStringExtra("orderId")).getJSONObject("content");
        // The stored order has sale_type "1" and the holder's price 3480.
        assertEquals("1", order.getString("sale_type"));
        assertEquals("3480", order.getString("payprice"));
    }
}
