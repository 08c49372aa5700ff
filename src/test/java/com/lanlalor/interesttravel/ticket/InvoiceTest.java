/*
 * Takes the CA1501 order form from TicketFlow.orderForm and runs its invoice screen through
 * several steps: the empty-title and empty-address checks, the content-type dialog, making a new
 * title in the title list and choosing it, and picking a saved address. The result is then saved
 * back to the order form. The test checks that a reopened invoice screen still shows the choice.
 * It then adds one passenger, submits, and reads the order back through the app's own Retrofit
 * API, checking the price and the invoice fields the server stored.
 */
package com.lanlalor.interesttravel.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.ui.me.AddInvoiceActivity;
import com.lanlalor.interesttravel.ui.me.MyInvoiceActivity;
import com.lanlalor.interesttravel.ui.me.UsualAddressActivity;
import com.lanlalor.interesttravel.ui.ticket.FillTicketInfoActivity;
import com.lanlalor.interesttravel.ui.ticket.InvoiceActivity;

import org.junit.Test;

public class InvoiceTest extends TicketFlow {

    @Test
    public void theInvoicePickedForAFlightOrderGoesWithItAndItsCourierFeeIsCharged() throws Exception {
        // Strip day 0 is the form's default date.
        FillTicketInfoActivity fill = orderForm(0);
        tap(fill.findViewById(R.id.invoice_tv));
        InvoiceActivity invoice = open(fill, InvoiceActivity.class);
        // The fee and the default content type arrive after the screen opens, so the test waits
        // for both before tapping save.
        waitFor(() -> "¥10元".equals(text(invoice, R.id.price_tv)) && "旅游服务费".equals(text(invoice, R.id.content_type_tv)));
        tap(invoice.findViewById(R.id.save_btn));
        assertEquals("发票抬头不能为空", toast());
        tap(invoice.findViewById(R.id.content_type_tv));
        click(dialog(), "代订机票费");
        assertEquals("代订机票费", text(invoice, R.id.content_type_tv));

        // a new title, made in the title list the invoice screen opens, then chosen there
        tap(invoice.findViewById(R.id.taitou_tv));
        MyInvoiceActivity titles = open(invoice, MyInvoiceActivity.class);
        // The test account starts with no titles, so the one made below becomes the only row,
        // which the wait for a child count of one relies on.
        waitFor(() -> titles.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        tap(titles.findViewById(R.id.add_ll));
        AddInvoiceActivity add = open(titles, AddInvoiceActivity.class);
        ((EditText) add.findViewById(R.id.company_name_edit)).setText("王小旅");
        tap(add.findViewById(R.id.save_btn));
        // The add screen finishes itself once its save is done. Only then is its result handed
        // back to the title list.
        waitFor(add::isFinishing);
        returnTo(titles, add);
        RecyclerView titleRows = titles.findViewById(R.id.my_recyclerview);
        waitFor(() -> titleRows.getChildCount() == 1);
        tap(titleRows.getChildAt(0).findViewById(R.id.smContentView));
        click(titles.findViewById(R.id.my_titleview), "确定");
        returnTo(invoice, titles);
        assertEquals("个人", text(invoice, R.id.type_tv));
        tap(invoice.findViewById(R.id.save_btn));
        assertEquals("配送地址不能为空", toast());

        tap(invoice.findViewById(R.id.address_tv));
        UsualAddressActivity addresses = open(invoice, UsualAddressActivity.class);
        RecyclerView addressRows = addresses.findViewById(R.id.my_recyclerview);
        waitFor(() -> addressRows.getChildCount() > 0);
        tap(addressRows.getChildAt(0));
        click(addresses.findViewById(R.id.my_titleview), "确定");
        returnTo(invoice, addresses);
        // The shown address joins the first saved address's parts. Its leading 北京市 is the province
        // later found in the order's invoice info.
        assertEquals("北京市北京市东城区东长安街1号", text(invoice, R.id.address_tv));
        tap(invoice.findViewById(R.id.save_btn));
        returnTo(fill, invoice);
        assertEquals("王小旅", text(fill, R.id.invoice_head_tv));
        // With no passenger yet, the total is only the 10 courier fee.
        assertEquals("¥10.0", text(fill, R.id.total_price_tv));

        // reopened, the invoice screen shows the choice
        tap(fill.findViewById(R.id.invoice_ll));
        InvoiceActivity again = open(fill, InvoiceActivity.class);
        assertEquals("代订机票费", text(again, R.id.content_type_tv));
        assertEquals("北京市北京市东城区东长安街1号", text(again, R.id.address_tv));

        addPassenger(fill);
        // Adding one adult raises the total from 10 to 1060, so the courier fee is still counted
        // on top of that passenger's 1050.
        assertEquals("¥1060.0", text(fill, R.id.total_price_tv));
        tap(fill.findViewById(R.id.submit_tv));
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        Intent pay = shadowOf(fill).getNextStartedActivity();
        // The pay screen gets the total as the text "1060.0", while the server reports payprice as
        // "1060".
        assertEquals("1060.0", pay.getStringExtra("totalPrice"));
        // Order details come back as JSON with the order under "content". blockingFirst waits for
        // the API's answer.
        JSONObject order = JSON.parseObject(RetrofitFactory.getInstance().API().getOrderDetail(pay.getStringExtra("orderId"))
                .blockingFirst().string()).getJSONObject("content");
        assertEquals("1060", order.getString("payprice"));
        JSONObject bill = order.getJSONObject("fapiao_info");
        // The three invoice fields are joined with spaces so that one assert checks all of them.
        assertEquals("代订机票费 王小旅 北京市", bill.getString("content") + " " + bill.getString("title") + " " + bill.getString("province"));
    }
}
