/*
 * Lists the member's products for one chosen month, with order count, sale count and sale amount
 * in the header. The month strip and the year-month time picker both change selectedDate, after
 * which resetData reloads from page 1. loadData sends the member id, year-month, page and page
 * size to getMyProduct. It fills the totals and adds the returned rows to list for
 * MyProductAdapter. Scrolling to the last row fetches the next page while isHaveData allows it,
 * and tapping a row opens LineDetailActivity for that row's id.
 */
package com.lanlalor.interesttravel.ui.me.myproduct;

import android.content.Intent;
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
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.myproduct.adapter.MyProductAdapter;
import com.lanlalor.interesttravel.ui.me.myproduct.adapter.MyProductMonthAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 我的产品
 */
public class MyProductFragment extends BaseFragment {

    @BindView(R.id.sale_count_tv)
    TextView saleCountTv;
    @BindView(R.id.sale_price_tv)
    TextView salePriceTv;
    @BindView(R.id.order_count_tv)
    TextView orderCountTv;
    @BindView(R.id.calendar_recyclerview)
    RecyclerView calendarRecyclerview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding twice throws.
     */
    Unbinder unbinder;
    private MyProductMonthAdapter myProductMonthAdapter;
    /**
     * The year and month shown; requests read it, and it exists only after onViewCreated.
     */
    private Calendar selectedDate;
    /**
     * Year and 0-based month when the view was built; they decide what the month strip is given
     * for the current year.
     */
    private int currentYear, currentMonth;
    private Calendar startDate, endDate;//开始日期和结束日期
    /**
     * All rows fetched so far for the selected month; the adapter shares this instance, and row
     * clicks read it by position.
     */
    private ArrayList<HashMap<String, String>> list;
    private MyProductAdapter adapter;
    /**
     * 1-based page sent to the server; page * pager_size is the row count that full pages up to it
     * would hold.
     */
    private int page = 1;
    private int pager_size = 10;
    /**
     * True while another page may be fetched; false after a short page or while a scroll-triggered
     * request is pending.
     */
    private boolean isHaveData = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_product, container, false);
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
        // The picker range runs from 1 January 2000 to the last day of the current month.
        startDate.set(2000, 0, 1);
        endDate.set(currentYear, currentMonth, selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myProductMonthAdapter = new MyProductMonthAdapter(getContext(), new monthClickListener());
        // For MONTH 4 the strip gets 5 and selects position 4.
        myProductMonthAdapter.setData(currentMonth + 1);
        myProductMonthAdapter.setSelectPosition(currentMonth);
        calendarRecyclerview.setLayoutManager(manager);
        calendarRecyclerview.setAdapter(myProductMonthAdapter);
        calendarRecyclerview.smoothScrollToPosition(currentMonth);

        list = new ArrayList<>();
        adapter = new MyProductAdapter(getContext(), list, new itemClickListener());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_30)
                .build());
        mRecyclerview.setAdapter(adapter);
        // The first page is requested as soon as the view is built, before the scroll listener
        // exists; MyEarningFragment waits for its first visible hint instead.
        loadData();
        // Requests the next page once the last row is fully visible. isHaveData blocks requests
        // after a short page and while a page is on its way.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1 && isHaveData) {
                    isHaveData = false;
                    // The page is advanced before loadData reads it; the error callbacks step it
                    // back.
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberid", UserInfoBean.getInstance().getId());
        // 1-based month without padding, e.g. YEAR 2000 with MONTH 2 gives "2000-3".
        params.put("date", selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1));
        params.put("pagesize", pager_size + "");
        params.put("page", page + "");
        RetrofitFactory.getInstance().API()
                .getMyProduct(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        HashMap<String, String> data = DataUtils.parseDatas(baseBean.getContent());
                        // total_num fills the order count, sellTotal the sale count and priceTotal
                        // the amount with the yuan sign.
                        orderCountTv.setText(data.get("total_num"));
                        saleCountTv.setText(data.get("sellTotal"));
                        salePriceTv.setText("¥" + data.get("priceTotal"));
                        DataUtils.parseList(data.get("list"), list);
                        adapter.notifyDataSetChanged();
                        // Paging stops on a short page, e.g. page 3 of size 10 with 25 rows in
                        // total gives 25 < 30.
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
                        super.onCodeError(resultBean);
                        // Same rollback when the server replies with an error code.
                        if (!isHaveData) {
                            page--;
                            isHaveData = true;
                        }
                    }
                });
    }

    /**
     * Opens a year-month picker that starts at selectedDate and is bounded by startDate and
     * endDate.
     */
    @OnClick(R.id.more_date_ll)
    public void onViewClicked() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date replaces the whole of selectedDate, day included.
                selectedDate.setTime(date);
                if (currentYear == selectedDate.get(Calendar.YEAR)) {//同年
                    // The current year gives the strip currentMonth + 1; other years give it 12.
                    myProductMonthAdapter.setData(currentMonth + 1);
                } else {//不同年
                    myProductMonthAdapter.setData(12);
                }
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
     * The tapped position becomes the 0-based month of the selected year with day 1, e.g. position
     * 11 selects December; the list then reloads.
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
            // isShelf is true only when the row's status, passed through Utils.getValue, equals
            // "3".
            boolean isShelf = "3".equals(Utils.getValue(list.get(position).get("status")));
            Intent intent = new Intent(getContext(), LineDetailActivity.class);
            // The row's id is passed as it came from the response.
            intent.putExtra("id", list.get(position).get("id"));
            intent.putExtra("isShelf", isShelf);
            startActivity(intent);
        }
    }

    /**
     * Resets to page 1 with an empty list and paging re-enabled, then requests the selected month
     * again.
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
        // Clears the bound views after the base class has run.
        unbinder.unbind();
    }
}
