/*
 * Shows a flight order's change options and collects what is needed to pick a new date. onCreate
 * reads the order number and date from the launching intent, then loadData sends them to the
 * changeSearch endpoint. When the returned rule allows a time-based change, loadData fills three
 * containers with fee tiers, passengers and change reasons; otherwise it hides the date row and
 * shows a notice. Row clicks keep their choices in passengerList and selectReasonPosition, which
 * the date-row click reads to build extras for CalendarActivity. A successful result from that
 * screen is handed back to this activity's caller.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.windwolf.utils.DateUtils;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ChangeInfoBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请改签
 *
 */

public class ApplyChangeActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the companion binding class, which assigns
     * these fields directly, so they cannot be private.
     */
    @BindView(R.id.route_tv)
    TextView routeTv;
    @BindView(R.id.route_instr_tv)
    TextView routeInstrTv;
    @BindView(R.id.change_price_ll)
    LinearLayout changePriceLl;
    @BindView(R.id.travel_ll)
    LinearLayout travelLl;
    @BindView(R.id.choose_date_ll)
    LinearLayout chooseDateLl;
    @BindView(R.id.change_reason_ll)
    LinearLayout changeReasonLl;

    /**
     * Both are replaced by intent extras in onCreate, sent to changeSearch, and forwarded to
     * CalendarActivity; getStringExtra yields null when an extra is absent, which overwrites the
     * empty default.
     */
    private String orderNo = "";
    private String dateStr = "";
    /**
     * Starts empty and is replaced by the server's passenger list; each element's select flag is
     * flipped by row clicks and read when the date row is tapped.
     */
    private List<ChangeInfoBean.PassengersBean> passengerList = new ArrayList<>();
    /**
     * Stays null until a successful load with a time rule; it is only indexed after
     * selectReasonPosition has left -1, which happens only once reason rows exist.
     */
    private List<ChangeInfoBean.TgqReasonsBean> tgqReasonList;
    /**
     * Created on first use and kept, so later taps reuse the same dialog and its listener.
     */
    private ChooseTypeDialog chooseTypeDialog;
    /**
     * -1 means no reason chosen; it becomes 0 when the first reason row is added and then follows
     * the tag of whichever reason row is tapped.
     */
    private int selectReasonPosition = -1;
    private TipsDialog tipsDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_change);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        dateStr = getIntent().getStringExtra("dateStr");
        loadData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ordersn", orderNo);
        map.put("changeDate", dateStr);
        // Sent empty here; the chosen reason's code is passed to CalendarActivity under the same
        // key instead.
        map.put("changeCauseId", "");
        RetrofitFactory.getInstance().API().changeSearch(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // The content is a JSON string that fastjson maps onto ChangeInfoBean; the
                        // flight segment and change rule objects are then read for display and
                        // branching.
                        ChangeInfoBean changeInfoBean = JSON.parseObject(t.getContent(), ChangeInfoBean.class);
                        ChangeInfoBean.FlightSegmentListBean flightSegmentListBean = changeInfoBean.getFlightSegmentList();
                        //行程
                        routeTv.setText(flightSegmentListBean.getDptCity() + "-" + flightSegmentListBean.getArrCity());
                        String weekStr = DateUtils.getWeekStr(flightSegmentListBean.getDptDate(), 2);
                        // Departure time runs straight into the airline short code and flight
                        // number with no separator, e.g. time, code and number read as one token.
                        routeInstrTv.setText(flightSegmentListBean.getDptDate() + " " + weekStr + " "
                                + flightSegmentListBean.getDptTime() + flightSegmentListBean.getFlightShortCo() + flightSegmentListBean.getFlightNo());
                        ChangeInfoBean.ChangeRuleInfoBean changeRuleInfoBean = changeInfoBean.getChangeRuleInfo();
                        // Only this branch builds fee, passenger and reason rows, so otherwise
                        // passengerList stays empty and selectReasonPosition stays -1, and the
                        // date-row checks refuse to continue.
                        if (changeRuleInfoBean.isHasTime()) {
                            //改签时间相关费用
                            ArrayList<HashMap<String, String>> list = new ArrayList<>();
                            // parseList fills the list with maps taken from timePointCharges;
                            // addChangeView reads the timeText and changeFee keys, and the index
                            // decides the first-tier styling.
                            DataUtils.parseList(changeRuleInfoBean.getTimePointCharges(), list);
                            for (int i = 0; i < list.size(); i++) {
                                addChangeView(list.get(i), i);
                            }
                            //旅行人
                            passengerList = changeInfoBean.getPassengers();
                            for (int i = 0; i < passengerList.size(); i++) {
                                addTravelUser(passengerList.get(i), i);
                            }
                            //改签原因
                            tgqReasonList = changeInfoBean.getTgqReasons();
                            for (int i = 0; i < tgqReasonList.size(); i++) {
                                addChangeReason(tgqReasonList.get(i), i);
                            }
                        } else {
                            //无法改签
                            chooseDateLl.setVisibility(View.GONE);
                            // Reused if loadData runs again, so one dialog instance serves
                            // repeated notices.
                            if (tipsDialog == null) {
                                tipsDialog = new TipsDialog(ApplyChangeActivity.this);
                            }
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.setContent("无法改签，请联系客服");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                            tipsDialog.goneCancel();
                        }
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> t) throws Exception {
                        super.onCodeError(t);
                        // On a server error code the base handling runs first, then the date row
                        // is hidden so the change cannot proceed.
                        chooseDateLl.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * One handler serves back, the help menu and the date row; the binding class wires each with a
     * debouncing listener that calls this method.
     */
    @OnClick({R.id.left_rl, R.id.right_rl, R.id.choose_date_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_rl:
                finish();
                break;
            case R.id.right_rl:
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The list set below places the phone number at position 1, so only
                            // that row dials; the label row at position 0 does nothing.
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                Intent call = new Intent("android.intent.action.DIAL",
                                        Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(call);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The dialog is kept between taps, so its two rows are added only on the first
                // show.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    list.add(new TypeBean("1", "客服服务电话"));
                    list.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(list);
                }
                break;
            case R.id.choose_date_ll:
                // Collects comma-joined ids, names and ages of selected passengers in list order;
                // e.g. selected passengers with ids 7 and 9 give "7,9," and then "7,9" once the
                // trailing comma is cut.
                String ids = "";
                String names = "";
                String ages = "";
                // passengerList stays empty until a successful loadData with a time rule fills it,
                // so before that no passenger is selected.
                for (int i = 0; i < passengerList.size(); i++) {
                    if (passengerList.get(i).isSelect()) {
                        ids += passengerList.get(i).getId() + ",";
                        names += passengerList.get(i).getName() + ",";
                        ages += Utils.getAgeByBirth(passengerList.get(i).getBirthday()) + ",";
                    }
                }
                // All three strings gain one entry per selected passenger, so a single check on
                // ids decides whether each has a trailing comma to remove.
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                    names = names.substring(0, names.length() - 1);
                    ages = ages.substring(0, ages.length() - 1);
                }
                if (ids.length() == 0) {
                    showTxt("请选择乘机人");
                    return;
                }
                // Reached only when at least one passenger is selected; -1 here means no reason
                // rows were ever added.
                if (selectReasonPosition == -1) {
                    showTxt("请选择退票原因");
                    return;
                }
                String id = String.valueOf(tgqReasonList.get(selectReasonPosition).getCode());
                Intent intent = new Intent(this, CalendarActivity.class);
                intent.putExtra("flag", "3");
                intent.putExtra("date", dateStr);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("changeCauseId", id);
                intent.putExtra("passengerIds", ids);
                intent.putExtra("passengerNames", names);
                intent.putExtra("passengerAges", ages);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 1 closes this screen and reports RESULT_OK to its
        // own caller; a cancelled calendar leaves the user here.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 添加费用
     */
    private void addChangeView(HashMap<String, String> map, int position) {
        String text = map.get("timeText");
        String fee = map.get("changeFee");
        // Inflated with a null parent, so the row's root layout attributes are not applied and
        // addView uses default layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.item_apply_change, null);
        ImageView progressTopImg = view.findViewById(R.id.progress_top_img);
        ImageView progressBottomImg = view.findViewById(R.id.progress_bottom_img);
        ImageView progressImg = view.findViewById(R.id.progress_img);
        TextView instrTv = view.findViewById(R.id.instr_tv);
        // The first tier shows the top connector, the highlighted dot and the main text colour;
        // every later tier shows the bottom connector, the plain dot and the muted colour.
        if (position == 0) {
            progressTopImg.setVisibility(View.VISIBLE);
            progressBottomImg.setVisibility(View.GONE);
            progressImg.setImageResource(R.mipmap.icon_dian2);
            instrTv.setTextColor(ContextCompat.getColor(ApplyChangeActivity.this, R.color.text_color));
        } else {
            progressTopImg.setVisibility(View.GONE);
            progressBottomImg.setVisibility(View.VISIBLE);
            progressImg.setImageResource(R.mipmap.icon_dian);
            instrTv.setTextColor(ContextCompat.getColor(ApplyChangeActivity.this, R.color.c4));
        }
        // For timeText "T" and changeFee "50" the row reads "T      ¥50/人".
        instrTv.setText(text + "      ¥" + fee + "/人");
        changePriceLl.addView(view);
    }

    /**
     * 添加旅行人
     */
    private void addTravelUser(ChangeInfoBean.PassengersBean passengersBean, int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_travel, null);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(passengersBean.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row's index, set below before the row is attached; it maps the
                // clicked view back to its passenger.
                int position = (int) v.getTag();
                boolean newSelected = !passengerList.get(position).isSelect();
                // Model flag and view selection are flipped together so the highlighted rows match
                // what the date-row click collects.
                passengerList.get(position).setSelect(newSelected);
                v.setSelected(newSelected);
            }
        });
        //默认选中第一个
        if (pos == 0) {
            view.setSelected(true);
            // Setting the model flag as well as the view state lets the first passenger be
            // submitted without any tap.
            passengerList.get(0).setSelect(true);
        }
        view.setTag(pos);
        travelLl.addView(view);
    }

    /**
     * 添加改签原因
     */
    private void addChangeReason(ChangeInfoBean.TgqReasonsBean tgqReasonsBean, int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_choose_reason, null);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(tgqReasonsBean.getMsg());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a single choice: every child of changeReasonLl is compared by index with
                // the tag, so reason rows must be its children in list order.
                selectReasonPosition = (int) v.getTag();
                int childCount = changeReasonLl.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (i == selectReasonPosition) {
                        changeReasonLl.getChildAt(i).setSelected(true);
                    } else {
                        changeReasonLl.getChildAt(i).setSelected(false);
                    }
                }
            }
        });
        //默认选中第一个
        if (pos == 0) {
            // A default choice lets the user continue without tapping a reason.
            selectReasonPosition = 0;
            view.setSelected(true);
        }
        view.setTag(pos);
        changeReasonLl.addView(view);
    }

}
