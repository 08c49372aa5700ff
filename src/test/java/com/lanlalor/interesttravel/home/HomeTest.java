/*
 * Checks the launcher's home page as the test server fills it: its ads, banner, more links,
 * customer-service dialog, message icon, group-buy card and news ticker, and what each tap starts.
 * Every test first waits for the sections through home(), then taps views and reads the intent
 * started next, logging in where a target needs a member. The sections are read by position: lines
 * at 0, the group buy at 1, more lines at 2 and 3, the footer ad at 4 and notes at 5. homeFragment
 * finds the fragment, so the tests can call onRefresh on it and detach and attach it.
 */
package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.ui.home.HomeFragment;
import com.lanlalor.interesttravel.ui.home.NewActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.MessageActivity;
import com.lanlalor.interesttravel.ui.me.UApplyActivity;
import com.lanlalor.interesttravel.ui.me.agent.PintuanDetailActivity;
import com.lanlalor.interesttravel.ui.me.agent.SaleActivity;
import com.lanlalor.interesttravel.ui.strategy.StrategyDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class HomeTest extends HomeCase {

    /**
     * Without a member, the first ad starts log-in; after logIn the same ad starts the VIP
     * application. The second and third ads start the sale screen with flags 2 and 3.
     */
    @Test
    public void eachAdOpensItsScreen() throws Exception {
        MainActivity main = home();
        // the VIP application ad asks for log-in first
        tap(main.findViewById(R.id.ad_img1));
        started(main, LoginActivity.class);
        logIn();
        tap(main.findViewById(R.id.ad_img1));
        started(main, UApplyActivity.class);
        tap(main.findViewById(R.id.ad_img2));
        assertEquals("2", started(main, SaleActivity.class).getStringExtra("flag"));
        tap(main.findViewById(R.id.ad_img3));
        assertEquals("3", started(main, SaleActivity.class).getStringExtra("flag"));
        // the footer ad, after the sections of lines and the group buy
        ViewGroup sections = main.findViewById(R.id.list_ll);
        // Section 4 is the footer ad, which opens note 301 with its title.
        tap(sections.getChildAt(4));
        Intent note = started(main, StrategyDetailActivity.class);
        assertEquals("301", note.getStringExtra("id"));
        assertEquals("大理攻略", note.getStringExtra("title"));
        // the banner's three pictures: a line, a group buy and a web page
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The test waits until the pager holds three page views before it taps each one.
        pager.setCurrentItem(1, false);
        waitFor(() -> pager.getChildCount() == 3);
        // Intents are keyed by their target class, so the order of the pager's children does not
        // matter.
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < 3; i++) {
        tap(pager.getChildAt(i));
            Intent intent = shadowOf(main).getNextStartedActivity();
            opened.put(intent.getComponent().getClassName(), intent);
        }
        assertEquals("101", opened.get(LineDetailActivity.class.getName()).getStringExtra("id"));
        Intent tuan = opened.get(PintuanDetailActivity.class.getName());
        assertEquals("201", tuan.getStringExtra("id"));
        assertEquals("3", tuan.getStringExtra("pintuanType"));
        assertEquals("旅行资讯", opened.get(WebViewActivity.class.getName()).getStringExtra("title"));
    }

    @Test
    public void moreLinksSwitchTabs() throws Exception {
        MainActivity main = home();
        ViewGroup sections = main.findViewById(R.id.list_ll);
        // foreign lines: the line tab on its second sub-tab
        tap(sections.getChildAt(2).findViewById(R.id.item_more_tv));
        assertTrue(main.findViewById(R.id.tab_line).isSelected());
        ViewPager lines = main.findViewById(R.id.custom_viewpager);
        assertEquals(1, lines.getCurrentItem());
        // hand-picked lines: the third sub-tab
        tap(main.findViewById(R.id.tab_home));
        tap(sections.getChildAt(3).findViewById(R.id.item_more_tv));
        assertEquals(2, lines.getCurrentItem());
        tap(main.findViewById(R.id.tab_home));
        tap(sections.getChildAt(0).findViewById(R.id.item_more_tv));
        assertEquals(0, lines.getCurrentItem());
        // notes: the notes tab
        tap(main.findViewById(R.id.tab_home));
        tap(sections.getChildAt(5).findViewById(R.id.item_more_tv));
        // Section 5's link selects the notes tab and leaves the line tab unselected.
        assertTrue(main.findViewById(R.id.tab_strategy).isSelected());
        assertFalse(main.findViewById(R.id.tab_line).isSelected());
    }

    @Test
    public void customerServiceDialogDials() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.service_img));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The rows are found by position inside the dialog's content: the first child's first
        // child holds them, and the phone number is the last row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(0);
        TextView phone = (TextView) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals(Constants.SERVICE_PHONE, phone.getText().toString());
        // Tapping the first row leaves the dialog open. Only the phone row closes it and starts
        // ACTION_DIAL with a tel: URI of the service number, which opens the dialer without
        // placing a call.
        tap(rows.getChildAt(0));
        assertTrue(dialog.isShowing());
        tap(phone);
        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.SERVICE_PHONE, dial.getDataString());
    }

    @Test
    public void messageIconAsksForLogInFirst() throws Exception {
        // The message icon needs a member: it starts log-in first, and the message list once a
        // member is logged in.
        MainActivity main = home();
        View messages = main.findViewById(R.id.msg_rl);
        tap(messages);
        started(main, LoginActivity.class);
        logIn();
        tap(messages);
        started(main, MessageActivity.class);
    }

    @Test
    public void groupBuyCardCountsDownAndWantsAVip() throws Exception {
        MainActivity main = home();
        // Section 1 is the group-buy card. With 7 of 20 joined, the bar is at 7 × 100 / 20 = 35.
        View card = ((ViewGroup) main.findViewById(R.id.list_ll)).getChildAt(1);
        assertEquals("云南6日游 拼团特惠", ((TextView) card.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("7/20人", ((TextView) card.findViewById(R.id.join_count_tv)).getText().toString());
        assertEquals(35, ((ProgressBar) card.findViewById(R.id.progress_bar)).getProgress());
        TextView countdown = card.findViewById(R.id.date_tv);
        // The countdown fills in after the card is bound; waiting for its text to change shows
        // that it keeps ticking.
        waitFor(() -> countdown.getText().toString().matches("\\d+天.*秒 后结束"));
        String before = countdown.getText().toString();
        waitFor(() -> !before.equals(countdown.getText().toString()));

        // Without a member, the card asks for log-in. A new member signed up through
        // logInNewMember is then sent to the VIP application from the card, from its more link and
        // from the third ad.
        tap(card);
        started(main, LoginActivity.class);
        logInNewMember("13900000002");
        tap(card);
        started(main, UApplyActivity.class);
        tap(card.findViewById(R.id.item_more_tv));
        started(main, UApplyActivity.class);
        tap(main.findViewById(R.id.ad_img3));
        started(main, UApplyActivity.class);

        // The demo member opens group buy 201 from the card. The card's more link opens the sale
        // screen with flag 1 and group buying open.
        logIn();
        tap(card);
        Intent tuan = started(main, PintuanDetailActivity.class);
        assertEquals("201", tuan.getStringExtra("id"));
        tap(card.findViewById(R.id.item_more_tv));
        Intent sale = started(main, SaleActivity.class);
        assertEquals("1", sale.getStringExtra("flag"));
        assertTrue(sale.getBooleanExtra("is_open_pintuan", false));

        // the page's view made again (the fragment detached and attached) counts down again
        HomeFragment home = homeFragment(main);
        // commitNow runs each transaction at once, so the fragment's view is destroyed and made
        // again before the wait. The sections are looked up again because the old list view went
        // with the old view.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        ViewGroup sections = main.findViewById(R.id.list_ll);
        waitFor(() -> sections.getChildCount() > 1
                && ((TextView) sections.getChildAt(1).findViewById(R.id.date_tv)).getText().toString().matches("\\d+天.*秒 后结束"));
    }

    @Test
    public void newsTickerAndPullToRefresh() throws Exception {
        MainActivity main = home();
        TextView news = main.findViewById(R.id.new_content_tv);
        assertEquals("春节出游预订开启，热门线路抢先订", news.getText().toString());
        tap(news);
        Intent page = started(main, WebViewActivity.class);
        assertEquals("资讯详情", page.getStringExtra("title"));
        // The ticker opens the news web page, whose url is the base url followed by page/news/ and
        // item id 401.
        assertEquals(Constants.BASE_URL + "page/news/401", page.getStringExtra("url"));
        tap(main.findViewById(R.id.more_new_tv));
        started(main, NewActivity.class);

        // a note posted elsewhere shows after a pull to refresh
        api("api/extension/notes/add_notes", "memberid", "1", "title", "洱海骑行", "content", "环洱海一日", "litpic", "x.png");
        ViewGroup sections = main.findViewById(R.id.list_ll);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swiperefresh_layout);
        // Calling setRefreshing(true) and then onRefresh acts as a pull. The wait ends when the
        // fragment stops the spinner after reloading.
        refresh.setRefreshing(true);
        homeFragment(main).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // The new note shows as the last section.
        TextView note = sections.getChildAt(sections.getChildCount() - 1).findViewById(R.id.title_tv);
        assertEquals("洱海骑行", note.getText().toString());

        // a refresh that fails stops the spinner too
        server.stop();
        refresh.setRefreshing(true);
        homeFragment(main).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        restartServer();
    }

    /**
     * Takes the first HomeFragment among the activity's fragments; get() throws
     * NoSuchElementException if there is none.
     */
    private static HomeFragment homeFragment(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment)
                .findFirst().get();
    }
}
