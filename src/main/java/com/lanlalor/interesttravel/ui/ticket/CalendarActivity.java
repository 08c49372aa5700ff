/*
 * Shows a six-month calendar starting at the current month and runs in one of three modes chosen
 * by the "flag" extra. In mode "1" a tapped day, priced from a cached map, is returned to the
 * caller. In mode "2" the user picks a day and passenger counts, and a total with room balance and
 * sale discounts is computed before FillLineInfoActivity is opened. In mode "3" a tapped day opens
 * TicketListActivity. initData builds the month lists on a background task and fills the shared
 * list and both adapters afterwards; month taps swap the day grid's data, and count edits feed
 * refreshPrice through a text watcher. A RESULT_OK from any started screen is passed back up and
 * this screen closes.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.DateUtils;
import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.windwolf.utils.ThreadTask;
import com.windwolf.utils.ThreadTask_OnThreadTask;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.dialog.CostDetailDialog;
import com.lanlalor.interesttravel.dialog.InstrDialog;
import com.lanlalor.interesttravel.model.DayBean;
import com.lanlalor.interesttravel.model.RealNameAuthBean;
import com.lanlalor.interesttravel.model.SuitPriceBean;
import com.lanlalor.interesttravel.ui.line.FillLineInfoActivity;
import com.lanlalor.interesttravel.ui.ticket.adapter.DayAdapter;
import com.lanlalor.interesttravel.ui.ticket.adapter.MonthAdapter;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class CalendarActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.month_recyclerview)
    RecyclerView monthRecyclerview;
    @BindView(R.id.day_recyclerview)
    RecyclerView dayRecyclerview;
    @BindView(R.id.adult_count_edit)
    EditText adultCountEdit;
    @BindView(R.id.old_man_count_edit)
    EditText oldManCountEdit;
    @BindView(R.id.child_count_edit)
    EditText childCountEdit;
    @BindView(R.id.adult_price_tv)
    TextView adultPriceTv;
    @BindView(R.id.old_man_price_tv)
    TextView oldManPriceTv;
    @BindView(R.id.child_price_tv)
    TextView childPriceTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.adult_ll)
    LinearLayout adultLl;
    @BindView(R.id.old_man_ll)
    LinearLayout oldManLl;
    @BindView(R.id.child_ll)
    LinearLayout childLl;
    @BindView(R.id.foot_ll)
    LinearLayout footLl;
    @BindView(R.id.adult_line)
    View adultLine;
    @BindView(R.id.old_man_line)
    View oldManLine;

    private InstrDialog instrDialog;
    private CostDetailDialog costDetailDialog;

    private MonthAdapter monthAdapter;
    private DayAdapter dayAdapter;

    /**
     * Read from the "date" extra; initData splits it on "-" and reads three parts as year, month
     * and day, so the value must have at least three dash-separated parts.
     */
    private String defaultDate = "";
    /**
     * Index into list of the month whose days the grid shows; stays -1 until initData meets the
     * default date, then follows month taps.
     */
    private int selectMonthPosition = -1;

    /**
     * Mode selector compared with "1", "2" and "3"; a missing extra leaves it null, which matches
     * none of the branches.
     */
    private String flag = "";

    /**
     * Stays empty unless mode "2" gets a "sale_type" extra; the values "2" and "3" switch on the
     * discount and self-participation logic in refreshPrice.
     */
    private String saleType = "";
    private String vipPrice = "";
    /**
     * Only its age is used, to pick which passenger group the buyer belongs to.
     */
    private RealNameAuthBean realNameAuthBean;
    /**
     * Subtracted from the total in refreshPrice; it is only reassigned for sale types "2" and "3",
     * and otherwise keeps its last value.
     */
    private double discountPrice;

    /**
     * One inner list per month, six after initData; the same object is given to MonthAdapter, so
     * filling it and notifying refreshes the month strip.
     */
    private ArrayList<ArrayList<DayBean>> list;

    /**
     * Empty starting list for DayAdapter; the grid's real data comes later through setData with
     * one of the month lists.
     */
    private ArrayList<DayBean> monthList;

    /**
     * Mode "1" prices keyed by year, month and day joined with "-", the month and day passed
     * through Utils.autoGenericCode as in initData.
     */
    private HashMap<String, Double> priceCacheMap;

    /**
     * Mode "2" per-day prices; its order matches suitPriceDateList, so one indexOf position
     * addresses both lists.
     */
    private ArrayList<SuitPriceBean> suitPriceList;

    /**
     * Set by refreshPrice to the selected day's roombalance when the passenger total is odd, else
     * 0; added to the total and sent on to the next screen.
     */
    private double roombalance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);

        flag = getIntent().getStringExtra("flag");
        defaultDate = getIntent().getStringExtra("date");
        // Mode "1" hides every count row and the footer, so no pricing is shown and a day tap
        // simply returns the day.
        if ("1".equals(flag)) {
            adultLl.setVisibility(View.GONE);
            adultLine.setVisibility(View.GONE);
            oldManLl.setVisibility(View.GONE);
            oldManLine.setVisibility(View.GONE);
            childLl.setVisibility(View.GONE);
            footLl.setVisibility(View.GONE);
            priceCacheMap = (HashMap<String, Double>) getIntent().getSerializableExtra("priceCacheMap");
        } else if ("2".equals(flag)) {
            suitPriceList = getIntent().getParcelableArrayListExtra("lineSuitPrice");
            if (getIntent().getStringExtra("sale_type") != null) {
                saleType = getIntent().getStringExtra("sale_type");
                vipPrice = getIntent().getStringExtra("vip_price");
                realNameAuthBean = getIntent().getParcelableExtra("real_name_auth");
            }
        } else if ("3".equals(flag)) {
            // Mode "3" hides the same rows as mode "1" and changes the title, because here a day
            // tap moves on to the ticket list.
            adultLl.setVisibility(View.GONE);
            adultLine.setVisibility(View.GONE);
            oldManLl.setVisibility(View.GONE);
            oldManLine.setVisibility(View.GONE);
            childLl.setVisibility(View.GONE);
            footLl.setVisibility(View.GONE);
            myTitleview.setTitleText("选择改签日期");
        }

        // Created before the adapters so MonthAdapter holds this same list; it stays empty until
        // onAfterUIRun adds the months.
        list = new ArrayList<>();
        monthAdapter = new MonthAdapter(this, list, new mMonthItemListener());
        LinearLayoutManager monthManager = new LinearLayoutManager(this);
        monthManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRecyclerview.setLayoutManager(monthManager);
        monthRecyclerview.setAdapter(monthAdapter);

        monthList = new ArrayList<>();
        // The last argument is false only in mode "2" and true in the other modes.
        dayAdapter = new DayAdapter(this, monthList, new mDayItemListener(), !"2".equals(flag));
        // Seven columns, one per weekday.
        GridLayoutManager dayManager = new GridLayoutManager(this, 7);
        dayRecyclerview.setLayoutManager(dayManager);
        dayRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.line_color))
                .sizeResId(R.dimen.layout_dimen_line)
                .build());
        dayRecyclerview.setAdapter(dayAdapter);
        dayRecyclerview.setNestedScrollingEnabled(false);
        dayRecyclerview.setHasFixedSize(false);

        // Runs asynchronously; the watchers below are attached right after, and the first mode "2"
        // pricing comes from onAfterUIRun.
        initData();

        myTitleview.setLeftBtnClickListener(new backListener());
        // Every text change in a count field reruns refreshPrice, including changes made by add,
        // subtract and refreshPrice itself.
        adultCountEdit.addTextChangedListener(new mTextChangeListener());
        oldManCountEdit.addTextChangedListener(new mTextChangeListener());
        childCountEdit.addTextChangedListener(new mTextChangeListener());
    }

    @OnClick({R.id.adult_subtract_img, R.id.adult_add_img,
            R.id.old_man_subtract_img, R.id.old_man_add_img,
            R.id.child_subtract_img, R.id.child_add_img,
            R.id.price_instr_tv, R.id.submit_tv,
            R.id.old_man_tv, R.id.child_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adult_subtract_img:
                subtract(adultCountEdit);
                break;
            case R.id.adult_add_img:
                add(adultCountEdit);
                break;
            case R.id.old_man_subtract_img:
                subtract(oldManCountEdit);
                break;
            case R.id.old_man_add_img:
                add(oldManCountEdit);
                break;
            case R.id.child_subtract_img:
                subtract(childCountEdit);
                break;
            case R.id.child_add_img:
                add(childCountEdit);
                break;
            case R.id.price_instr_tv:
                // Created on first use and reused.
                if (costDetailDialog == null) {
                    costDetailDialog = new CostDetailDialog(this);
                }
                DayBean selectDay = dayAdapter.getSelectDay();
                int adultCount = StringUtil.stringToInt(adultCountEdit.getText().toString());
                int oldCount = StringUtil.stringToInt(oldManCountEdit.getText().toString());
                int childCount = StringUtil.stringToInt(childCountEdit.getText().toString());
                // The shown total is parsed after stripping the currency sign; roombalance is
                // taken back out and the discount added back, so the dialog gets the plain group
                // sum. With 2 adults at 100 and 1 elder at 80, roombalance 50 and no discount, 330
                // is shown and 280 is passed.
                double totalPrice = StringUtil.stringToDouble(totalPriceTv.getText().toString().replace("¥", ""));
                if (roombalance > 0) {
                    totalPrice = totalPrice - roombalance;
                }
                totalPrice = discountPrice > 0 ? totalPrice + discountPrice : totalPrice;
                costDetailDialog.show();
                costDetailDialog.setLineData(
                        String.valueOf(selectDay.getPrice()),
                        adultCount,
                        String.valueOf(selectDay.getOldMenPrice()),
                        oldCount,
                        String.valueOf(selectDay.getChildPrice()),
                        childCount,
                        String.valueOf(totalPrice),
                        String.valueOf(roombalance),
                        "",
                        String.valueOf(discountPrice),
                        "");
                break;
            case R.id.submit_tv:
                int adultNum = StringUtil.stringToInt(adultCountEdit.getText().toString());
                int oldNum = StringUtil.stringToInt(oldManCountEdit.getText().toString());
                int childNum = StringUtil.stringToInt(childCountEdit.getText().toString());
                // At least one passenger is required across the three groups; otherwise a message
                // is shown and nothing starts.
                if (adultNum + oldNum + childNum > 0) {
                    // This is the displayed total, so it already includes roombalance and the
                    // subtracted discount.
                    double price = StringUtil.stringToDouble(totalPriceTv.getText().toString().replace("¥", ""));
                    Intent intent = new Intent(this, FillLineInfoActivity.class);
                    intent.putExtra("data", dayAdapter.getSelectDay());
                    intent.putExtra("adult_num", adultNum);
                    intent.putExtra("old_num", oldNum);
                    intent.putExtra("child_num", childNum);
                    intent.putExtra("price", price);
                    intent.putExtra("houseDiffPrice", roombalance);
                    intent.putExtra("line_id", getIntent().getStringExtra("line_id"));
                    intent.putExtra("line_name", getIntent().getStringExtra("line_name"));
                    intent.putExtra("suit_id", getIntent().getStringExtra("suit_id"));
                    intent.putExtra("jifentprice", getIntent().getStringExtra("jifentprice"));
                    // 优惠活动部分
                    if (!"".equals(saleType)) {
                        intent.putExtra("sale_type", saleType);
                        intent.putExtra("real_name_auth", realNameAuthBean);
                        intent.putExtra("discount_price", discountPrice);
                    }
                    // Request code 1; onActivityResult closes this screen when the order screen
                    // reports RESULT_OK.
                    startActivityForResult(intent, 1);
                } else {
                    showTxt("请添加人员数量");
                }
                break;
            case R.id.old_man_tv:
                // One dialog instance is shared by the elder and child explanations; setData swaps
                // the title and text each time.
                if (instrDialog == null) {
                    instrDialog = new InstrDialog(this);
                }
                instrDialog.show();
                instrDialog.setData("老人购票说明", getIntent().getStringExtra("oldDesc"));
                break;
            case R.id.child_tv:
                if (instrDialog == null) {
                    instrDialog = new InstrDialog(this);
                }
                instrDialog.show();
                instrDialog.setData("儿童购票说明", getIntent().getStringExtra("chiDesc"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either the order screen or the ticket
        // list closes this screen and reports success to its caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void add(EditText editText) {
        // setText fires the watcher, so incrementing reprices; the cursor is then moved to the end
        // of the new text.
        editText.setText(String.valueOf(StringUtil.stringToInt(editText.getText().toString()) + 1));
        editText.setSelection(editText.getText().toString().length());
    }

    private void subtract(EditText editText) {
        int count = StringUtil.stringToInt(editText.getText().toString()) - 1;
        // Clamps at zero: "0" gives -1, which is written as "0".
        editText.setText(String.valueOf(count < 0 ? 0 : count));
        editText.setSelection(editText.getText().toString().length());
    }

    private void refreshPrice() {
        // Submit is re-enabled on every call; the self-participation checks at the end may disable
        // it again.
        submitTv.setBackgroundResource(R.color.c5);
        submitTv.setEnabled(true);
        // Prices come from the selected day and counts from the three fields.
        DayBean currentDayBean = dayAdapter.getSelectDay();
        double totalPrice;
        int adultCount = StringUtil.stringToInt(adultCountEdit.getText().toString());
        int oldCount = StringUtil.stringToInt(oldManCountEdit.getText().toString());
        int childCount = StringUtil.stringToInt(childCountEdit.getText().toString());

        double adultPrice = adultCount * currentDayBean.getPrice();
        double oldPrice = oldCount * currentDayBean.getOldMenPrice();
        double childPrice = childCount * currentDayBean.getChildPrice();


        // Characters of the day's propgroup choose the visible groups: "2" for adults, "3" for
        // elders, "1" for children. A value holding "1" and "2" shows children and adults and
        // hides and zeroes elders.
        String propGroupStr = Utils.getValue(currentDayBean.getPropgroup());
        if (propGroupStr.contains("2")) {
            adultLl.setVisibility(View.VISIBLE);
            adultLine.setVisibility(View.VISIBLE);
            adultPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(currentDayBean.getPrice())));
        } else {
            adultLl.setVisibility(View.GONE);
            adultLine.setVisibility(View.GONE);
            // The "0" check stops recursion. setText re-enters refreshPrice through the watcher,
            // and writing "0" over "0" every time would never end. The local count still holds the
            // old value, so the count and price are zeroed by hand below.
            if (!"0".equals(adultCountEdit.getText().toString())) {
                adultCountEdit.setText("0");
                adultPriceTv.setText("¥0");
            }
            adultCount = 0;
            adultPrice = 0;
        }

        if (propGroupStr.contains("3")) {
            oldManLl.setVisibility(View.VISIBLE);
            oldManLine.setVisibility(View.VISIBLE);
            oldManPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(currentDayBean.getOldMenPrice())));
        } else {
            oldManLl.setVisibility(View.GONE);
            oldManLine.setVisibility(View.GONE);
            // Same guard as for adults: setText re-enters through the watcher, so the "0" check
            // ends the recursion.
            if (!"0".equals(oldManCountEdit.getText().toString())) {
                oldManCountEdit.setText("0");
                oldManPriceTv.setText("¥0");
            }
            oldCount = 0;
            oldPrice = 0;
        }

        if (propGroupStr.contains("1")) {
            childLl.setVisibility(View.VISIBLE);
            childPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(currentDayBean.getChildPrice())));
        } else {
            childLl.setVisibility(View.GONE);
            if (!"0".equals(childCountEdit.getText().toString())) {
                childCountEdit.setText("0");
                childPriceTv.setText("¥0");
            }
            childCount = 0;
            childPrice = 0;
        }
        // An odd head count adds the day's roombalance: 3 passengers add it, 4 add nothing.
        int totalCount = adultCount + oldCount + childCount;
        int isOdd = totalCount % 2;
        if (isOdd != 0) {
            roombalance = currentDayBean.getRoombalance();
        } else {
            roombalance = 0;
        }
        // For sale type "2" the buyer's age picks a base price (65 and over elder, 12 and over
        // adult, else child). The discount is its absolute gap to vipPrice, e.g. adult 200 and
        // vipPrice 150 give 50. A zero base price leaves the old discount in place.
        if ("2".equals(saleType)) {// 第二个产品
            if (!"".equals(vipPrice)) {
                int age = realNameAuthBean.getAge();
                double costPrice;
                if (age >= 65) {
                    costPrice = currentDayBean.getOldMenPrice();
                } else if (age >= 12) {
                    costPrice = currentDayBean.getPrice();
                } else {
                    costPrice = currentDayBean.getChildPrice();
                }
                if (costPrice > 0) {
                    discountPrice = Math.abs(costPrice - StringUtil.stringToDouble(vipPrice));
                }
            }
        } else if ("3".equals(saleType)) {// 第三个产品
            // For sale type "3" one adult price is taken off per full pair, e.g. 5 passengers at
            // 120 give (5-1)/2 = 2 and a discount of 240.
            discountPrice = (isOdd == 0 ? totalCount / 2 : (totalCount - 1) / 2) * currentDayBean.getPrice();
        }
        // 总价
        totalPrice = adultPrice + oldPrice + childPrice + roombalance - discountPrice;
        totalPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(totalPrice)));

        // 满足优惠条件 并且最少有一人参加优惠活动
        if ("2".equals(saleType) || "3".equals(saleType)) {
            int age = realNameAuthBean.getAge();
            if (age >= 65) {
                if (oldManLl.getVisibility() == View.VISIBLE) {
                    if (oldCount == 0) {
                        oldManCountEdit.setText("1");
                        showTxt("本人必须参与此产品");
                    }
                } else {
                    showTxt("您的年龄不符合此产品");
                    submitTv.setBackgroundResource(R.color.c4);
                    submitTv.setEnabled(false);
                }
            } else if (age >= 12) {
                if (adultLl.getVisibility() == View.VISIBLE) {
                    if (adultCount == 0) {
                        adultCountEdit.setText("1");
                        showTxt("本人必须参与此产品");
                    }
                } else {
                    showTxt("您的年龄不符合此产品");
                    submitTv.setBackgroundResource(R.color.c4);
                    submitTv.setEnabled(false);
                }
            } else {
                if (childLl.getVisibility() == View.VISIBLE) {
                    if (childCount == 0) {
                        childCountEdit.setText("1");
                        showTxt("本人必须参与此产品");
                    }
                } else {
                    showTxt("您的年龄不符合此产品");
                    submitTv.setBackgroundResource(R.color.c4);
                    submitTv.setEnabled(false);
                }
            }
        }
    }

    /**
     * Only afterTextChanged acts, rerunning the whole pricing on each edit.
     */
    private class mTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshPrice();
        }
    }

    /**
     * Builds the six month lists off the dialog-guarded task. They join the adapters' list, and the
     * adapters are refreshed, only in onAfterUIRun, on the UI thread.
     */
    private void initData() {
        ThreadTask task = new ThreadTask();
        task.start(new ThreadTask_OnThreadTask() {
            // Filled only in mode "2", in suitPriceList order, with unpadded "year-month-day"
            // strings so it can be matched against each built day.
            private ArrayList<String> suitPriceDateList;
            private ArrayList<ArrayList<DayBean>> months = new ArrayList<>();

            @Override
            public void beforeThreadRun() {
                // The dialog is hidden again in onAfterUIRun.
                showDialog();
            }

            @Override
            public void onThreadRun() {
                if ("2".equals(flag)) {
                    suitPriceDateList = new ArrayList<>();
                    int size = suitPriceList.size();
                    for (int i = 0; i < size; i++) {
                        SuitPriceBean bean = suitPriceList.get(i);
                        // The day field is taken as seconds and multiplied by 1000 for
                        // milliseconds. After formatting, month and day are parsed to int so
                        // leading zeros drop and the string matches the unpadded lookup at the day
                        // loop.
                        long datelong = StringUtil.stringToLong(bean.getDay()) * 1000;
                        String temp = DateUtils.longToDateString(datelong, "yyyy-MM-dd");
                        String[] split = temp.split("-");
                        String date = split[0] + "-" + StringUtil.stringToInt(split[1]) + "-" + StringUtil.stringToInt(split[2]);
                        suitPriceDateList.add(date);
                    }
                }
                String toDay = DateUtils.getCurrentDateString("yyyy-MM-dd");
                String[] toDayArray = toDay.split("-");
                int todayYear = StringUtil.stringToInt(toDayArray[0]);
                int todayMonth = StringUtil.stringToInt(toDayArray[1]);
                int todayDay = StringUtil.stringToInt(toDayArray[2]);

                // Default year, month and day are split the same way as today's date so they
                // compare as ints against each built day.
                String[] defaultArray = defaultDate.split("-");
                int defaultYear = StringUtil.stringToInt(defaultArray[0]);
                int defaultMonth = StringUtil.stringToInt(defaultArray[1]);
                int defaultDay = StringUtil.stringToInt(defaultArray[2]);

                int year = DateUtils.getYear();
                int month = DateUtils.getMonth();

                boolean isSelectDay = false;
                boolean isToDay = false;
                // Six consecutive months are built, starting at DateUtils' current year and month.
                int size = 6;
                for (int i = 0; i < size; i++) {
                    ArrayList<DayBean> dayList = new ArrayList<>();
                    int days = DateUtils.getDaysByYearMonth(year, month);
                    for (int j = 0; j < days; j++) {
                        DayBean dayBean = new DayBean();
                        dayBean.setYear(year);
                        dayBean.setMonth(month);
                        dayBean.setDay(j + 1);
                        /**
                         * 默认选中
                         */
                        if (!isSelectDay) {
                            if (dayBean.getYear() == defaultYear && dayBean.getMonth() == defaultMonth
                                    && dayBean.getDay() == defaultDay) {
                                isSelectDay = true;
                                selectMonthPosition = i;
                                monthAdapter.setSelectPosition(i);
                                dayAdapter.setSelectDay(dayBean);
                            }
                        }
                        /**
                         * 判断是否为今天
                         */
                        if (!isToDay) {
                            if (dayBean.getYear() == todayYear && dayBean.getMonth() == todayMonth
                                    && dayBean.getDay() == todayDay) {
                                isToDay = true;
                                dayBean.setToday(true);
                            }
                        }
                        // isToDay stays true once today is found, so today and every later day are
                        // marked after-today, and earlier days are not.
                        dayBean.setAfterToday(isToDay);

                        // Only the month's first day asks DateUtils for its weekday; later days
                        // add one to the previous day's value, wrapping 7 back to 1.
                        if (j == 0) {
                            try {
                                int week = DateUtils.getWeek(year + "-" + month + "-" + (j + 1));
                                dayBean.setWeek(week);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            int week = dayList.get(j - 1).getWeek();
                            week = week == 7 ? 1 : ++week;
                            dayBean.setWeek(week);
                        }


                        // Mode "1" looks up a padded key; days missing from the map keep their
                        // default price.
                        if ("1".equals(flag) && priceCacheMap != null) {
                            String key = dayBean.getYear() + "-" + Utils.autoGenericCode(String.valueOf(dayBean.getMonth())) + "-" + Utils.autoGenericCode(String.valueOf(dayBean.getDay()));
                            Double cachedPrice = priceCacheMap.get(key);
                            if (cachedPrice != null) {
                                dayBean.setPrice(cachedPrice);
                            }
                        } else if ("2".equals(flag)) {
                            // Mode "2" matches the unpadded key; a hit copies all three group
                            // prices, propgroup and roombalance from the same-index SuitPriceBean.
                            int position = suitPriceDateList.indexOf(dayBean.getYear() + "-" + dayBean.getMonth() + "-" + dayBean.getDay());
                            if (position != -1) {
                                SuitPriceBean suitPriceBean = suitPriceList.get(position);
                                dayBean.setPrice(StringUtil.stringToDouble(suitPriceBean.getAdultprice()));
                                dayBean.setOldMenPrice(StringUtil.stringToDouble(suitPriceBean.getOldprice()));
                                dayBean.setChildPrice(StringUtil.stringToDouble(suitPriceBean.getChildprice()));
                                dayBean.setPropgroup(suitPriceBean.getPropgroup());
                                dayBean.setRoombalance(StringUtil.stringToDouble(suitPriceBean.getRoombalance()));
                            }
                        }
                        dayList.add(dayBean);
                    }
                    // Month 12 rolls to month 1 of the next year, so a start at 11 yields 11, 12,
                    // 1, 2, 3, 4.
                    if (month < 12) {
                        month++;
                    } else {
                        month = 1;
                        year++;
                    }
                    months.add(dayList);
                }
            }

            @Override
            public void onAfterUIRun() {
                // The month lists join the shared list only here, on the UI thread; the grid then
                // shows the month that held the default date.
                hideDialog();
                list.addAll(months);
                monthAdapter.notifyDataSetChanged();
                dayAdapter.setData(list.get(selectMonthPosition));
                dayAdapter.notifyDataSetChanged();
                // Only mode "2" shows counts, so pricing is run once here for the default day.
                if ("2".equals(flag)) {
                    refreshPrice();
                }
            }
        });
    }


    /**
     * A month tap repoints the day grid at that month's list and remembers its index for day taps.
     */
    private class mMonthItemListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, int position) {
            selectMonthPosition = position;
            dayAdapter.setData(list.get(position));
            dayAdapter.notifyDataSetChanged();
        }
    }

    private class mDayItemListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the month currently shown in the grid.
            DayBean day = list.get(selectMonthPosition).get(position);
            // Mode "1" returns the day as the result and closes at once.
            if ("1".equals(flag)) {
                Intent dayIntent = new Intent();
                dayIntent.putExtra("data", day);
                setResult(RESULT_OK, dayIntent);
                finish();
            } else if ("2".equals(flag)) {
                // Mode "2" only moves the selection and reprices with the current counts.
                dayAdapter.setSelectDay(day);
                dayAdapter.notifyDataSetChanged();
                refreshPrice();
            } else if ("3".equals(flag)) {
                // Mode "3" builds a padded date string and forwards the change-related extras to
                // the ticket list with flag "2". Request code 2 goes through the same
                // onActivityResult.
                String date = day.getYear() + "-" + Utils.autoGenericCode(String.valueOf(day.getMonth())) + "-" + Utils.autoGenericCode(String.valueOf(day.getDay()));
                Intent intent = new Intent(CalendarActivity.this, TicketListActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("date", date);
                intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
                intent.putExtra("changeCauseId", getIntent().getStringExtra("changeCauseId"));
                intent.putExtra("passengerIds", getIntent().getStringExtra("passengerIds"));
                intent.putExtra("passengerNames", getIntent().getStringExtra("passengerNames"));
                intent.putExtra("passengerAges", getIntent().getStringExtra("passengerAges"));
                startActivityForResult(intent, 2);
            }
        }
    }
}
