/*
 * Drives the VIP application screen from the member tab through Robolectric. Opening the screen
 * waits for the grade prices to load. Each submit is checked for a pay intent that carries flag
 * "2" and an order number starting with "VIP". The payment is finished by hand: the order is
 * marked paid in the test server's store, then a PayResultEvent is posted. The cases are a gold
 * member upgrading to diamond, a new member choosing a grade with a referral code, and a grade
 * tapped after the grades failed to load.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.PayResultEvent;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.UApplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Applying for VIP or upgrading it, on to the payment screen. */
public class VipTest extends MeTestCase {

    /**
     * Returns only once the grade_by_price_tv label reads ¥1000元, so the taps that follow land on
     * grades that have loaded.
     */
    private UApplyActivity openApply() throws Exception {
        openMe();
        tap(me(R.id.u_apply_ll));
        UApplyActivity apply = open(main, UApplyActivity.class);
        waitFor(() -> text(apply, R.id.grade_by_price_tv).equals("¥1000元"));
        return apply;
    }

    /**
     * Waits for the apply screen to start another activity and checks that it is the pay screen.
     * Returns that intent so the caller can check its price.
     */
    private static Intent submitted(UApplyActivity apply) throws Exception {
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        Intent pay = started(apply, PayActivity.class);
        assertEquals("2", pay.getStringExtra("flag"));
        assertTrue(pay.getStringExtra("orderNo").startsWith("VIP"));
        return pay;
    }

    @Test
    public void aGoldMemberUpgradesToDiamondPayingTheDifference() throws Exception {
        logIn();
        UApplyActivity apply = openApply();
        assertEquals("钻石会员", text(apply, R.id.grade_zs_name_tv));
        assertEquals("旅行家小王", text(apply, R.id.user_name_tv));
        // The logged-in demo member can choose only the diamond grade; the other two grade rows
        // are disabled.
        assertTrue(apply.findViewById(R.id.grade_zs_ll).isEnabled());
        assertFalse(apply.findViewById(R.id.grade_hj_ll).isEnabled());
        assertFalse(apply.findViewById(R.id.grade_by_ll).isEnabled());
        tap(apply, R.id.submit_btn);
        // A submit with no grade chosen is refused with a toast.
        assertEquals("请选择会员等级", toast());

        tap(apply, R.id.grade_zs_ll);
        tap(apply, R.id.leave_msg_switch_view);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.leave_msg_rl).getVisibility());
        type(apply, R.id.leave_msg_content_edit, "尽快开通");
        // The counter shows characters typed against the 500 limit: the four characters typed give
        // "4/500".
        assertEquals("4/500", text(apply, R.id.leave_msg_count_tv));
        tap(apply, R.id.submit_btn);
        Intent payIntent = submitted(apply);
        assertEquals("1000.00", payIntent.getStringExtra("totalPrice"));

        // the payment stays unpaid here: WeChat is not installed
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        assertEquals("¥1000.00", text(pay, R.id.total_price_tv));
        tap(pay, R.id.confirm_btn);
        assertEquals("没有安装微信,请先安装微信", toast());
        // Without WeChat the pay screen stays open, so the finish checked below can only come from
        // the event.
        assertFalse(pay.isFinishing());

        // as the payment provider and the WeChat callback would report a payment
        server.store().pay(payIntent.getStringExtra("orderNo"));
        // The store is marked paid before the event is posted, so the grade the app reads back
        // afterwards is the new one.
        EventBus.getDefault().post(new PayResultEvent(0));
        assertTrue(pay.isFinishing());
        returnTo(apply, pay);
        assertTrue(apply.isFinishing());
        returnTo(main, apply);
        assertEquals("有意思“钻石会员”", text(ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)));
        // Waits until both the tab label and the stored member's vip_level show the diamond grade
        // ("1").
        waitFor(() -> text(me(R.id.member_grade_tv)).equals("钻石会员") && "1".equals(member().getString("vip_level")));

        // a diamond member has nothing left to apply for
        tap(me(R.id.u_apply_ll));
        UApplyActivity top = open(main, UApplyActivity.class);
        assertFalse(top.findViewById(R.id.grade_zs_ll).isEnabled());
        // With no grade left to apply for, the submit button is removed entirely.
        assertEquals(View.GONE, top.findViewById(R.id.submit_btn).getVisibility());
    }

    @Test
    public void aNewMemberChoosesAnyGradeWithAReferralCodeAndPaysItAll() throws Exception {
        newMember("13900000010");
        UApplyActivity apply = openApply();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.recommend_code_ll).getVisibility());
        assertTrue(apply.findViewById(R.id.grade_hj_ll).isEnabled() && apply.findViewById(R.id.grade_by_ll).isEnabled());
        tap(apply, R.id.grade_hj_ll);
        type(apply, R.id.recommend_code_edit, "NOPE");
        tap(apply, R.id.submit_btn);
        // The server has to answer before an unknown code is refused, so the toast is waited for
        // rather than read at once.
        waitForToast("推荐码不存在");
        type(apply, R.id.recommend_code_edit, "WX0001");
        tap(apply, R.id.submit_btn);
        // A new member is billed the whole grade price, 2000.00.
        assertEquals("2000.00", submitted(apply).getStringExtra("totalPrice"));
    }

    @Test
    public void aGradeTappedBeforeTheGradesLoadIsNoChoice() throws Exception {
        logIn();
        openMe();
        // Stopping the server before the screen opens makes its grade load fail with the network
        // toast.
        server.stop();
        tap(me(R.id.u_apply_ll));
        UApplyActivity apply = open(main, UApplyActivity.class);
        waitForToast("网络异常，请稍后重试");
        tap(apply, R.id.grade_zs_ll);
        tap(apply, R.id.submit_btn);
        // A grade row tapped before the grades loaded selects nothing, so submit still asks for a
        // grade.
        assertEquals("请选择会员等级", toast());
    }
}
