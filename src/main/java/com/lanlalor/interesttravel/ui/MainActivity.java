package com.lanlalor.interesttravel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.ui.home.HomeFragment;
import com.lanlalor.interesttravel.ui.line.LineFragment;
import com.lanlalor.interesttravel.ui.line.LineScreenFragment;
import com.lanlalor.interesttravel.ui.me.MeFragment;
import com.lanlalor.interesttravel.ui.strategy.StrategyFragment;
import com.lanlalor.interesttravel.ui.ticket.TicketFragment;
import com.windwolf.fg.ICallListener;

/**
 * The launcher: five tabs (home, lines, flights, notes, me) under a bottom bar, and the lines' filter drawer on the
 * right. A tab's fragment is added the first time it is chosen and then shown or hidden.
 */
public class MainActivity extends BaseActivity implements ICallListener, View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_line, R.id.tab_ticket, R.id.tab_strategy, R.id.tab_me};
    private final BaseFragment[] fragments = {new HomeFragment(), new LineFragment(), new TicketFragment(),
            new StrategyFragment(), new MeFragment()};
    private DrawerLayout drawerLayout;
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // As a tab, the notes page lists everybody's notes (MyTravelActivity shows the member's own).
        Bundle arguments = new Bundle();
        arguments.putBoolean("isMain", true);
        fragments[3].setArguments(arguments);
        drawerLayout = findViewById(R.id.mDrawerlayout);
        ((LineScreenFragment) getSupportFragmentManager().findFragmentById(R.id.line_screen_fragment))
                .setDrawerLayout(drawerLayout);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * 0: open the lines' filter drawer; 1: the lines tab at sub-tab obj (0, 1, 2); 2: the notes tab.
     */
    @Override
    public void call(int type, Object obj) {
        if (type == 0) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else if (type == 1) {
            selectTab(1);
            fragments[1].call(1, obj);
        } else if (type == 2) {
            selectTab(3);
        }
    }

    private void selectTab(int position) {
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[position].isAdded()) {
            transaction.show(fragments[position]);
        } else {
            transaction.add(R.id.main_container, fragments[position]);
        }
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == position);
        }
        current = position;
    }
}
