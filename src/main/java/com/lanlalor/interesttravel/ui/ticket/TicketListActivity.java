/*
 * Shows flights for one chosen date, either as a one-way search between two cities or, in change
 * mode, as the flights an existing order can be changed to. onCreate reads the mode, date and
 * cities from the launching intent, builds a 15-day date strip and the flight list, then loadData
 * fetches flights for selectDate with the API call for that mode. Tapping a day, or picking one in
 * CalendarActivity, changes selectDate and reloads. Each successful load sorts ascending and
 * writes the first flight's price into the selected day and into priceCacheMap, which later strips
 * and the calendar reuse. The three footer tabs re-sort the shared flightList in place, and
 * tapping a flight opens the detail page or the change-payment page, depending on the mode.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.windwolf.utils.DateUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.CityBean;
import com.lanlalor.interesttravel.model.DayBean;
import com.lanlalor.interesttravel.model.FlightBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.me.order.ApplyChangePayActivity;
import com.lanlalor.interesttravel.ui.ticket.adapter.TicketAdapter;
import com.lanlalor.interesttravel.ui.ticket.adapter.TicketDayAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.FlightComparator;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:机票列表页面
 */
public class TicketListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.ticket_day_recyclerview)
    RecyclerView ticketDayRecyclerview;
    @BindView(R.id.my_recyclerview)
    RecyclerView myRecyclerview;
    /**
     * Index 0..2 of this list is the highlight for sort types 1..3; setFootItemSelect addresses
     * the tabs by index.
     */
    @BindViews({R.id.foot_item_ll1, R.id.foot_item_ll2, R.id.foot_item_ll3})
    List<LinearLayout> foot_item_list;

    /**
     * Created on the first tap of the right title button and reused afterwards.
     */
    private ChooseTypeDialog chooseTypeDialog;
    private TicketDayAdapter ticketDayAdapter;
    /**
     * Shares flightList, so every in-place change to that list must be followed by
     * notifyDataSetChanged on this adapter.
     */
    private TicketAdapter ticketAdapter;
    //页面类型:1为机票查询,2为改签
    private String flag = "1";
    //出发城市
    private CityBean startCityBean;
    //到达城市
    private CityBean endCityBean;
    //选中的日期
    private String selectDate = "";
    //日期集合
    private ArrayList<DayBean> dateList;
    //航班信息
    private ArrayList<FlightBean> flightList;
    /**
     * Raw per-flight maps from the change-search response; allocated on the first change-mode
     * load, then cleared and refilled on each later one.
     */
    private ArrayList<HashMap<String, String>> changeFlightList;
    /**
     * Maps each FlightBean built in change mode to the raw map it came from; the keys are the same
     * objects held in flightList.
     */
    private HashMap<FlightBean, HashMap<String, String>> changeFlightMap = new HashMap<>();
    //各日期的最低价缓存
    private HashMap<String, Double> priceCacheMap;
    //标记,切换升序降序,默认为升序
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        ButterKnife.bind(this);
        priceCacheMap=new HashMap<>();
        // The date extra must split on "-" into at least three parts, because refreshDateList
        // reads indices 0 to 2.
        selectDate = getIntent().getStringExtra("date");
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // In mode "1" both city extras must be present, since their names are read at once; in
        // mode "2" they stay null and are never read.
        if ("1".equals(flag)) {
            startCityBean = getIntent().getParcelableExtra("startCity");
            endCityBean = getIntent().getParcelableExtra("endCity");
            titleTv.setText(startCityBean.getName() + "-" + endCityBean.getName());
        } else if ("2".equals(flag)) {
            titleTv.setText("选择改签航班");
        }

        dateList = new ArrayList<>();
        // The adapter shares dateList, so refreshDateList only has to clear and refill this list
        // and then notify.
        ticketDayAdapter = new TicketDayAdapter(this, dateList, "1", new DateItemListener());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ticketDayRecyclerview.setLayoutManager(linearLayoutManager);
        ticketDayRecyclerview.setAdapter(ticketDayAdapter);
        // Must run after the adapter is set, because refreshDateList resets its selection and
        // scroll.
        refreshDateList(selectDate);

        flightList = new ArrayList<>();
        ticketAdapter = new TicketAdapter(this, flightList, new FlightItemListener(), getIntent().getBooleanExtra("isHaveChild", false));
        myRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder
                (this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_30)
                .build());
        myRecyclerview.setAdapter(ticketAdapter);
        setFootItemSelect(0);
        loadData();
    }

    @Override
    public void loadData() {
        // A reload always re-sorts with type 1, so the first tab is highlighted again to match.
        setFootItemSelect(0);
        if ("1".equals(flag)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("dpt", startCityBean.getIcao_code());
            params.put("arr", endCityBean.getIcao_code());
            params.put("date", selectDate);
            params.put("cabin", "");
            RetrofitFactory.getInstance().API().searchflight(params)
                    .compose(this.<ResultBean<String>>setThread())
                    .subscribe(new BaseObserver<String>(TicketListActivity.this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            flightList.clear();
                            // The response content is parsed into a string map, and its
                            // flightInfos entry is read as a JSON array of FlightBean.
                            HashMap<String, String> data = DataUtils.parseDatas(baseBean.getContent());
                            flightList.addAll(JSON.parseArray(data.get("flightInfos"), FlightBean.class));
                            // Sorting with type 1 also sets this.type back to 1, so the next tap
                            // on tab 2 or 3 re-sorts instead of reversing.
                            sort(1);
                            //更新选中日期的最低价并缓存
                            if (!flightList.isEmpty()){
                                int position = ticketDayAdapter.getSelectPosition();
                                dateList.get(position).setPrice(flightList.get(0).getShowPrice());
                                ticketDayAdapter.notifyDataSetChanged();
                                priceCacheMap.put(selectDate, flightList.get(0).getShowPrice());
                            }else {
                                // With no flights, nothing is written or cached; the strip is only
                                // redrawn.
                                ticketDayAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else if ("2".equals(flag)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ordersn", getIntent().getStringExtra("orderNo"));
            params.put("changeDate", selectDate);
            params.put("changeCauseId", getIntent().getStringExtra("changeCauseId"));
            RetrofitFactory.getInstance().API().changeSearch(params)
                    .compose(this.<ResultBean<String>>setThread())
                    .subscribe(new BaseObserver<String>(TicketListActivity.this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            // The raw maps are kept by bean in changeFlightMap, as a tapped flight's
                            // map is what goes to ApplyChangePayActivity.
                            flightList.clear();
                            // The list object is reused across loads; parseList fills the list it
                            // is handed.
                            if (changeFlightList == null) {
                                changeFlightList = new ArrayList<>();
                            } else {
                                changeFlightList.clear();
                            }
                            HashMap<String, String> map = DataUtils.parseDatas(baseBean.getContent());
                            DataUtils.parseList(map.get("changeFlight"), changeFlightList);
                            changeFlightMap.clear();
                            // Each raw map becomes a FlightBean built from its fields so the same
                            // TicketAdapter can show change flights.
                            for (int i = 0; i < changeFlightList.size(); i++) {
                                HashMap<String, String> hashMap = changeFlightList.get(i);
                                FlightBean bean = new FlightBean();
                                bean.setStartCityName(hashMap.get("dptcity"));
                                bean.setStopCityName(hashMap.get("arrcity"));
                                bean.setDpt(hashMap.get("dptAirportCode"));
                                bean.setArr(hashMap.get("arrAirportCode"));
                                bean.setDptTime(hashMap.get("startTime"));
                                bean.setArrTime(hashMap.get("endTime"));
                                bean.setDptAirport(hashMap.get("startPlace"));
                                bean.setArrAirport(hashMap.get("endPlace"));
                                bean.setCarrier(hashMap.get("flight"));
                                bean.setFlightNum(hashMap.get("flightNo"));
                                bean.setFlightTypeFullName(hashMap.get("flightType"));
                                bean.setShowPrice(StringUtil.stringToDouble(hashMap.get("allFee")));
                                bean.setFlightTimes(hashMap.get("flightTimes"));
                                bean.setDiscount(10);
                                bean.setCabinName(hashMap.get("cabin"));
                                flightList.add(bean);
                                changeFlightMap.put(bean, hashMap);
                            }
                            sort(1);
                            //更新选中日期的最低价并缓存
                            if (!flightList.isEmpty()){
                                int position = ticketDayAdapter.getSelectPosition();
                                dateList.get(position).setPrice(flightList.get(0).getShowPrice());
                                ticketDayAdapter.notifyDataSetChanged();
                                priceCacheMap.put(selectDate, flightList.get(0).getShowPrice());
                            }else {
                                ticketDayAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.left_rl, R.id.more_date_ll, R.id.right_rl, R.id.foot_item_ll1, R.id.foot_item_ll2,R.id.foot_item_ll3})
    public void onViewClicked(View view) {
        // Each footer tab sets its highlight index (0..2) and then sorts with type index+1.
        switch (view.getId()) {
            case R.id.left_rl:
                finish();
                break;
            case R.id.more_date_ll:
                // The result comes back as request code 1 in onActivityResult. The price cache is
                // passed along as an extra.
                Intent intent = new Intent(this, CalendarActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("date", selectDate);
                intent.putExtra("priceCacheMap", priceCacheMap);
                startActivityForResult(intent, 1);
                break;
            case R.id.right_rl:
                // The listener is attached only once, when the dialog is first built.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Row 1 is the phone-number row; ACTION_DIAL opens the dialer with the
                            // number filled in, without placing the call.
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // Rows are added only while the dialog's list is empty, so repeated opens do not
                // add duplicates.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> titleList = new ArrayList<>();
                    titleList.add(new TypeBean("1", "客服服务电话"));
                    titleList.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(titleList);
                }
                break;
            case R.id.foot_item_ll1:
                setFootItemSelect(0);
                sort(1);
                break;
            case R.id.foot_item_ll2:
                setFootItemSelect(1);
                sort(2);
                break;
            case R.id.foot_item_ll3:
                setFootItemSelect(2);
                sort(3);
                break;
        }
    }

    /**
     * Rebuilds selectDate from the tapped day in the same format used for cache keys, then
     * reloads. The strip itself is not rebuilt, so the row keeps its place.
     */
    private class DateItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            DayBean bean = dateList.get(position);
            selectDate = bean.getYear() + "-" + Utils.autoGenericCode(String.valueOf(bean.getMonth())) + "-" + Utils.autoGenericCode(String.valueOf(bean.getDay()));
            loadData();
        }
    }

    private class FlightItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            // Search mode opens the detail page with the tapped FlightBean and the route; change
            // mode opens the change-payment page.
            if ("1".equals(flag)) {
                Intent intent = new Intent(TicketListActivity.this, TicketDetailActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("startCityName", startCityBean.getName());
                intent.putExtra("endCityName", endCityBean.getName());
                intent.putExtra("flight", flightList.get(position));
                intent.putExtra("date", selectDate);
                startActivity(intent);
            } else if ("2".equals(flag)) {
                Intent intent = new Intent(TicketListActivity.this, ApplyChangePayActivity.class);
                intent.putExtra("date", selectDate);
                // Looks up the raw map by the tapped bean; this works after sorting because sort
                // only reorders the same bean objects.
                intent.putExtra("data", changeFlightMap.get(flightList.get(position)));
                intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
                intent.putExtra("changeCauseId", getIntent().getStringExtra("changeCauseId"));
                intent.putExtra("passengerIds", getIntent().getStringExtra("passengerIds"));
                intent.putExtra("passengerNames", getIntent().getStringExtra("passengerNames"));
                intent.putExtra("passengerAges", getIntent().getStringExtra("passengerAges"));
                // Request code 2 lets onActivityResult close this page once the change-payment
                // page reports success.
                startActivityForResult(intent, 2);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the page as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The calendar returns a DayBean; the strip is rebuilt to start at that day, and
                // then flights for it are loaded.
                DayBean bean = data.getParcelableExtra("data");
                selectDate = bean.getYear() + "-" + Utils.autoGenericCode(String.valueOf(bean.getMonth())) + "-" + Utils.autoGenericCode(String.valueOf(bean.getDay()));
                refreshDateList(selectDate);
                loadData();
            } else if (requestCode == 2) {
                // Passes success back to whoever opened this page and closes it.
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Builds 15 consecutive days starting at selectDate and rolls over into the next month and
     * year. For example, starting at 2024-01-30 with 31 days in January: i=0 gives day 30, and i=1
     * gives day 31, which equals monthDays, so month becomes 2 and day becomes -1. Then i=2 gives
     * day -1+2=1, that is February 1. The bean for day 31 already holds month 1, because the
     * rollover runs after the bean is filled.
     */
    private void refreshDateList(String selectDate) {
        dateList.clear();
        String[] array = selectDate.split("-");
        int year = StringUtil.stringToInt(array[0]);
        int month = StringUtil.stringToInt(array[1]);
        int day = StringUtil.stringToInt(array[2]);
        int monthDays = DateUtils.getDaysByYearMonth(year, month);
        for (int i = 0; i < 15; i++) {
            DayBean bean = new DayBean();
            bean.setYear(year);
            bean.setMonth(month);
            bean.setDay(day + i);
            try {
                // If parsing fails, the stack trace is printed and the day keeps no week value;
                // the loop goes on.
                bean.setWeek(DateUtils.getWeek(year + "-" + month + "-" + bean.getDay()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String key = bean.getYear() + "-" + Utils.autoGenericCode(String.valueOf(bean.getMonth())) + "-" + Utils.autoGenericCode(String.valueOf(bean.getDay()));
            // Prices cached by earlier loads are restored, so days already visited show their
            // lowest price again.
            if (priceCacheMap.get(key) != null) {
                bean.setPrice(priceCacheMap.get(key));
            }
            dateList.add(bean);
            if (bean.getDay() == monthDays) {
                month += 1;
                day -= monthDays;
                if (month == 13) {
                    year += 1;
                    month = 1;
                }
            }
        }
        // The first day, the new selectDate, becomes the selected row, because loadData writes its
        // price at getSelectPosition.
        ticketDayAdapter.setSelectPosition(0);
        ticketDayAdapter.notifyDataSetChanged();
        ticketDayRecyclerview.smoothScrollToPosition(0);
    }

    /**
     * 根据指定的类型排序(默认升序)
     */
    private void sort(int type) {
        // Type 1 always re-sorts, while a repeated 2 or 3 reverses the current order. For example,
        // tapping tab 2 twice sorts with FlightComparator(2) and then reverses, and a third tap
        // reverses back.
        if (type != 1 && this.type == type) {
            Collections.reverse(flightList);
            ticketAdapter.notifyDataSetChanged();
        } else {
            this.type = type;
            // The list is sorted through an array copy and then refilled in the new order.
            FlightBean[] array = flightList.toArray(new FlightBean[flightList.size()]);
            Arrays.sort(array, new FlightComparator(type));
            flightList.clear();
            Collections.addAll(flightList, array);
            ticketAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects exactly one footer tab (position 0..2) and clears the others.
     */
    private void setFootItemSelect(int position) {
        for (int i = 0; i < foot_item_list.size(); i++) {
            if (i == position) {
                foot_item_list.get(i).setSelected(true);
            } else {
                foot_item_list.get(i).setSelected(false);
            }
        }
    }
}
