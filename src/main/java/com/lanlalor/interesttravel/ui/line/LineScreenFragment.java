/*
 * Fills the right-hand filter drawer and turns the user's choices into a LineScreenEvent posted on
 * the default EventBus. The host passes its DrawerLayout through setDrawerLayout. This must happen
 * before the cancel and confirm buttons can do anything and before setDrawerModel is called. The
 * filter options are fetched the first time the drawer opens, into four lists that
 * LineScreenAdapter was built over. On confirm, the selected entries are read back from those
 * lists together with the current flag.
 */
package com.lanlalor.interesttravel.ui.line;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.LineScreenAttrBean;
import com.lanlalor.interesttravel.model.LineScreenEvent;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.line.adapter.LineScreenAdapter;
import com.lanlalor.interesttravel.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LineScreenFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.screen_recyclerview)
    RecyclerView screenRecyclerview;
    @BindView(R.id.drawer_ll)
    LinearLayout drawerLl;
    private DrawerLayout mDrawerLayout;

    private LineScreenAdapter lineScreenAdapter;
    /**
     * True until the drawer first opens; it guards the one-time loadData call.
     */
    private boolean isFirst = true;

    /**
     * Copied into every posted event; it is "1" until setFlag changes it.
     */
    private String flag = "1";

    /**
     * Rows are maps in which an "is_select" value of "1" marks the chosen entry. Confirm reads
     * "pinyin" from destination rows and "id" from price and date rows.
     */
    private ArrayList<HashMap<String, String>> destinationsList;
    private ArrayList<LineScreenAttrBean> attrList;
    private ArrayList<HashMap<String, String>> priceList;
    private ArrayList<HashMap<String, String>> dateList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_filter, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusBarView.getLayoutParams().height = getStatusBarHeight(getContext());

        // These four list objects are handed to the adapter's constructor and are never replaced,
        // only appended to. Later fills therefore reach the adapter through notifyData.
        destinationsList = new ArrayList<>();
        attrList = new ArrayList<>();
        priceList = new ArrayList<>();
        dateList = new ArrayList<>();
        lineScreenAdapter = new LineScreenAdapter(getContext(), destinationsList, attrList, priceList, dateList);
        screenRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        screenRecyclerview.setAdapter(lineScreenAdapter);
    }

    /**
     * @Body 加载数据
     */
    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().getDestinationAttr()
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // DataUtils splits the content into a map of raw strings. Each list key
                        // holds its own encoded list, which is parsed straight into the matching
                        // field; attr_list is parsed as JSON into LineScreenAttrBean objects.
                        HashMap<String, String> dataMap = DataUtils.parseDatas(resultBean.getContent());
                        DataUtils.parseList(dataMap.get("destinations_list"), destinationsList);
                        attrList.addAll(JSON.parseArray(dataMap.get("attr_list"), LineScreenAttrBean.class));
                        DataUtils.parseList(dataMap.get("price_list"), priceList);
                        DataUtils.parseList(dataMap.get("date_list"), dateList);

                        // The adapter is refreshed once all four lists have been filled.
                        lineScreenAdapter.notifyData();
                    }
                });
    }


    /**
     * Body 点击事件监听处理 取消 确定
     */
    @OnClick({R.id.slide_cancel_tv, R.id.slide_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.slide_cancel_tv:
                // Without a drawer set, both buttons do nothing, and confirm posts no event.
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.slide_confirm_tv:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);

                    // The event starts with flag. Each list below adds at most its first selected
                    // entry.
                    LineScreenEvent event =  new LineScreenEvent(flag);
                    for (int i = 0; i < destinationsList.size(); i++) {
                        HashMap<String, String> dataMap = destinationsList.get(i);
                        // A row counts as chosen only when its is_select value is "1". The first
                        // such destination supplies its pinyin, and the loop stops there.
                        if(dataMap.get("is_select") != null && "1".equals(dataMap.get("is_select"))){
                            event.setDestpy(dataMap.get("pinyin"));
                            break;
                        }
                    }
                    StringBuilder attrSb = new StringBuilder();
                    // Each attribute group adds the id of its first selected child followed by
                    // "_". A group with nothing selected adds nothing.
                    for (int i = 0; i < attrList.size(); i++) {
                        List<LineScreenAttrBean.ChildBean> attrDataMapList = attrList.get(i).getChild();
                        int attrSize = attrDataMapList.size();
                        for (int j = 0; j < attrSize; j++) {
                            LineScreenAttrBean.ChildBean dataMap = attrDataMapList.get(j);
                            if(dataMap.isSelect() != false){
                                attrSb.append(dataMap.getId()).append("_");
                                break;
                            }
                        }
                    }
                    // Drops the trailing separator. Example: groups with selected ids 3 and 7 give
                    // "3_7_" and then "3_7". With no selection the builder stays empty and
                    // setAttrId receives "".
                    if(attrSb.length() > 0){
                        attrSb.deleteCharAt(attrSb.length() - 1);
                    }
                    for (int i = 0; i < priceList.size(); i++) {
                        HashMap<String, String> dataMap = priceList.get(i);
                        if(dataMap.get("is_select") != null && "1".equals(dataMap.get("is_select"))){
                            event.setPriceId(dataMap.get("id"));
                            break;
                        }
                    }

                    for (int i = 0; i < dateList.size(); i++) {
                        HashMap<String, String> dataMap = dateList.get(i);
                        if(dataMap.get("is_select") != null && "1".equals(dataMap.get("is_select"))){
                            event.setDayId(dataMap.get("id"));
                            break;
                        }
                    }
                    event.setAttrId(attrSb.toString());
                    // Posted after the drawer close is requested; subscribers to LineScreenEvent
                    // receive the combined filter.
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    /**
     * Lets the host tag the events posted from now on.
     */
    public void setFlag(String flag){
        this.flag = flag;
    }

    /**
     * Body 设置侧滑是否可以拉出
     *
     * @param bool
     */
    public void setDrawerModel(boolean bool) {
        // Needs setDrawerLayout to have run first. true unlocks swiping; false keeps the drawer
        // closed and stops it being swiped open.
        if (bool) {
            //解除锁定
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            // 禁止侧滑
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.mDrawerLayout = drawerLayout;
        // Sets a translucent black scrim, alpha 0xB0 over black, behind the open drawer.
        mDrawerLayout.setScrimColor(0xB0000000);
        // 禁止侧滑
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setFocusableInTouchMode(false);
        //设置mDrawerLayout的DrawerListener
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The options load only on the first opening; later openings reuse the filled
                // lists.
                if (isFirst) {
                    isFirst = false;
                    loadData();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. The drawer listener and the four lists stay with the fragment.
        unbinder.unbind();
    }
}
