/*
 * Hosts two pages, MyProductFragment and then MyEarningFragment, in a CustomViewPager controlled
 * by two tab rows. A tab tap calls setSelected, which marks that tab, shows only its indicator
 * image and moves the pager to the matching page. The activity opens on the first page.
 */
package com.lanlalor.interesttravel.ui.me.myproduct;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.view.base.CustomViewPager;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.ui.me.adapter.MyFragmentPagerAdapter;
import com.zj.view.TitleView;

import java.util.ArrayList;

/**
 * 我的产品
 */
public class MyProductActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.custom_viewpager)
    CustomViewPager customViewpager;
    @BindViews({R.id.tab_img1, R.id.tab_img2})
    ImageView[] tabImgs;
    @BindViews({R.id.tab_rl1, R.id.tab_rl2})
    RelativeLayout[] tabRls;
    /**
     * The order sets the page indexes: 0 is products and 1 is earnings, matching tab_rl1 and
     * tab_rl2.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product);
        ButterKnife.bind(this);
        fragmentList = new ArrayList<>();
        fragmentList.add(new MyProductFragment());
        fragmentList.add(new MyEarningFragment());
        // With a limit of 1 and only two pages, both fragments stay alive once created.
        customViewpager.setOffscreenPageLimit(1);
        customViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Page changes here come from setSelected, called by the tab taps.
        customViewpager.setIsSlide(false);
        // Page 0 and the first tab start selected.
        setSelected(0);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @OnClick({R.id.tab_rl1, R.id.tab_rl2})
    public void onViewClicked(View view) {
        // Tab ids map to page indexes 0 and 1; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.tab_rl1:
                setSelected(0);
                break;
            case R.id.tab_rl2:
                setSelected(1);
                break;
        }
    }

    /**
     * tabImgs and tabRls are parallel arrays indexed like the pages, and the loop length comes
     * from tabImgs, so both need the same size. For position 1, the second tab is selected and its
     * image shown, while the first is deselected and its image set INVISIBLE, which keeps its
     * space in the layout.
     */
    private void setSelected(int position) {
        for (int i = 0; i < tabImgs.length; i++) {
            if (position == i) {
                tabRls[i].setSelected(true);
                tabImgs[i].setVisibility(View.VISIBLE);
            } else {
                tabRls[i].setSelected(false);
                tabImgs[i].setVisibility(View.INVISIBLE);
            }
        }
        customViewpager.setCurrentItem(position);
    }
}
