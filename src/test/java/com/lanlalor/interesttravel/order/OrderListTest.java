/*
 * Checks the order list screen: its four status tabs, its type filter, the actions offered on each
 * row, paging and a failed refresh. page() reaches a tab's RecyclerView through the pager
 * adapter's fragment. rows() waits until that list holds exactly the expected count and the empty
 * view agrees, then joins each row's text with "|", so a whole tab can be matched with one
 * pattern. filter() picks a type from the title's popup, and cancelNewest() changes an order
 * through the API directly, outside the app. The tests make their orders first and open the list
 * afterwards, so the first load already sees them.
 */
package com.lanlalor.interesttravel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderListTest extends OrderCase {

    /** The list on page (tab) i of the order screen. */
    static RecyclerView page(OrderActivity orders, int i) {
        ViewPager pager = orders.findViewById(R.id.custom_viewpager);
        // Each pager page is a fragment; its view holds the list, so the tab's fragment must
        // already have a view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        return page.findViewById(R.id.m_recyclerview);
    }

    /** The rows a page shows, waiting until it holds the given number. */
    static String rows(OrderActivity orders, int i, int count) throws Exception {
        RecyclerView list = page(orders, i);
        // The empty view sits two levels above the list, inside the same page layout.
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.empty_ll);
        // The empty view must be shown exactly when count is 0. Waiting for 0 therefore also waits
        // for the "empty" state, not just for the adapter to clear.
        waitFor(() -> list.getAdapter().getItemCount() == count && (count > 0) != (empty.getVisibility() == View.VISIBLE));
        StringBuilder out = new StringBuilder();
        for (int r = 0; r < count; r++) {
            // Each row's lines end with "|" as a separator, so for example three rows give three
            // "|" marks, with the last one at the end.
            out.append(shown(row(list, r))).append("|");
        }
        return out.toString();
    }

    static void filter(OrderActivity orders, String type) {
        tap(orders, R.id.title_tv);
        // The filter choices appear in a popup window, not a dialog, so the popup is fetched from
        // the application shadow.
        PopupWindow popup = shadowOf(orders.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), type);
    }

    /** Cancels the member's newest order, as another device would, so that its row offers to delete it. */
    static void cancelNewest() {
        String mid = UserInfoBean.getInstance().getId();
        // Status "9" is passed to the same list endpoint the app uses, and the first entry's id is
        // taken. The app learns of the cancellation only when it loads again.
        String id = api("api/extension/order/get_order_list", "memberid", mid, "status", "9").getJSONObject("content")
                .getJSONArray("list").getJSONObject(0).getString("id");
        api("api/extension/order/order_cancel", "order_id", id, "memberid", mid);
    }

    /** The four status tabs, and the type filter that applies to all of them. */
    @Test
    public void statusTabsAndTypeFilter() throws Exception {
        MainActivity main = me();
        pay(flightOrder(main));
        lineOrder();
        PayActivity tuan = tuanOrder(1);
        pay(tuan);
        tap(main, R.id.tab_me);
        tap(main, R.id.for_pay_tv);
        OrderActivity orders = open(main, OrderActivity.class);
        // The fourth line of a row is the product name; the lines before it are type, order number
        // and status.
        assertEquals("西双版纳3日亲子游", rows(orders, 1, 1).split("\n")[3]);

        orders.<TabLayout>findViewById(R.id.tablayout).getTabAt(0).select();
        String all = rows(orders, 0, 3);
        // Newest first: the group buy (number T…, paid, offering refund or confirm), the line (L…,
        // unpaid, pay), then the flight (F…, ticketed, one action).
        assertTrue(all, all.matches("旅游\nT\\d+\n待消费\n三亚5日自由行 拼团\n\\S+ 1人\n申请退款\n确认消费\n\\|"
                + "旅游\nL\\d+\n待付款\n西双版纳3日亲子游\n\\S+ 1人\n去支付\n\\|"
                + "机票\nF\\d+\n已出票\n北京-上海\n\\S+ \\d\\d:\\d\\d-\\d\\d:\\d\\d 1张\n\\w+\n\\|"));

        filter(orders, "机票");
        assertEquals("机票", orders.<TextView>findViewById(R.id.title_tv).getText().toString());
        assertTrue(rows(orders, 0, 1).startsWith("机票"));
        orders.<TabLayout>findViewById(R.id.tablayout).getTabAt(1).select();
        // The filter stays on when the tab changes: with only flights shown, the unpaid tab is
        // empty, because the one unpaid order is a line.
        rows(orders, 1, 0);
        filter(orders, "旅游");
        assertTrue(rows(orders, 1, 1).contains("西双版纳3日亲子游"));
        orders.<TabLayout>findViewById(R.id.tablayout).getTabAt(3).select();
        // Under the travel filter, the last tab holds nothing, since no order is in a refund yet.
        rows(orders, 3, 0);
    }

    /** The actions on the rows: pay, confirm consumption, comment, delete and apply for a refund. */
    @Test
    public void actionsFromTheRows() throws Exception {
        MainActivity main = me();
        lineOrder();
        pay(tuanOrder(1));
        tap(main, R.id.all_order_tv);
        OrderActivity orders = open(main, OrderActivity.class);
        RecyclerView list = page(orders, 0);
        assertTrue(rows(orders, 0, 2).contains("待消费\n三亚5日自由行 拼团"));
        // The second line of the row is the order number, which the pay screen must receive as
        // "orderNo".
        String lineNo = shown(row(list, 1)).split("\n")[1];

        click(row(list, 1), "去支付");
        PayActivity payScreen = open(orders, PayActivity.class);
        assertEquals(lineNo, payScreen.getIntent().getStringExtra("orderNo"));
        waitShown(payScreen, "¥1940");
        pay(payScreen);
        returnTo(orders, payScreen);
        // list still refers to tab 0's list, which updates the row in place after returning from
        // payment.
        waitFor(() -> shown(row(list, 1)).contains("待消费"));

        click(row(list, 1), "确认消费");
        assertTrue(shown(dialog()).contains("是否确认消费"));
        click(dialog(), "确定");
        waitFor(() -> shown(row(list, 1)).endsWith("去点评\n删除\n"));
        orders.<TabLayout>findViewById(R.id.tablayout).getTabAt(2).select();
        // Once consumed, the order moves onto tab 2 and offers to review or delete.
        assertTrue(rows(orders, 2, 1).contains(lineNo));

        click(row(page(orders, 2), 0), "去点评");
        tap(dialog().findViewById(R.id.submit_text));
        assertEquals("评论不能为空", toast());
        // An empty review is refused with a toast, and the dialog stays open for another try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) dialog().findViewById(R.id.evaluate_edit)).setText("导游很好");
        tap(dialog().findViewById(R.id.submit_text));
        // After the review is submitted, tab 2 no longer lists the order.
        rows(orders, 2, 0);

        orders.<TabLayout>findViewById(R.id.tablayout).getTabAt(0).select();
        click(row(list, 0), "申请退款");
        tap(dialog().findViewById(R.id.confirm_tv));
        // An empty refund reason is refused in the same way as an empty review.
        assertEquals("退款原因不能为空", toast());
        ((EditText) dialog().findViewById(R.id.content_edit)).setText("行程有变");
        tap(dialog().findViewById(R.id.confirm_tv));
        waitFor(() -> shown(row(list, 0)).contains("退款中"));
        assertTrue(shown(row(list, 1)).contains("已点评"));

        click(row(list, 1), "删除");
        click(dialog(), "确定");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        orders.<TabLayout>findViewById(R.id.tablayout).getTabAt(3).select();
        // The refunding group buy now appears on tab 3.
        assertTrue(rows(orders, 3, 1).contains("退款中\n三亚5日自由行 拼团"));
    }

    /** Ten orders a page; scrolling to the end of the list loads the next page, also after a row was deleted. */
    @Test
    public void theNextPageLoadsAtTheEnd() throws Exception {
        MainActivity main = me();
        for (int i = 0; i < 12; i++) {
            // Twelve orders make a first page of ten plus a second page.
            tuanOrder(1);
        }
        cancelNewest();
        tap(main, R.id.all_order_tv);
        OrderActivity orders = open(main, OrderActivity.class);
        RecyclerView list = page(orders, 0);
        // 11 items are ten orders and the footer. The newest of them, cancelled above, is the only
        // one that offers delete.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        click(row(list, 0), "删除");
        click(dialog(), "确定");
        waitFor(() -> "操作成功".equals(toast()));
        // After the delete, nine orders remain, so the footer sits at position 9. Reaching it
        // starts loading the next page.
        row(list, 9); // the footer: the next page starts right after the nine rows left
        waitFor(() -> shown(row(list, 10)).contains("三亚5日自由行 拼团"));
        // Splitting on the name gives one more piece than there are matches, so 11 means all 12 −
        // 1 orders are shown, with none skipped or repeated.
        assertEquals(11, rows(orders, 0, 11).split("三亚5日自由行 拼团").length - 1);
    }

    /** A pull to refresh that fails leaves no rows of the list before it. */
    @Test
    public void aRefreshThatFails() throws Exception {
        MainActivity main = me();
        tuanOrder(1);
        tap(main, R.id.all_order_tv);
        OrderActivity orders = open(main, OrderActivity.class);
        rows(orders, 0, 1);
        // With the server stopped, the refresh request fails.
        server.stop();
        pullToRefresh((View) page(orders, 0).getParent());
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        // The rows shown before the refresh are gone; the list has no child views.
        assertEquals(0, page(orders, 0).getChildCount());
    }
}
