/*
 * Shows a chosen replacement flight for an existing order, lists the affected passengers, totals
 * the change cost and submits the change request. onCreate reads the order number, date, passenger
 * lists and a flight map from the launching Intent, fills the views and stores per-passenger fees
 * and adult/child counts in fields that the fee-detail dialog reuses. Confirming in the tips
 * dialog runs applyChange. If the displayed total is above zero, it opens PayActivity with request
 * code 1, and onActivityResult finishes with RESULT_OK once payment returns OK. Otherwise the
 * screen finishes with RESULT_OK straight away.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.DateUtils;
import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.dialog.CostDetailDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplyChangePayActivity extends BaseActivity {

    @BindView(R.id.flight_tv)
    TextView flightTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.need_time_tv)
    TextView needTimeTv;
    @BindView(R.id.need_time_ll)
    LinearLayout needTimeLl;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.start_city_tv)
    TextView startCityTv;
    @BindView(R.id.end_city_tv)
    TextView endCityTv;
    @BindView(R.id.instr_tv)
    TextView instrTv;
    @BindView(R.id.passenger_ll)
    LinearLayout passengerLl;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    private ChooseTypeDialog chooseTypeDialog;
    private TipsDialog tipsDialog;
    private CostDetailDialog costDetailDialog;

    /**
     * The launching Intent overwrites these values; passengerNames and passengerAges must be
     * present because onCreate splits them without a null check.
     */
    private String date = "";
    private String orderNo = "";
    private String passengerIds = "";
    private String passengerNames = "";
    //选中的航班信息
    private HashMap<String, String> dataMap;
    /**
     * These are set once in onCreate from the flight map; together with the counts below they
     * drive both the shown total and the fee-detail breakdown.
     */
    private double aduPrice;
    private double chiPrice;
    private double aduUpgradeFee;
    private double chiUpgradeFee;
    /**
     * These are only incremented inside onCreate's age loop, so they hold the number of adults and
     * children for this screen instance.
     */
    private int aduCount;
    private int chiCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_change_pay);
        ButterKnife.bind(this);

        date = getIntent().getStringExtra("date");
        orderNo = getIntent().getStringExtra("orderNo");
        dataMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        passengerIds = getIntent().getStringExtra("passengerIds");
        passengerNames = getIntent().getStringExtra("passengerNames");
        String passengerAges = getIntent().getStringExtra("passengerAges");

        String week = "";
        try {
            // If the date cannot be parsed, week stays empty and the header shows just the route
            // and date.
            week = DateUtils.getWeekStr(date, 2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        flightTv.setText(dataMap.get("dptcity") + "-" + dataMap.get("arrcity") + " " + date + " " + week);
        startTimeTv.setText(dataMap.get("startTime"));
        endTimeTv.setText(dataMap.get("endTime"));
        // Times are compared as numbers with the colon removed, e.g. "08:30"→830 against
        // "11:05"→1105 shows the plain duration, while "22:40"→2240 against "01:10"→110 takes the
        // else branch and marks a next-day arrival; equal times also get the mark.
        if (StringUtil.stringToLong(dataMap.get("startTime").replace(":", "")) < StringUtil.stringToLong(dataMap.get("endTime").replace(":", ""))) {
            needTimeTv.setText(dataMap.get("flightTimes"));
        } else {
            needTimeTv.setText(dataMap.get("flightTimes") + "（+1）");
        }
        startCityTv.setText(dataMap.get("startPlace"));
        endCityTv.setText(dataMap.get("endPlace"));
        instrTv.setText(dataMap.get("cabin") + " " + dataMap.get("flight") + dataMap.get("flightNo") + dataMap.get("flightType"));

        // Each comma-separated name becomes one read-only row in passengerLl.
        String[] names = passengerNames.split(",");
        for (int i = 0; i < names.length; i++) {
            addTravelUser(names[i]);
        }

        //乘机人年龄
        String[] ages = passengerAges.split(",");

        //计算价格
        double total = 0;
        aduPrice = StringUtil.stringToDouble(dataMap.get("gqFee"));
        chiPrice = StringUtil.stringToDouble(dataMap.get("childGqFee"));
        aduUpgradeFee = StringUtil.stringToDouble(dataMap.get("upgradeFee"));
        chiUpgradeFee = StringUtil.stringToDouble(dataMap.get("childUpgradeFee"));
        // Age under 12 counts as a child. For ages "35,8" with gqFee 200, upgradeFee 50,
        // childGqFee 100 and childUpgradeFee 0, the total is (200+50)+(100+0)=350, aduCount 1,
        // chiCount 1.
        for (int i = 0; i < ages.length; i++) {
            if (StringUtil.stringToInt(ages[i]) < 12) {
                chiCount++;
                total = total + chiPrice + chiUpgradeFee;
            } else {
                aduCount++;
                total = total + aduPrice + aduUpgradeFee;
            }
        }
        // This text is later parsed back with "¥" stripped, so it is the source of total_price and
        // of the pay-or-finish decision in applyChange.
        totalPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(total)));
    }

    @OnClick({R.id.left_rl, R.id.right_rl, R.id.reset_tv, R.id.price_instr_tv, R.id.go_pay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_rl:
                finish();
                break;
            case R.id.right_rl:
                // The dialog is built once and reused; only position 1, the phone-number row,
                // reacts, and ACTION_DIAL opens the dialer with the number filled in without
                // placing the call.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The two rows are added only on the first show, so reopening the dialog does not
                // duplicate them.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> mlist = new ArrayList<>();
                    mlist.add(new TypeBean("1", "客服服务电话"));
                    mlist.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(mlist);
                }
                break;
            // Reset leaves the screen exactly like the back button.
            case R.id.reset_tv:
                finish();
                break;
            case R.id.price_instr_tv:
                if (costDetailDialog == null) {
                    costDetailDialog = new CostDetailDialog(this);
                }
                costDetailDialog.show();
                // Subtotals are rebuilt from the stored fields, e.g. one adult at 200 and one
                // child at 100 gives gqFee 300.
                double gqFee = aduPrice * aduCount + chiPrice * chiCount;
                double upgradeFee = aduUpgradeFee * aduCount + chiUpgradeFee * chiCount;
                costDetailDialog.setChangeData(String.valueOf(aduPrice), aduCount, String.valueOf(chiPrice), chiCount, String.valueOf(gqFee), String.valueOf(aduUpgradeFee), String.valueOf(chiUpgradeFee), String.valueOf(upgradeFee));
                break;
            case R.id.go_pay_tv:
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(this);
                }
                // The listener is replaced on every click, and applyChange runs only after the
                // user confirms in the dialog.
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        applyChange();
                    }
                });
                tipsDialog.setContent("是否要提交改签申请");
                tipsDialog.show();
                tipsDialog.goneTitle();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the PayActivity launch in applyChange; any other result, such as
        // a cancelled payment, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showTxt("操作成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    //改签申请
    private void applyChange() {
        // Builds the form fields for the change request. Only the adult fee values go out as gqFee
        // and upgradeFee, while total_price carries the combined adult and child sum shown on
        // screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("ordersn", orderNo);
        params.put("changeCauseId", getIntent().getStringExtra("changeCauseId"));
        params.put("passengerIds", passengerIds);
        params.put("applyRemarks", "不想飞了");
        params.put("uniqKey", dataMap.get("uniqKey"));
        params.put("gqFee", dataMap.get("gqFee"));
        params.put("upgradeFee", dataMap.get("upgradeFee"));
        params.put("flightNo", dataMap.get("flightNo"));
        params.put("cabinCode", dataMap.get("cabinCode"));
        params.put("startDate", date);
        params.put("startTime", dataMap.get("startTime"));
        params.put("endTime", dataMap.get("endTime"));
        // The total is read back from the price view rather than recomputed, so it matches exactly
        // what the user saw.
        params.put("total_price", totalPriceTv.getText().toString().replace("¥", ""));
        params.put("cabin", dataMap.get("cabin"));
        params.put("flight_type", dataMap.get("flightType"));
        RetrofitFactory.getInstance().API().applyChange(params).compose(setThread())
                .subscribe(new BaseObserver<String>(ApplyChangePayActivity.this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> data) throws Exception {
                        // The response content is parsed into a map, and its child_ordersn becomes
                        // the order number handed to PayActivity.
                        HashMap<String, String> stringMap = DataUtils.parseDatas(data.getContent());

                        // A positive total needs payment first; a zero total completes the change
                        // at once.
                        if (StringUtil.stringToDouble(totalPriceTv.getText().toString().replace("¥", "")) > 0) {
                            Intent intent = new Intent(ApplyChangePayActivity.this, PayActivity.class);
                            intent.putExtra("flag", "2");
                            intent.putExtra("orderNo", stringMap.get("child_ordersn"));
                            intent.putExtra("totalPrice", totalPriceTv.getText().toString().replace("¥", ""));
                            startActivityForResult(intent, 1);
                        } else {
                            showTxt("操作成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Inflates one passenger row with no parent and appends it. The selection icon is hidden
     * because this list is display-only.
     */
    private void addTravelUser(String name) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_item = inflater.inflate(R.layout.item_travel, null);

        TextView contentTv = view_item.findViewById(R.id.content_tv);
        contentTv.setText(name);
        view_item.findViewById(R.id.select_img).setVisibility(View.GONE);

        passengerLl.addView(view_item);
    }
}
