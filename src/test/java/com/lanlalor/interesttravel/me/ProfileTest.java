/*
 * Checks the me tab's hub for the seeded member and for a new one. The first test reads the name,
 * grade, U-coins and VIP views, then taps each entry and checks the screen it starts, the order
 * position extra, the referral QR dialog and the service number's dial intent. The second shows a
 * masked phone as the name, no VIP row, a hidden QR image, and an unread dot that clears when
 * messages is tapped.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;
import com.lanlalor.interesttravel.ui.me.MessageActivity;
import com.lanlalor.interesttravel.ui.me.MyIntegralActivity;
import com.lanlalor.interesttravel.ui.me.MyInvoiceActivity;
import com.lanlalor.interesttravel.ui.me.MyTravelActivity;
import com.lanlalor.interesttravel.ui.me.PersonInfoActivity;
import com.lanlalor.interesttravel.ui.me.SettingActivity;
import com.lanlalor.interesttravel.ui.me.UApplyActivity;
import com.lanlalor.interesttravel.ui.me.UsualAddressActivity;
import com.lanlalor.interesttravel.ui.me.agent.AgentActivity;
import com.lanlalor.interesttravel.ui.me.myproduct.MyProductActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The profile hub, its QR code and the customer-service call. */
public class ProfileTest extends MeTestCase {

    @Test
    public void theHubShowsTheMemberFromTheServerAndOpensEachEntry() throws Exception {
        logIn();
        openMe();
        assertEquals("旅行家小王", text(me(R.id.user_name_tv)));
        assertEquals("黄金会员", text(me(R.id.member_grade_tv)));
        assertEquals("U币500", text(me(R.id.integral_tv)));
        assertEquals(View.VISIBLE, me(R.id.vip_ll).getVisibility());
        assertEquals(View.VISIBLE, me(R.id.qr_code_img).getVisibility());
        assertEquals(View.GONE, me(R.id.my_msg_unread_img).getVisibility());

        // ids and screens are parallel arrays, matched by index, so they must change together; the
        // avatar, name and sex icon all open personal info.
        int[] ids = {R.id.head_img, R.id.user_name_tv, R.id.sex_img, R.id.integral_tv, R.id.my_product_tv, R.id.agent_tv,
                R.id.my_msg_ll, R.id.my_travel_ll, R.id.u_apply_ll, R.id.usual_address_tv, R.id.usual_contacts_tv,
                R.id.my_invoice_tv, R.id.setting_tv};
        Class<?>[] screens = {PersonInfoActivity.class, PersonInfoActivity.class, PersonInfoActivity.class,
                MyIntegralActivity.class, MyProductActivity.class, AgentActivity.class, MessageActivity.class,
                MyTravelActivity.class, UApplyActivity.class, UsualAddressActivity.class, CommonlyTravelersActivity.class,
                MyInvoiceActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(me(ids[i]));
            started(main, screens[i]);
        }
        // The four order entries open one order screen with the tab as "position", from 0 for all
        // orders to 3 for refunds; -1 would mean the extra is absent.
        int[] orders = {R.id.all_order_tv, R.id.for_pay_tv, R.id.un_comment_tv, R.id.refund_tv};
        for (int i = 0; i < orders.length; i++) {
            tap(me(orders[i]));
            assertEquals(i, started(main, OrderActivity.class).getIntExtra("position", -1));
        }

        // the QR code of the member's referral code
        tap(me(R.id.qr_code_img));
        // The QR dialog shows the member's referral code.
        assertEquals("WX0001", text(ShadowDialog.getLatestDialog().findViewById(R.id.my_code_tv)));

        // the customer-service call: the number's row dials it
        tap(me(R.id.service_tv));
        // Tapping the number starts an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // without placing the call.
        tapInDialog("4000000000");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aNewMemberIsNoVipAndHasTheWelcomeMessageUnread() throws Exception {
        newMember("13900000002");
        openMe();
        // With no nickname the hub shows the phone with its middle four digits masked, so
        // 13900000002 becomes 139****0002.
        assertEquals("139****0002", text(me(R.id.user_name_tv)));
        assertEquals("U币100", text(me(R.id.integral_tv)));
        assertEquals(View.GONE, me(R.id.vip_ll).getVisibility());
        // A non-VIP's QR image is INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, me(R.id.qr_code_img).getVisibility());
        assertEquals(View.VISIBLE, me(R.id.my_msg_unread_img).getVisibility());
        // Tapping messages clears the unread dot at once, without waiting for the message screen.
        tap(me(R.id.my_msg_ll));
        assertEquals(View.GONE, me(R.id.my_msg_unread_img).getVisibility());
    }
}
