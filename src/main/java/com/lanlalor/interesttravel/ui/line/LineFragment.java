/*
 * Shows three list pages in a CustomViewPager that are switched by tapping the three tab layouts.
 * Tab taps and call(1, position) from outside both end in setSelected. setSelected stores the
 * position in defaultPosition, highlights the tab, tells each child page whether it is current and
 * moves the pager. When call arrives before the view exists, the position is kept in
 * defaultPosition and applied at the end of onViewCreated. The host context must implement
 * ICallListener, which the title's right button reports to.
 */
package com.lanlalor.interesttravel.ui.line;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.windwolf.fg.ICallListener;
import com.windwolf.view.base.CustomViewPager;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.ui.me.adapter.MyFragmentPagerAdapter;
import com.zj.view.TitleView;

import java.util.ArrayList;

public class LineFragment extends BaseFragment {
    Unbinder unbinder;
    private View v;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;

    @BindView(R.id.custom_viewpager)
    CustomViewPager customViewpager;
    @BindViews({R.id.tab_img1, R.id.tab_img2, R.id.tab_img3})
    ImageView[] tabImgs;
    @BindViews({R.id.tab_rl1, R.id.tab_rl2, R.id.tab_rl3})
    RelativeLayout[] tabRls;


    private ArrayList<Fragment> fragmentList;
    private int defaultPosition;
    private ICallListener iCallListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement ICallListener,
        // so the fragment can only be attached to such a host.
        iCallListener = (ICallListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in v across view recreation. A reused view is detached from
        // its old parent first, because a view that still has a parent cannot be added to a new
        // container. Binding is redone every time, since onDestroyView unbinds.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_line, container, false);
        } else {
            ViewGroup vp = (ViewGroup) v.getParent();
            if (vp != null) {
                vp.removeView(v);
            }
        }
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusBarView.getLayoutParams().height = getStatusBarHeight(getContext());
        fragmentList = new ArrayList<>();
        // One page is made per tab layout, so index i of fragmentList, tabRls and tabImgs always
        // refers to the same tab.
        for (int i = 0; i < tabRls.length; i++) {
            fragmentList.add(getFragment(i));
        }
        customViewpager.setOffscreenPageLimit(2);
        customViewpager.setAdapter(new MyFragmentPagerAdapter(getFragmentManager(), fragmentList));
        customViewpager.setIsSlide(false);
        // Applies the tab last selected, or a position stored by call() before the view existed,
        // so fragmentList must be filled first.
        setSelected(defaultPosition);

        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports to the host with request code 0 and argument 1; only the host gives
                // these values meaning.
                iCallListener.call(0,1);
            }
        });


    }

    /**
     * @Body 获取Fragment
     */
    private BaseFragment getFragment(int position) {
        // Positions 0, 1 and 2 each get their own type string; any other position keeps the empty
        // string. defaultPosition is read at creation time, so each page learns which tab was
        // selected when the pages were built.
        String type = "";
        if(position == 0){
            type = "36";
        }else if(position == 1){
            type = "37";
        }else if(position == 2){
            type = "24";
        }
        LineChildFragment fragment = new LineChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putInt("defaultPosition",defaultPosition);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.tab_rl1, R.id.tab_rl2, R.id.tab_rl3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_rl1:
                setSelected(0);
                break;
            case R.id.tab_rl2:
                setSelected(1);
                break;
            case R.id.tab_rl3:
                setSelected(2);
                break;

        }
    }

    private void setSelected(int position) {
        // Stored so that a rebuilt view and getFragment pick up the last selection.
        defaultPosition = position;
        for (int i = 0; i < tabRls.length; i++) {
            // Only the page at position receives call(1, true); every other page receives call(1,
            // false).
            if(position == i){
                tabRls[i].setSelected(true);
                tabImgs[i].setVisibility(View.VISIBLE);
                ((BaseFragment) fragmentList.get(i)).call(1, true);
            } else {
                tabRls[i].setSelected(false);
                tabImgs[i].setVisibility(View.INVISIBLE);
                ((BaseFragment) fragmentList.get(i)).call(1, false);
            }
        }
        // The pager moves only after the tabs and pages are updated. This method needs
        // fragmentList and the bound views, so it cannot run before onViewCreated.
        customViewpager.setCurrentItem(position);
    }

    @Override
    public void call(int requestCode, Object arg) {
        // Only request code 1 is handled, and its arg must be an Integer position; other codes are
        // ignored, and a non-Integer arg fails the cast. Example: call(1, 2) before the view
        // exists only sets defaultPosition to 2, and onViewCreated later selects the third tab.
        if(requestCode == 1){
            int position = (int) arg;
            if(getView() == null){
                defaultPosition = position;
            }else{
                setSelected(position);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. The cached v survives and is rebound in the next onCreateView.
        unbinder.unbind();
    }
}
