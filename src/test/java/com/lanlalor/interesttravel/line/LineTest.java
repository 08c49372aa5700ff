package com.lanlalor.interesttravel.line;

import static com.lanlalor.interesttravel.line.Screens.click;
import static com.lanlalor.interesttravel.line.Screens.dialog;
import static com.lanlalor.interesttravel.line.Screens.lineList;
import static com.lanlalor.interesttravel.line.Screens.post;
import static com.lanlalor.interesttravel.line.Screens.texts;
import static com.lanlalor.interesttravel.line.Screens.titleRight;
import static org.junit.Assert.assertEquals;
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

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.SuitPriceBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.line.CommentActivity;
import com.lanlalor.interesttravel.ui.line.FillLineInfoActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Store;

public class LineTest extends AppTestCase {

    /** MainActivity, the lines tab, the first row of its first page (line 101): the detail screen that row opens. */
    static LineDetailActivity openFirstLine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView inland = lineList(main, "36");
        waitFor(() -> inland.getChildCount() > 0);
        inland.getChildAt(0).performClick();
        return openDetail(shadowOf(main).getNextStartedActivity());
    }

    static LineDetailActivity openDetail(Intent intent) throws Exception {
        LineDetailActivity detail = Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.title_tv)).getText().length() > 0);
        return detail;
    }

    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The detail's date strip: "MM-dd price" of each day shown. */
    static List<String> strip(LineDetailActivity detail) {
        RecyclerView days = detail.findViewById(R.id.ticket_day_recyclerview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            out.add(((TextView) day.findViewById(R.id.date_tv)).getText() + " " + ((TextView) day.findViewById(R.id.price_tv)).getText());
        }
        return out;
    }

    /** Taps the first day of the strip that has a price, which books it: the calendar that opens. */
    static CalendarActivity bookFirstPricedDay(LineDetailActivity detail) {
        RecyclerView days = detail.findViewById(R.id.ticket_day_recyclerview);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (((TextView) days.getChildAt(i).findViewById(R.id.price_tv)).getText().toString().startsWith("¥")) {
                days.getChildAt(i).performClick();
                break;
            }
        }
        return Robolectric.buildActivity(CalendarActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void lineListHasThreeTabsPagingAndTheFilterDrawer() throws Exception {
        Field lines = Store.class.getDeclaredField("lines");
        lines.setAccessible(true);
        List<JSONObject> all = (List<JSONObject>) lines.get(server.store());
        for (int i = 0; i < 12; i++) {
            all.add(((JSONObject) all.get(2).clone()).fluentPut("id", "90" + i).fluentPut("title", "加开线路" + i));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView inland = lineList(main, "36");
        waitFor(() -> inland.getAdapter().getItemCount() == 11); // ten rows and the load-more footer
        assertTrue(texts(inland).contains("云南昆明大理丽江6日游"));
        inland.scrollToPosition(10);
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
        titleRight(((View) main.findViewById(R.id.custom_viewpager).getParent()).findViewById(R.id.my_titleview)).performClick();
        Screens.drawerFrames(main, 500);
        View drawer = main.findViewById(R.id.line_screen_fragment);
        waitFor(() -> texts(drawer).contains("¥2000-5000"));
        assertTrue(texts(drawer).containsAll(List.of("目的地", "主题", "交通", "价格区间")));
        click(drawer, "云南");
        click(drawer, "美食");
        click(drawer, "¥2000-5000");
        click(drawer, "确定");
        waitFor(() -> inland.getAdapter().getItemCount() == 1);
        assertTrue(texts(inland).contains("云南昆明大理丽江6日游"));
        // the hidden page takes the filter when it is shown: no Yunnan line abroad
        main.findViewById(R.id.tab_rl2).performClick();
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
        LineDetailActivity detail = openFirstLine();
        assertEquals("线路编号：YN2026001", shown(detail, R.id.line_no_tv));
        assertTrue(texts(detail.findViewById(R.id.package_type_ll)).equals(List.of("标准团", "豪华团")));
        assertEquals("¥3280", shown(detail, R.id.new_price_tv));
        assertEquals(15, ((RecyclerView) detail.findViewById(R.id.ticket_day_recyclerview)).getAdapter().getItemCount());
        assertTrue(strip(detail).toString(), strip(detail).stream().anyMatch(d -> d.endsWith("¥3280")));
        click(detail.findViewById(R.id.package_type_ll), "豪华团");
        assertEquals("¥4580", shown(detail, R.id.new_price_tv));
        waitFor(() -> strip(detail).stream().noneMatch(d -> d.endsWith("¥3280"))); // its first day is later

        // booking and questions need a member
        detail.findViewById(R.id.reservation_now_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        logIn();
        detail.findViewById(R.id.leave_msg_ll).performClick();
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.evaluate_edit)).setText("可以带宠物吗？");
        dialog.findViewById(R.id.submit_text).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject messages = post("api/extension/mine/my_message", "memberid", "1", "page", "1", "pagesize", "10");
        assertTrue(messages.toString(), messages.toString().contains("云南昆明大理丽江6日游"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(detail.getPackageManager()).installPackage(wechat);
        titleRight(detail.findViewById(R.id.my_titleview)).performClick();
        dialog().findViewById(R.id.wechat_text).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("page/line/101"));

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
        assertEquals("行程安排合理，导游很专业！", shown(detail, R.id.comment_content_tv));
        detail.findViewById(R.id.more_comment_ll).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.m_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("90%", shown(comments, R.id.satisfaction_tv));
        assertTrue(texts(list).containsAll(List.of("旅行家小王", "行程安排合理，导游很专业！", "风景很美，酒店不错。")));
    }

    @Test
    public void lineOrderFormCreatesTheOrderAndOpensPay() throws Exception {
        logIn();
        CalendarActivity calendar = bookFirstPricedDay(openFirstLine());
        calendar.findViewById(R.id.adult_add_img).performClick();
        waitFor(() -> "¥3880.00".equals(shown(calendar, R.id.total_price_tv))); // 3280 and the room supplement 600
        calendar.findViewById(R.id.submit_tv).performClick();
        FillLineInfoActivity form = Robolectric.buildActivity(FillLineInfoActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        assertEquals("云南昆明大理丽江6日游", shown(form, R.id.line_name_tv));
        assertEquals("1成人", shown(form, R.id.travel_count_tv));
        assertEquals("旅行家小王", ((EditText) form.findViewById(R.id.user_name_edit)).getText().toString());

        form.findViewById(R.id.add_passenger_tv).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("adultNum", 0));
        CommonlyTravelersActivity travellers = Robolectric.buildActivity(CommonlyTravelersActivity.class, pick).setup().get();
        RecyclerView rows = travellers.findViewById(R.id.my_recyclerview);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.smContentView).performClick();
        titleRight(travellers.findViewById(R.id.my_titleview)).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(travellers).getResultCode(), shadowOf(travellers).getResultIntent());
        assertTrue(texts(form.findViewById(R.id.select_user_ll)).containsAll(List.of("王小旅", "成人票")));

        form.findViewById(R.id.leave_msg_switch_view).performClick();
        ((EditText) form.findViewById(R.id.leave_msg_content_edit)).setText("靠窗座位");
        form.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3880.00", pay.getStringExtra("totalPrice"));
        JSONObject order = post("api/extension/order/get_detail", "order_id", pay.getStringExtra("orderId")).getJSONObject("content");
        assertEquals(pay.getStringExtra("orderNo"), order.getString("ordersn"));
        assertEquals("1", order.getString("status"));
        assertEquals("3880", order.getString("payprice"));
        assertEquals("1011", order.getString("suit_id"));
        assertEquals("靠窗座位", order.getString("remark"));
        assertEquals("王小旅", order.getJSONArray("tourer_list").getJSONObject(0).getString("tourername"));
    }
}
