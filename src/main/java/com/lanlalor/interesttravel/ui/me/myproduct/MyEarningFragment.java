/*
 * Shows the member's earnings for one chosen month. The month strip and the year-month time picker
 * both change selectedDate, and resetData then reloads from page 1. loadData sends the member id,
 * the month as year-month, the page and the page size to getMyIncome. It fills the overall and
 * monthly totals and adds the returned rows to list, which MyEarningAdapter displays. The scroll
 * listener and the response callbacks share page and isHaveData, so pages are fetched one request
 * at a time. The first request waits until the fragment is visible and its view exists.
 */
package com.lanlalor.interesttravel.ui.me.myproduct;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.myproduct.adapter.MyEarningAdapter;
import com.lanlalor.interesttravel.ui.me.myproduct.adapter.MyProductMonthAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 收益
 */
public class MyEarningFragment extends BaseFragment {

    @BindView(R.id.earning_tv)
    TextView earningTv;
    @BindView(R.id.calendar_recyclerview)
    RecyclerView calendarRecyclerview;
    @BindView(R.id.month_title_tv)
    TextView monthTitleTv;
    @BindView(R.id.month_price_tv)
    TextView monthPriceTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Set in onCreateView and released in onDestroyView; a second unbind throws.
     */
    Unbinder unbinder;
    private MyProductMonthAdapter myProductMonthAdapter;
    /**
     * The year and month on screen; every request and the month title read it, and it is only
     * created in onViewCreated, so loadData must not run before that.
     */
    private Calendar selectedDate;
    /**
     * Year and 0-based month at the time the view was built; they decide what the month strip is
     * given for the current year.
     */
    private int currentYear, currentMonth;
    private Calendar startDate, endDate;//开始日期和结束日期
    /**
     * Rows of all pages loaded so far for the selected month; the adapter holds this same
     * instance, so it is cleared in place, never replaced.
     */
    private ArrayList<HashMap<String, String>> list;
    private MyEarningAdapter adapter;
    /**
     * 1-based page index sent to the server; page * pager_size is the row count that full pages up
     * to this one would hold.
     */
    private int page = 1;
    private int pager_size = 10;
    /**
     * True when another page may be requested; false after a short page or while a
     * scroll-triggered request is pending.
     */
    private boolean isHaveData = true;
    /**
     * Makes the visibility-triggered load in setUserVisibleHint happen only once.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_earning, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedDate = Calendar.getInstance();
        currentYear = selectedDate.get(Calendar.YEAR);
        currentMonth = selectedDate.get(Calendar.MONTH);
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // startDate becomes 1 January 2000 and endDate the last day of the current month (day 30
        // in a 30-day month), so the picker cannot go beyond this month.
        startDate.set(2000, 0, 1);
        endDate.set(currentYear, currentMonth, selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myProductMonthAdapter = new MyProductMonthAdapter(getContext(), new monthClickListener());
        // The strip gets currentMonth + 1 and selects the 0-based currentMonth, e.g. with MONTH 4
        // it gets 5 and selects position 4.
        myProductMonthAdapter.setData(currentMonth + 1);
        myProductMonthAdapter.setSelectPosition(currentMonth);
        calendarRecyclerview.setLayoutManager(manager);
        calendarRecyclerview.setAdapter(myProductMonthAdapter);
        calendarRecyclerview.smoothScrollToPosition(currentMonth);

        list = new ArrayList<>();
        adapter = new MyEarningAdapter(getContext(), list, new itemClickListener());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // A transparent divider sized by layout_dimen_30 only adds spacing between rows.
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_30)
                .build());
        mRecyclerview.setAdapter(adapter);
        // Requests the next page once the last row is fully visible. isHaveData stops further
        // requests after a short page and while a page is on its way.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1 && isHaveData) {
                    // page is advanced before loadData reads it; the error callbacks step it back.
                    isHaveData = false;
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until onCreateView has returned, so a visible hint that arrives
        // earlier loads nothing and the load waits for a later visible hint; once loaded, later
        // tab switches keep the list as it is.
        if (getView() != null && isVisibleToUser && isFirst) {
            //可见时的操作
            isFirst = false;
            loadData();
        }
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberid", UserInfoBean.getInstance().getId());
        // The month is sent 1-based and without padding, e.g. YEAR 2000 with MONTH 2 gives
        // "2000-3".
        params.put("date", selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1));
        params.put("pagesize", pager_size + "");
        params.put("page", page + "");
        RetrofitFactory.getInstance().API()
                .getMyIncome(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        // sum fills the overall earning view and date_sum the selected month's
                        // figure, both prefixed with the yuan sign.
                        HashMap<String, String> data = DataUtils.parseDatas(baseBean.getContent());
                        earningTv.setText("¥" + data.get("sum"));
                        monthTitleTv.setText(selectedDate.get(Calendar.YEAR) + "年" + (selectedDate.get(Calendar.MONTH) + 1) + "月收益");
                        monthPriceTv.setText("¥" + data.get("date_sum"));
                        // Rows under the list key are added to list; the check below treats list
                        // as holding every page fetched so far.
                        DataUtils.parseList(data.get("list"), list);
                        adapter.notifyDataSetChanged();
                        // A short page ends paging, e.g. on page 2 with size 10, 15 rows in total
                        // gives 15 < 20, so isHaveData stays false until resetData.
                        if (list.size() < page * pager_size) {
                            isHaveData = false;
                        } else {
                            isHaveData = true;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        super.onFailure(e, code);
                        // A page that failed is asked for again at the next scroll to the end.
                        if (!isHaveData) {
                            page--;
                            isHaveData = true;
                        }
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        // Same page rollback when the server answers with an error code.
                        super.onCodeError(resultBean);
                        if (!isHaveData) {
                            page--;
                            isHaveData = true;
                        }
                    }
                });
    }

    /**
     * Opens a year-month picker that starts at selectedDate and is limited to startDate..endDate.
     */
    @OnClick(R.id.more_date_ll)
    public void onViewClicked() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // setTime replaces the whole date, so the day and time also come from the picker.
                selectedDate.setTime(date);
                // In the current year the strip gets currentMonth + 1 as in onViewCreated; any
                // other year gives it 12.
                if (currentYear == selectedDate.get(Calendar.YEAR)) {//同年
                    myProductMonthAdapter.setData(currentMonth + 1);
                } else {//不同年
                    myProductMonthAdapter.setData(12);
                }
                // The selection and the scroll use the 0-based month of the picked date.
                myProductMonthAdapter.setSelectPosition(selectedDate.get(Calendar.MONTH));
                myProductMonthAdapter.notifyDataSetChanged();
                calendarRecyclerview.smoothScrollToPosition(selectedDate.get(Calendar.MONTH));
                resetData();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
    }

    /**
     * Treats the tapped position as the 0-based month of the selected year and moves to day 1,
     * e.g. position 0 selects January, then reloads.
     */
    private class monthClickListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, int position) {
            selectedDate.set(selectedDate.get(Calendar.YEAR), position, 1);
            resetData();
        }
    }

    private class itemClickListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, int position) {

        }
    }

    /**
     * Starts the selected month over from page 1 with an empty list and paging enabled again, then
     * requests it; both the month strip and the picker call this.
     */
    private void resetData() {
        page = 1;
        pager_size = 10;
        list.clear();
        isHaveData = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the unbinder throws if this runs twice.
        unbinder.unbind();
    }
}
