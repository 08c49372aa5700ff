/*
 * Hosts four order-list pages in a pager that cannot be swiped, driven by a tab strip, plus a
 * drop-down popup that filters every page by order type. onCreate builds one OrderFragment per
 * page and selects the page named by the "position" intent extra. Only after that does it register
 * itself as the tab listener. Each tab change moves the pager and sends call(1, flag) to every
 * fragment, with true only for the page now shown. Each popup choice changes the title text and
 * sends call(2, value) to all four fragments.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.view.base.CustomViewPager;
import com.lanlalor.interesttravel.IntTraApplication;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.ui.me.adapter.MyFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class OrderActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.custom_viewpager)
    CustomViewPager customViewpager;
    /**
     * The four OrderFragment pages in tab order; one index addresses a tab, a pager page and an
     * entry here.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Built on the first title tap by initPopWindow and reused on every later tap.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        // The extra must name one of the four pages, because it indexes the tab strip, the pager
        // and fragmentList alike; it defaults to the first page.
        int index = getIntent().getIntExtra("position", 0);
        //设置适配器
        fragmentList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fragmentList.add(getFragment(i, index));
        }
        // With four pages, a limit of 3 keeps every page alive, so all fragments exist to receive
        // the call broadcasts sent below and from the popup.
        customViewpager.setOffscreenPageLimit(3);
        customViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        customViewpager.setIsSlide(false);// 设置不能滑动
        //设置滑动图片和文字间距（左右各margin dp10）
        setIndicator(tablayout, 10, 10);
        // The tab is selected before the listener is added, so onTabSelected does not fire for it;
        // instead the initial page is told directly, and only that one fragment gets call(1,
        // true).
        tablayout.getTabAt(index).select();
        customViewpager.setCurrentItem(index);
        ((BaseFragment) fragmentList.get(index)).call(1, true);
        tablayout.addOnTabSelectedListener(this);

    }

    public void setIndicator(TabLayout tabs, int leftMarginDp, int rightMarginDp) {

        // Reaches into TabLayout's private mTabStrip field, the LinearLayout holding one view per
        // tab, so each tab's layout can be rewritten.
        Class<?> tablayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);

        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display density; at density 3.0 a 10 dp margin
        // becomes 30 px, and the int cast drops any fraction.
        int left = (int) (Resources.getSystem().getDisplayMetrics().density * leftMarginDp);
        int right = (int) (Resources.getSystem().getDisplayMetrics().density * rightMarginDp);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes the tabs split the strip evenly, and the side margins
            // narrow each tab and the indicator drawn under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    private BaseFragment getFragment(int position, int index) {
        // Each page gets its own position and the shared initial selection, so a fragment can tell
        // whether it starts as the shown page.
        BaseFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("defaultSelect", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @OnClick({R.id.left_rl, R.id.title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_rl:
                finish();
                break;
            case R.id.title_tv:
                if (mPopupWindow == null)
                    initPopWindow();
                // Shows the filter popup anchored below the title text.
                mPopupWindow.showAsDropDown(view);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        customViewpager.setCurrentItem(index);
        // Every fragment is told its state on each switch, so the page left behind gets call(1,
        // false) and the new one gets call(1, true).
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == index)
                ((BaseFragment) fragmentList.get(i)).call(1, true);
            else
                ((BaseFragment) fragmentList.get(i)).call(1, false);

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    //初始化pop 订单筛选
    private void initPopWindow() {
        // The popup takes the screen height less the status bar and the layout_dimen_150 resource;
        // for example, a 1920 px screen with a 72 px status bar and that dimen resolving to 300 px
        // gives 1548 px.
        int popupHeight = IntTraApplication.SCREEN_HEIGHT - getStatusBarHeight(this) - (int) getResources().getDimension(R.dimen.layout_dimen_150);
        View view = getLayoutInflater().inflate(R.layout.pop_order_screening, null);
        view.findViewById(R.id.all_order_tv).setOnClickListener(new popClickListener(1));
        view.findViewById(R.id.travel_order_tv).setOnClickListener(new popClickListener(2));
        view.findViewById(R.id.ticket_order_tv).setOnClickListener(new popClickListener(3));
        // The close area uses type 0, which matches no branch in onClick and so only dismisses the
        // popup.
        view.findViewById(R.id.close_rl).setOnClickListener(new popClickListener(0));
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        mPopupWindow.setFocusable(true);
        // 0x55000000 is ARGB black with partial alpha, which dims the content behind the popup.
        ColorDrawable colorDrawable = new ColorDrawable(0x55000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
    }

    //pop点击事件
    private class popClickListener implements View.OnClickListener {
        /**
         * The type fixed at construction picks the title text and the filter value sent to the
         * pages: 1 sends an empty string, 2 sends "1" and 3 sends "21".
         */
        int type;

        public popClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The popup is dismissed first for every type, including 0.
            mPopupWindow.dismiss();
            if (type == 1) {
                titleTv.setText("全部订单");
                // The same call(2, value) goes to all four fragments, so every tab shows the same
                // filter whichever page is visible.
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((BaseFragment) fragmentList.get(i)).call(2, "");
                }

            } else if (type == 2) {
                titleTv.setText("旅游");
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((BaseFragment) fragmentList.get(i)).call(2, "1");
                }

            } else if (type == 3) {
                titleTv.setText("机票");
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((BaseFragment) fragmentList.get(i)).call(2, "21");
                }

            }
        }
    }


}
