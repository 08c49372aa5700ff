/*
 * Drives the dialogs that a line's detail page, the me page, order refunds and flight refund
 * reasons open, checking their texts, toasts and how they close. Each test logs the demo member in
 * and reaches its dialog by tapping through the screens, starting either from the launcher or from
 * an activity built with an intent. Each dialog is taken as the latest one shown, so it must be
 * read right after the tap that opens it. Server state is checked both through the UI and directly
 * with api calls. everyText flattens a dialog's text views into one string that can be compared.
 */
package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.order.ApplyRefundActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The dialogs of this area, as the screens that use them open them. */
public class DialogsTest extends HomeCase {

    /**
     * Covers three dialogs on one line page: share, leave a message, and the calendar's cost
     * detail. The line is the first item of the first home section, opened after log-in.
     */
    @Test
    public void aLineSharesTakesAMessageAndDetailsItsCost() throws Exception {
        MainActivity main = home();
        logIn();
        tap(((ViewGroup) main.findViewById(R.id.list_ll)).getChildAt(0).findViewById(R.id.item_bg_rl));
        LineDetailActivity line = open(main, LineDetailActivity.class);
        View root = line.getWindow().getDecorView();
        // The detail loads from the server after the activity starts, so the test waits for the
        // line's title before tapping anything.
        waitFor(() -> find(root, "云南昆明大理丽江6日游") != null);

        // share: no client app is installed here, so the dialog stays to pick another
        tap(find(line.findViewById(R.id.my_titleview), "分享"));
        // The share dialog is read as the latest dialog, so it has to be taken before anything
        // else opens one.
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.wechat_text));
        assertEquals("未安装微信客户端", toast());
        assertTrue(share.isShowing());
        // Only the cancel row closes the share dialog; the failed share target left it open.
        tap(share.findViewById(R.id.cancel_tv));
        assertFalse(share.isShowing());

        // leave a message: the server wants some text
        tap(line.findViewById(R.id.leave_msg_ll));
        Dialog message = ShadowDialog.getLatestDialog();
        // An empty message is rejected with a toast that comes back from the server, so the test
        // waits for it rather than reading it at once, and the dialog stays open.
        tap(message.findViewById(R.id.submit_text));
        waitFor(() -> "留言内容不能为空".equals(toast()));
        assertTrue(message.isShowing());
        ((EditText) message.findViewById(R.id.evaluate_edit)).setText("有儿童价吗？");
        tap(message.findViewById(R.id.submit_text));
        // On success the dialog closes. Member 1's message list is then read back from the server,
        // and its first entry carries the title the server gives a received message.
        waitFor(() -> "操作成功".equals(toast()));
        assertFalse(message.isShowing());
        assertEquals("留言已收到", api("api/extension/mine/my_message", "memberid", "1")
                .getJSONObject("content").getJSONArray("list").getJSONObject(0).getString("title"));

        // booking: the calendar's cost detail
        RecyclerView days = line.findViewById(R.id.ticket_day_recyclerview);
        // Skips days whose price label does not start with ¥, so the day tapped is the first one
        // that has a price.
        int day = 0;
        while (!((TextView) row(days, day).findViewById(R.id.price_tv)).getText().toString().startsWith("¥")) {
            day++;
        }
        tap(row(days, day));
        CalendarActivity calendar = open(line, CalendarActivity.class);
        TextView adultPrice = calendar.findViewById(R.id.adult_price_tv);
        // The adult price reads ¥0 until the calendar's prices arrive, so the counters are only
        // tapped after it changes.
        waitFor(() -> !"¥0".contentEquals(adultPrice.getText()));
        // Two adult taps and one child tap, from zero, give the two adults and one child that the
        // breakdown below expects.
        tap(calendar.findViewById(R.id.adult_add_img));
        tap(calendar.findViewById(R.id.adult_add_img));
        tap(calendar.findViewById(R.id.child_add_img));
        tap(calendar.findViewById(R.id.price_instr_tv));
        Dialog cost = ShadowDialog.getLatestDialog();
        assertTrue(cost.isShowing());
        // two adults and a child, with the single-room supplement for the odd one
        assertEquals("线路费用|¥8540.00|成人|¥3280.00X2人|儿童|¥1980.00X1人|单房差|¥600.00|", everyText(cost.findViewById(R.id.content_ll)));
        // Tapping the dialog's root layout dismisses it.
        tap(cost.findViewById(R.id.root_layout));
        assertFalse(cost.isShowing());
    }

    /**
     * The me page's QR dialog shows the member's code as text, and as an image that is a bitmap.
     */
    @Test
    public void myQrCodeOnTheMePage() throws Exception {
        MainActivity main = home();
        logIn();
        tap(main.findViewById(R.id.tab_me));
        // The me tab fills UserInfoBean from the server, so the QR icon is tapped only once the
        // code WX0001 is there.
        waitFor(() -> "WX0001".equals(UserInfoBean.getInstance().getuCode()));
        tap(main.findViewById(R.id.qr_code_img));
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("WX0001", ((TextView) code.findViewById(R.id.my_code_tv)).getText().toString());
        assertTrue(((ImageView) code.findViewById(R.id.my_code_img)).getDrawable() instanceof BitmapDrawable);
        tap(code.findViewById(R.id.cancel_tv));
        assertFalse(code.isShowing());
    }

    /** A paid line order asks for a refund with a reason; a ticketed flight picks its refund reason. */
    @Test
    public void refundsOfPaidOrders() throws Exception {
        // Makes a line order for two adults at 5360 through the api and marks it paid in the
        // server's store, so the detail page offers a refund.
        logIn();
        JSONObject line = lineOrder();
        server.store().pay(line.getString("ordersn"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("id", line.getString("id"))).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> find(root, "申请退款") != null);
        tap(find(root, "申请退款"));
        Dialog refund = ShadowDialog.getLatestDialog();
        // The refund dialog shows the paid total, ¥5360, which is the total_price that lineOrder
        // sends.
        assertEquals("¥5360", ((TextView) refund.findViewById(R.id.price_text)).getText().toString());
        tap(refund.findViewById(R.id.confirm_tv));
        // With no reason, confirming gives a toast at once and keeps the dialog open.
        assertEquals("退款原因不能为空", toast());
        assertTrue(refund.isShowing());
        ((EditText) refund.findViewById(R.id.content_edit)).setText("行程有变");
        // The counter shows the reason's length against a limit of 500: the reason's four
        // characters give 4/500.
        assertEquals("4/500", ((TextView) refund.findViewById(R.id.num_text)).getText().toString());
        tap(refund.findViewById(R.id.confirm_tv));
        assertFalse(refund.isShowing());
        // The refund request runs after the dialog closes, so the test waits until the server
        // reports the order's status as 6.
        waitFor(() -> "6".equals(api("api/extension/order/get_detail", "order_id", line.getString("id"))
                .getJSONObject("content").getString("status")));

        // A flight order five days ahead is made and paid through the api, with the booking tag
        // joining flight number, date and two more fields with |.
        String date = LocalDate.now().plusDays(5).toString();
        JSONObject flight = api("api/extension/qunar/order", "uid", "1", "bookingTag", "CA1501|" + date + "|v1|Y",
                "contact", "王", "contactMob", "13800000001", "passengers", "[{\"name\":\"王五\",\"cardType\":\"身份证\","
                        + "\"cardNo\":\"110101199001011234\",\"birthday\":\"1990-01-01\",\"ageType\":\"0\"}]").getJSONObject("content");
        server.store().pay(flight.getString("order_sn"));
        detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("id", flight.getString("order_id")))
                .setup().get();
        View button = detail.findViewById(R.id.ticket_btn_tv1);
        waitFor(button::isShown); // its row shows once the order has come
        tap(button);
        ApplyRefundActivity apply = open(detail, ApplyRefundActivity.class);
        TextView reason = apply.findViewById(R.id.refund_reason_tv);
        // The reason field starts on the first of the two choices, and the dialog marks that row
        // as selected.
        waitFor(() -> "自愿退改（按客规收取手续费）".contentEquals(reason.getText()));
        tap(reason);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup rows = reasons.findViewById(R.id.change_reason_ll);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(0).isSelected());
        // Picking the second row closes the dialog and writes its text into the reason field;
        // reopening the dialog shows the selection moved to that row.
        tap(rows.getChildAt(1));
        assertFalse(reasons.isShowing());
        assertEquals("航班延误或取消（免收手续费）", reason.getText().toString());
        tap(reason);
        assertTrue(rows.getChildAt(1).isSelected());
        assertFalse(rows.getChildAt(0).isSelected());
    }

    /** Every text under v, shown or not, each followed by "|". */
    static String everyText(View v) {
        // A text view ends the walk at itself, so an EditText's or button's text is taken whole.
        // Any other view that is not a group adds nothing.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        // The loop runs only for view groups and visits children in order, depth first. For
        // example, a group holding texts a and b, followed by a group holding c, gives a|b|c|.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(everyText(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
