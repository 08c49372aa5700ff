/*
 * Shows one flight's route, times and airports from Intent extras, requests its price options and
 * lists them. It opens FillTicketInfoActivity when a logged-in user taps a price row. onCreate
 * reads the "date", "startCityName", "endCityName" and "flight" extras, fills the header views,
 * works out diffDay, builds the list adapter and then calls loadData. loadData's success callback
 * fills contentMap and the shared list, and the row listener reads both. left_rl closes the screen
 * and right_rl opens a dialog offering the service phone number.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.DateUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.FlightBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.ticket.adapter.TicketDetailAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TicketDetailActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.luxian_tv)
    TextView luxianTv;
    @BindView(R.id.luxian_time_tv)
    TextView luxianTimeTv;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.start_city_tv)
    TextView startCityTv;
    @BindView(R.id.end_city_tv)
    TextView endCityTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    private FlightBean flightBean;
    private String dateStr = "";
    private TicketDetailAdapter adapter;
    /**
     * Shared with the adapter; loadData fills this same instance in place before notifying the
     * adapter.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Flight-level fields parsed from the price response; null until loadData succeeds.
     */
    private HashMap<String, String> contentMap;
    private ChooseTypeDialog chooseTypeDialog;
    /**
     * 0 when arrival is on the departure day, 1 when it is the next day; passed on to
     * FillTicketInfoActivity.
     */
    private int diffDay;

    private String startCityName;
    private String endCityName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        ButterKnife.bind(this);
        dateStr = getIntent().getStringExtra("date");
        startCityName=getIntent().getStringExtra("startCityName");
        endCityName=getIntent().getStringExtra("endCityName");
        flightBean = getIntent().getParcelableExtra("flight");
        titleTv.setText(startCityName + "-" + endCityName);
        luxianTv.setText(startCityName+"-"+endCityName);
        // flightBean comes straight from the "flight" extra with no null check, so callers must
        // supply it.
        luxianTimeTv.setText(flightBean.getFlightTimes());
        startTimeTv.setText(flightBean.getDptTime());
        startCityTv.setText(flightBean.getDptAirport());
        endTimeTv.setText(flightBean.getArrTime());
        endCityTv.setText(flightBean.getArrAirport());
        try {
            Date date = DateUtils.stringToDate(dateStr, "yyyy-MM-dd");
            startDateTv.setText(DateUtils.dateToString(date, "MM-dd") + DateUtils.getWeekStr(dateStr, 2));
            // Times are compared as numbers with the colon removed. Departure "22:30" becomes 2230
            // and arrival "01:15" becomes 115, so 2230 < 115 fails and the arrival date moves to
            // the next day. "08:00" against "10:30" gives 800 < 1030, so both dates match. Equal
            // times also count as next day.
            if (StringUtil.stringToLong(flightBean.getDptTime().replace(":", "")) < StringUtil.stringToLong(flightBean.getArrTime().replace(":", ""))) {
                diffDay = 0;
                endDateTv.setText(DateUtils.dateToString(date, "MM-dd") + DateUtils.getWeekStr(dateStr, 2));
            } else {
                diffDay = 1;
                String next = DateUtils.getNextDay(dateStr, 1);
                Date next_date = DateUtils.stringToDate(next);
                endDateTv.setText(DateUtils.dateToString(next_date, "MM-dd") + DateUtils.getWeekStr(next, 2));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        list = new ArrayList<>();
        adapter = new TicketDetailAdapter(this, list, new mOnRecyclerItemListener());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        // Size is not fixed because rows appear only after the price response arrives.
        mRecyclerview.setHasFixedSize(false);

        loadData();

    }

    @Override
    public void loadData() {
        // Request parameters come from the flight's dpt, arr and flightNum plus the date extra.
        HashMap<String, String> map = new HashMap<>();
        map.put("dpt", flightBean.getDpt());
        map.put("arr", flightBean.getArr());
        map.put("date", dateStr);
        map.put("flightNum", flightBean.getFlightNum());
        RetrofitFactory.getInstance()
                .API()
                .searchPrice(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> entity) throws Exception {
                        contentMap = DataUtils.parseDatas(entity.getContent());
                        // The description joins carrier, flight number, aircraft type and the
                        // response's correct value as an accuracy rate. It ends with a note that
                        // the listed prices exclude airport construction and fuel fees.
                        descTv.setText(flightBean.getCarrier() + flightBean.getFlightNum() + "\n" + flightBean.getFlightTypeFullName() + "\n准确率" + contentMap.get("correct") + "\n以下价格不包括机建燃油费");
                        // Vendor rows are written into the shared list and the adapter is then
                        // told to redraw it.
                        DataUtils.parseList(contentMap.get("vendors"), list);
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @OnClick({R.id.left_rl, R.id.right_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_rl:
                finish();
                break;
            case R.id.right_rl://客服和电话
                // The dialog is built once and reused on later taps; its item listener only reacts
                // to position 1.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Position 1 is the second entry added below, the phone number itself;
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The entries are set only while the dialog's list is still empty, so repeat opens
                // do not add them again; show is called before they are set.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> typeList = new ArrayList<>();
                    typeList.add(new TypeBean("1", "客服服务电话"));
                    typeList.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(typeList);
                }
                break;
        }
    }

    private class mOnRecyclerItemListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, int position) {
            //填写个人信息页面
            if (isLogin()) {
                // The row's own map is taken from list and changed in place, so the copied flight
                // fields stay in that row for later taps. It then carries both vendor and flight
                // data to the next screen.
                HashMap<String, String> map = list.get(position);
                map.put("arf", contentMap.get("arf"));
                map.put("tof", contentMap.get("tof"));
                map.put("correct", contentMap.get("correct"));
                map.put("carrier", contentMap.get("carrier"));
                map.put("flightNum", contentMap.get("flightNum"));
                map.put("from", contentMap.get("from"));
                map.put("to", contentMap.get("to"));
                map.put("btime", contentMap.get("btime"));
                map.put("spl1_price", contentMap.get("spl1_price"));
                map.put("stopsNum", contentMap.get("stopsNum"));
                map.put("deptCity",startCityName);
                map.put("arriCity",endCityName);
                Intent intent = new Intent(TicketDetailActivity.this, FillTicketInfoActivity.class);
                // The date is re-read from the extra, giving the same value loadData sent.
                intent.putExtra("date", getIntent().getStringExtra("date"));
                intent.putExtra("flight", flightBean);
                intent.putExtra("data", map);
                intent.putExtra("diffDay",diffDay);
                startActivity(intent);


            }

        }


    }
}
