/*
 * Drives the invoice-title screens from the me tab in one ordered pass: the list starts empty, a
 * company title is added, edited into a special VAT invoice, picked in selection mode and then
 * deleted. Each stage checks the screen and also the server's copy through onlyTitle. The later
 * stages depend on the single title created first.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.AddInvoiceActivity;
import com.lanlalor.interesttravel.ui.me.MyInvoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Invoice titles: the list from the profile hub, the form by title type, picking one for an invoice. */
public class InvoiceTitlesTest extends MeTestCase {

    /**
     * Reads the member's first saved title from the server; index 0 is enough because the test
     * keeps exactly one title.
     */
    private static JSONObject onlyTitle() throws Exception {
        return api("api/extension/invoice/get_common_invoice", "memberid", UserInfoBean.getInstance().getId())
                .getJSONArray("content").getJSONObject(0);
    }

    @Test
    public void invoiceTitlesAreAddedEditedPickedAndDeleted() throws Exception {
        logIn();
        openMe();
        tap(me(R.id.my_invoice_tv));
        MyInvoiceActivity titles = open(main, MyInvoiceActivity.class);
        RecyclerView list = titles.findViewById(R.id.my_recyclerview);
        // The list loads after the screen opens, so the test waits for the empty placeholder,
        // which also shows the member starts with no titles.
        waitFor(() -> titles.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);

        tap(titles, R.id.add_ll);
        AddInvoiceActivity add = open(titles, AddInvoiceActivity.class);
        // The form opens on the personal type with the tax-number row hidden, and saving with no
        // title is refused first.
        assertEquals("个人", text(add, R.id.type_tv));
        assertEquals(View.GONE, add.findViewById(R.id.tax_number_ll).getVisibility());
        tap(add, R.id.save_btn);
        assertEquals("发票抬头不能为空", toast());
        tap(add, R.id.type_tv);
        // The company type shows the tax-number row but not the VAT bank block, so a missing tax
        // number becomes the next error.
        tapInDialog("单位");
        assertEquals(View.VISIBLE, add.findViewById(R.id.tax_number_ll).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.zengzhi_ll).getVisibility());
        type(add, R.id.company_name_edit, "趣游科技有限公司");
        tap(add, R.id.save_btn);
        assertEquals("纳税识别号不能为空", toast());
        type(add, R.id.tax_number_edit, "91440300MA5F000001");
        tap(add, R.id.save_btn);
        waitFor(add::isFinishing);
        returnTo(titles, add);
        View company = row(list, "趣游科技有限公司");
        assertEquals("单位", text(company.findViewById(R.id.type_tv)));
        assertEquals("91440300MA5F000001", onlyTitle().getString("taxpayer_number"));

        // Tapping a row's name reopens the same form prefilled from that title.
        tap(company.findViewById(R.id.name_tv));
        AddInvoiceActivity edit = open(titles, AddInvoiceActivity.class);
        assertEquals("91440300MA5F000001", text(edit, R.id.tax_number_edit));
        tap(edit, R.id.type_tv);
        // The special VAT invoice type shows the bank block, and the server stores this type as
        // "2".
        tapInDialog("增值税专用发票");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.zengzhi_ll).getVisibility());
        type(edit, R.id.bank_account_edit, "6222000011112222");
        tap(edit, R.id.save_btn);
        waitFor(edit::isFinishing);
        returnTo(titles, edit);
        waitFor(() -> find(list, "增值税专用发票") != null);
        assertEquals("2", onlyTitle().getString("type"));
        assertEquals("6222000011112222", onlyTitle().getString("bank_account"));
        // Editing replaced the title rather than adding one, so the list still has one row.
        assertEquals(1, rows(list));

        // as the invoice form asks for a title
        MyInvoiceActivity pick = Robolectric.buildActivity(MyInvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInvoiceActivity.class).putExtra("flag", "2")).setup().get();
        // With flag "2" the title bar gains a confirm button, and confirming before choosing a row
        // only shows a toast.
        View confirm = find(pick.findViewById(R.id.my_titleview), "确定");
        View row = row(pick.findViewById(R.id.my_recyclerview), "趣游科技有限公司");
        tap(confirm);
        assertEquals("请选择发票抬头", toast());
        assertFalse(pick.isFinishing());
        // Selecting the row's content area and confirming returns the title's fields as a map
        // under "data".
        tap(row.findViewById(R.id.smContentView));
        tap(confirm);
        assertEquals("趣游科技有限公司",
                ((HashMap<?, ?>) shadowOf(pick).getResultIntent().getSerializableExtra("data")).get("title"));

        tap(row(list, "趣游科技有限公司").findViewById(R.id.item_delete));
        tapInDialog("确定");
        waitFor(() -> rows(list) == 0);
        assertTrue(api("api/extension/invoice/get_common_invoice", "memberid", UserInfoBean.getInstance().getId())
                .getJSONArray("content").isEmpty());
    }
}
