/*
 * Shows the member's travel notes by hosting a StrategyFragment declared in the layout, which is
 * passed 0 and the title "我的游记攻略" through call.
 */
package com.lanlalor.interesttravel.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.ui.strategy.StrategyFragment;

/**
 * 我的游记
 */

public class MyTravelActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment comes from the layout inflated by setContentView, so it can be looked up
        // right away. The cast fails if that id holds another fragment type.
        StrategyFragment strategyFragment = (StrategyFragment) fm.findFragmentById(
                R.id.project_fragment);
        strategyFragment.call(0,"我的游记攻略");
    }
}
