/*
 * Runs the flight-ticket order form. It shows the chosen flight from the intent extras, loads
 * booking data through the qunarBK request, collects passengers and invoice details from other
 * screens, keeps a running price, and then posts the order and opens PayActivity. onCreate fills
 * the header from the extras and calls loadData. loadData stores bookingBean, which most click
 * handlers, onActivityResult and submit read, so they rely on that request having succeeded first.
 * The displayed total is always totalPrice plus courierFee: onActivityResult rebuilds totalPrice
 * from the passenger list, and setInvoice sets courierFee.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.windwolf.utils.DateUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.dialog.ChildBuyInstrDialog;
import com.lanlalor.interesttravel.dialog.CostDetailDialog;
import com.lanlalor.interesttravel.dialog.InstrDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.BookingBean;
import com.lanlalor.interesttravel.model.FlightBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.SwitchView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：填写机票信息
 */
public class FillTicketInfoActivity extends BaseActivity {

    /**
     * Index 0 is the no-invoice option and index 1 the invoice option. setInvoice keeps exactly
     * one of them selected, and submit reads index 0's state to choose isneedBill.
     */
    @BindViews({R.id.no_invoice_tv, R.id.invoice_tv})
    TextView[] invoiceViewList;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.luxian_tv)
    TextView luxianTv;
    @BindView(R.id.luxian_time_tv)
    TextView luxianTimeTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.start_city_tv)
    TextView startCityTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.end_city_tv)
    TextView endCityTv;
    @BindView(R.id.need_time_tv)
    TextView needTimeTv;
    @BindView(R.id.instr_tv1)
    TextView instrTv1;
    @BindView(R.id.instr_tv2)
    TextView instrTv2;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.cabin_tv)
    TextView cabinTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.invoice_ll)
    LinearLayout invoiceLl;
    @BindView(R.id.invoice_head_tv)
    TextView invoiceHeadTv;
    @BindView(R.id.tuijian_user_edit)
    EditText tuijianUserEdit;
    @BindView(R.id.select_user_ll)
    LinearLayout selectUserLl;
    @BindView(R.id.allow_child_ll)
    LinearLayout allowChildLl;

    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.user_phone_edit)
    EditText userPhoneEdit;
    @BindView(R.id.user_email_edit)
    EditText userEmailEdit;
    @BindView(R.id.leave_msg_switch_view)
    SwitchView leaveMsgSwitchView;
    @BindView(R.id.leave_msg_rl)
    RelativeLayout leaveMsgRl;
    @BindView(R.id.leave_msg_content_edit)
    EditText leaveMsgContentEdit;
    @BindView(R.id.leave_msg_count_tv)
    TextView leaveMsgCountTv;

    /**
     * Departure date taken from the "date" extra. It feeds the weekday label, the booking
     * request's startTime, deptDate, and the arrival date computed with diffDay.
     */
    private String dateStr;
    private FlightBean flightBean;
    private HashMap<String, String> dataMap;
    /**
     * Number of days the arrival falls after departure. 0 means the same day, and any other value
     * is shown as a "(+n)" suffix on the flight time.
     */
    private int diffDay;
    /**
     * invoiceMap and addressMap come back from InvoiceActivity under request code 2 and stay null
     * until then. They are passed back to InvoiceActivity when the invoice row is tapped for
     * editing.
     */
    private HashMap<String, String> invoiceMap;
    private HashMap<String, String> addressMap;
    private ChooseTypeDialog chooseTypeDialog;
    /**
     * Courier fee for the invoice, set only by setInvoice. It is added to totalPrice for display
     * and sent as xcdPrice.
     */
    private double courierFee;
    /**
     * Sum of passenger fares and taxes, without the courier fee. It is rebuilt from zero each time
     * a passenger list comes back.
     */
    private double totalPrice;
    /**
     * Stays null until loadData's response is parsed. Tapping price, refund-change, child or
     * submit controls before then dereferences it.
     */
    private BookingBean bookingBean;
    /**
     * True when the booking response carries a CHI price tag. It controls the child-purchase row
     * and is passed to the traveler picker.
     */
    private boolean allowChild;
    /**
     * These dialogs are created lazily on their first tap and reused. The child and refund-change
     * dialogs get their text only when they are created.
     */
    private ChildBuyInstrDialog childBuyInstrDialog;
    private InstrDialog refundChangeInstrDialog;
    private CostDetailDialog costDetailDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_ticket_info);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        dateStr = getIntent().getStringExtra("date");
        diffDay = getIntent().getIntExtra("diffDay", 0);
        flightBean = getIntent().getParcelableExtra("flight");
        // dataMap must be present, since every later step reads keys from it without a null check.
        dataMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");

        // Joins departure and arrival city with a dash, for example "A-B", for both the title and
        // the route label.
        String strLuxian = dataMap.get("deptCity") + "-" + dataMap.get("arriCity");
        titleTv.setText(strLuxian);
        luxianTv.setText(strLuxian);

        // If the date cannot be parsed, the weekday label is left unset and setup continues.
        try {
            luxianTimeTv.setText(dateStr + " " + DateUtils.getWeekStr(dateStr, 2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        startTimeTv.setText(flightBean.getDptTime());
        startCityTv.setText(flightBean.getDptAirport());
        endTimeTv.setText(flightBean.getArrTime());
        endCityTv.setText(flightBean.getArrAirport());
        // With diffDay 1, the duration text gets " (+1)" appended.
        if (diffDay == 0)
            needTimeTv.setText(flightBean.getFlightTimes());
        else
            needTimeTv.setText(flightBean.getFlightTimes() + " (+" + diffDay + ")");

        instrTv1.setText(flightBean.getCarrier() + flightBean.getFlightNum() + " " + flightBean.getFlightTypeFullName() + " 准确率" + dataMap.get("correct"));
        // Airport fee plus fuel fee from the extras. For example, arf "50" and tof "20" give 70.0,
        // shown as "机建+燃油¥70.0元".
        double floatPrice = StringUtil.stringToDouble(dataMap.get("arf")) + StringUtil.stringToDouble(dataMap.get("tof"));
        instrTv2.setText("机建+燃油¥" + floatPrice + "元  支付成功后预计1小时出票");

        // The showPrice text is styled with the t6 and t1 dimensions, converted to whole pixels.
        Utils.setPriceFontSize(priceTv, "" + dataMap.get("showPrice"), (int) getResources().getDimension(R.dimen.t6), (int) getResources().getDimension(R.dimen.t1));

        cabinTv.setText(dataMap.get("cabinName"));

        // The contact fields are prefilled from the logged-in user's info and stay editable.
        userNameEdit.setText(UserInfoBean.getInstance().getUserName());
        userPhoneEdit.setText(UserInfoBean.getInstance().getMobile());
        userEmailEdit.setText(UserInfoBean.getInstance().getEmail());

        // Starts with no invoice selected and a courier fee of 0. totalPrice is still 0, so the
        // total reads "¥0.0" until passengers are chosen.
        setInvoice(0, 0);

        // The request is asynchronous, so bookingBean is filled only later in onSuccess.
        loadData();

        // Each callback sets the switch state and shows or hides the remark area to match. submit
        // sends a remark only while the switch is open.
        leaveMsgSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                leaveMsgSwitchView.toggleSwitch(true);
                leaveMsgRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                leaveMsgSwitchView.toggleSwitch(false);
                leaveMsgRl.setVisibility(View.GONE);
            }
        });
        leaveMsgContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500. For example, 12 characters show "12/500".
                // This counter does not limit input by itself.
                leaveMsgCountTv.setText(s.toString().length() + "/500");
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("startTime", dateStr);
        map.put("carrier", dataMap.get("carrier"));
        map.put("flightNum", dataMap.get("flightNum"));
        map.put("from", dataMap.get("from"));
        map.put("to", dataMap.get("to"));
        map.put("spl1_price", dataMap.get("spl1_price"));
        map.put("vppr", dataMap.get("vppr"));
        map.put("barePrice", dataMap.get("barePrice"));
        map.put("price", dataMap.get("price"));
        map.put("basePrice", dataMap.get("basePrice"));
        map.put("businessExt", dataMap.get("businessExt"));
        map.put("tag", dataMap.get("tag"));
        map.put("cabin", dataMap.get("cabin"));
        map.put("policyType", dataMap.get("policyType"));
        map.put("wrapperId", dataMap.get("wrapperId"));
        map.put("client", dataMap.get("client"));
        map.put("policyId", dataMap.get("policyId"));
        map.put("btime", dataMap.get("btime"));
        RetrofitFactory.getInstance().API().qunarBK(map)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // Parses the response content into BookingBean. The next line assumes
                        // priceInfo and priceTag are present.
                        bookingBean = JSON.parseObject(t.getContent(), BookingBean.class);
                        if (bookingBean.getPriceInfo().getPriceTag().getCHI() != null)
                            allowChild = true;
                        else
                            allowChild = false;
                        // The child-purchase row is shown only when children can be booked on this
                        // fare.
                        allowChildLl.setVisibility(allowChild ? View.VISIBLE : View.GONE);
                    }
                });
    }


    @OnClick({R.id.left_rl, R.id.no_invoice_tv, R.id.invoice_tv, R.id.invoice_ll, R.id.add_passenger_tv, R.id.endorse_instr_tv
            , R.id.price_instr_tv, R.id.submit_tv, R.id.allow_child_ll, R.id.right_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_rl:
                finish();
                break;
            case R.id.right_rl:
                // Created once. Only position 1, the phone-number entry added below, starts a dial
                // intent. Tapping the label entry at position 0 does nothing.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The list is filled only while it is empty, so the two entries are added on the
                // first open only.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> typeList = new ArrayList<>();
                    typeList.add(new TypeBean("1", "客服服务电话"));
                    typeList.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(typeList);
                }
                break;
            case R.id.no_invoice_tv:
                setInvoice(0, 0);
                break;
            case R.id.invoice_tv: {
                // Tapping the invoice option again while it is already selected does nothing.
                // Editing an invoice goes through the invoice_ll row.
                if (invoiceViewList[1].isSelected()) {
                    return;
                }
                Intent intent = new Intent(this, InvoiceActivity.class);
                // Flag "1" opens the invoice screen with no prior data, while the invoice_ll row
                // sends flag "2" with the current maps. Both use request code 2, so one result
                // branch handles them.
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.invoice_ll: {
                Intent intent = new Intent(this, InvoiceActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("invoiceMap", invoiceMap);
                intent.putExtra("addressMap", addressMap);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.add_passenger_tv: {
                Intent intent = new Intent(this, CommonlyTravelersActivity.class);
                // The picker returns the chosen travelers under request code 1, and allowChild is
                // passed so it can honour the fare's child rule.
                intent.putExtra("type", "2");
                intent.putExtra("allowChild", allowChild);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.endorse_instr_tv:
                if (refundChangeInstrDialog == null) {
                    refundChangeInstrDialog = new InstrDialog(this);
                    BookingBean.TgqShowDataBean tgqShowData = bookingBean.getTgqShowData();
                    // The HTML refund text is followed by the return and change texts, separated
                    // by blank lines.
                    refundChangeInstrDialog.setData("退改签及特殊票务说明", Html.fromHtml(tgqShowData.getTgqText()) + "\n\n"
                            + tgqShowData.getReturnText() + "\n\n" + tgqShowData.getChangeText());
                }
                refundChangeInstrDialog.show();
                break;
            case R.id.price_instr_tv:
                if (costDetailDialog == null) {
                    costDetailDialog = new CostDetailDialog(this);
                }

                // Classifies each passenger row by age from its stored birthday, with under 12
                // counted as a child. Each price and fee string is overwritten with the same value
                // per passenger and stays "" if no passenger of that type exists.
                int adultCount = 0;
                int childCount = 0;
                String adultPrice = "";
                String childPrice = "";
                String adultFee = "";
                String childFee = "";
                for (int i = 0; i < selectUserLl.getChildCount(); i++) {
                    HashMap<String, String> userMap =
                            (HashMap<String, String>) selectUserLl.getChildAt(i).getTag();
                    int age = Utils.getAgeByBirth(userMap.get("birthday"));
                    if (age < 12) {
                        childCount++;
                        childPrice = bookingBean.getPriceInfo().getPriceTag().getCHI().getShowPrice() + "";
                        double fee = StringUtil.stringToDouble(bookingBean.getPriceInfo().getChildtof());
                        childFee = String.valueOf(fee);
                    } else {
                        adultCount++;
                        adultPrice = bookingBean.getPriceInfo().getPriceTag().getADU().getShowPrice() + "";
                        // The adult fee is tof plus arf, while the child fee is childtof only. For
                        // example, tof "20" and arf "50" give adultFee "70.0".
                        double fee = StringUtil.stringToDouble(bookingBean.getPriceInfo().getTof()) +
                                StringUtil.stringToDouble(bookingBean.getPriceInfo().getArf());
                        adultFee = String.valueOf(fee);
                    }
                }
                costDetailDialog.show();
                costDetailDialog.setTicketData(adultPrice, adultFee, adultCount, childPrice, childFee, childCount, String.valueOf(courierFee));
                break;
            case R.id.allow_child_ll:
                if (childBuyInstrDialog == null) {
                    childBuyInstrDialog = new ChildBuyInstrDialog(this);
                    BookingBean.PriceInfoBean.PriceTagBean.CHIBean chiBean =
                            bookingBean.getPriceInfo().getPriceTag().getCHI();
                    // Builds "票价¥<CHI showPrice>（<cabinName>）燃油¥<childtof>" once, when the dialog
                    // is first created.
                    childBuyInstrDialog.setData("票价¥" + chiBean.getShowPrice() + "（" + dataMap.get("cabinName") +
                            "）燃油¥" + bookingBean.getPriceInfo().getChildtof());
                }
                childBuyInstrDialog.show();
                break;
            case R.id.submit_tv:
                // Checks run in order: contact name, contact phone, at least one passenger, then
                // the passenger JSON. The first failure shows its message and stops without
                // submitting. Email is not checked.
                if (userNameEdit.getText().toString().trim().length() == 0) {
                    showTxt("联系人姓名不能为空");
                    break;
                }
                if (userPhoneEdit.getText().toString().trim().length() == 0) {
                    showTxt("联系人电话不能为空");
                    break;
                }
                if (selectUserLl.getChildCount() == 0) {
                    showTxt("乘客不能为空");
                    break;
                }
                // Passenger JSON is built before submitting. An empty result means children with
                // no passenger of 12 or over.
                String passengerInfo = getPassengerInfo();
                if ("".equals(passengerInfo)) {
                    showTxt("儿童票不能单独购买");
                    break;
                }
                submit(passengerInfo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the passengers and invoice as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ArrayList<HashMap<String, String>> dataList =
                        (ArrayList<HashMap<String, String>>) data.getSerializableExtra("data");
                // The returned list replaces the current passengers completely, so the rows are
                // cleared and the total is rebuilt.
                selectUserLl.removeAllViews();
                int size = dataList.size();
                totalPrice = 0;
                for (int i = 0; i < size; i++) {
                    // Only the last row hides its separator. addPassengerView must run before the
                    // next line, because it writes the "is_child" flag that the next line reads.
                    addPassengerView(dataList.get(i), i != size - 1);
                    if (dataList.get(i).get("is_child").equals("1")) {
                        // A child adds CHI showPrice plus childtof, and an adult adds ADU
                        // showPrice plus tof plus arf. For example, an adult at 500 with tof "20"
                        // and arf "50" adds 570, and a child at 250 with childtof "10" adds 260,
                        // for a totalPrice of 830.0.
                        totalPrice = totalPrice + bookingBean.getPriceInfo().getPriceTag().getCHI().getShowPrice() +
                                StringUtil.stringToDouble(bookingBean.getPriceInfo().getChildtof());
                    } else {
                        totalPrice = totalPrice + bookingBean.getPriceInfo().getPriceTag().getADU().getShowPrice() +
                                StringUtil.stringToDouble(bookingBean.getPriceInfo().getTof())
                                + StringUtil.stringToDouble(bookingBean.getPriceInfo().getArf());
                    }
                }
                totalPriceTv.setText("¥" + String.valueOf(totalPrice + courierFee));
            } else if (requestCode == 2) {
                // The courier fee arrives as a string and is converted. setInvoice updates the
                // total before the maps are stored.
                setInvoice(1, StringUtil.stringToDouble(data.getStringExtra("courierFee")));
                invoiceMap = (HashMap<String, String>) data.getSerializableExtra("invoiceMap");
                addressMap = (HashMap<String, String>) data.getSerializableExtra("addressMap");
                // Assumes the invoice screen always returns an invoiceMap.
                invoiceHeadTv.setText(invoiceMap.get("title"));
            }
        }
    }

    /**
     * An i of 0 selects no invoice, and any other value selects the invoice option. courierFee
     * takes the given price in both cases, so callers pass 0 when selecting no invoice.
     */
    private void setInvoice(int i, double price) {
        if (i == 0) {
            courierFee = price;
            invoiceLl.setVisibility(View.GONE);
            invoiceViewList[0].setSelected(true);
            invoiceViewList[1].setSelected(false);
        } else {
            courierFee = price;
            invoiceLl.setVisibility(View.VISIBLE);
            invoiceViewList[0].setSelected(false);
            invoiceViewList[1].setSelected(true);
        }
        // For example, a totalPrice of 830.0 and a courierFee of 10 show "¥840.0".
        totalPriceTv.setText("¥" + String.valueOf(totalPrice + courierFee));
    }

    /**
     * Adds one passenger row and writes "is_child" into the given map using the same under-12
     * rule. The map is kept as the row's tag, and the price dialog, getPassengerInfo and the total
     * calculation read it from there.
     */
    private void addPassengerView(HashMap<String, String> map, boolean isShowLine) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_ticket_passenger, null);
        TextView nameTv = view.findViewById(R.id.name_tv);
        TextView typeTv = view.findViewById(R.id.type_tv);
        TextView idcardTv = view.findViewById(R.id.idcard_tv);
        View lineView = view.findViewById(R.id.line);
        lineView.setVisibility(isShowLine ? View.VISIBLE : View.INVISIBLE);

        nameTv.setText(map.get("linkman"));
        int age = Utils.getAgeByBirth(map.get("birthday"));
        if (age < 12) {
            typeTv.setText("儿童票");
            map.put("is_child", "1");
        } else {
            typeTv.setText("成人票");
            map.put("is_child", "0");
        }
        // The ID line reads "cardtype：idcard" with a full-width colon.
        idcardTv.setText(map.get("cardtype") + "：" + map.get("idcard"));
        view.setTag(map);
        selectUserLl.addView(view);
    }

    private void submit(String passengerInfo) {
        // Builds a flat form from the booking data, contact fields, remark, invoice and address,
        // flight JSON and passenger JSON. On success it opens PayActivity with the order id, the
        // order number and the displayed total.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserInfoBean.getInstance().getId());
        map.put("productTag", bookingBean.getExtInfo().getTag());
        map.put("qt", bookingBean.getExtInfo().getQt());
        map.put("clientSite", bookingBean.getExtInfo().getClientSite());
        map.put("printPrice", bookingBean.getPriceInfo().getTicketPrice());
        map.put("yPrice", bookingBean.getExpressInfo().getPrice() + "");
        map.put("adu_barePrice", String.valueOf(bookingBean.getPriceInfo().getPriceTag().getADU().getShowPrice()));
        // Child fare, child fuel and the baby_service fields are sent only when the fare offers a
        // child price.
        if (bookingBean.getPriceInfo().getPriceTag().getCHI() != null) {
            map.put("chi_barePrice", String.valueOf(bookingBean.getPriceInfo().getPriceTag().getCHI().getShowPrice()));
            map.put("childtof", bookingBean.getPriceInfo().getChildtof());
            map.put("baby_service", bookingBean.getPriceInfo().getBaby_service());
        }
        map.put("inf_barePrice", "");
        map.put("contact", userNameEdit.getText().toString().trim());
        map.put("contactPreNum", "");
        map.put("contactMob", userPhoneEdit.getText().toString().trim());
        map.put("contactEmail", userEmailEdit.getText().toString().trim());
        if (leaveMsgSwitchView.isOpened()) {
            map.put("remark", leaveMsgContentEdit.getText().toString().trim());
        }
        // No invoice sends isneedBill "0". Otherwise it sends "1" plus the invoice and address
        // fields, each group only when its map has been returned.
        if (invoiceViewList[0].isSelected()) {
            map.put("isneedBill", "0");
        } else {
            map.put("isneedBill", "1");
            if (invoiceMap != null) {
                map.put("invoiceType", invoiceMap.get("content"));
                map.put("receiverTitle", invoiceMap.get("title"));
                map.put("receiverType", invoiceMap.get("type"));
                map.put("taxpayerId", invoiceMap.get("taxpayer_number"));
                map.put("xcdPrice", String.valueOf(courierFee));
            }
            if (addressMap != null) {
                map.put("sjr", addressMap.get("receiver"));
                map.put("sjrPhone", addressMap.get("phone"));
                map.put("province", addressMap.get("province"));
                map.put("city", addressMap.get("city"));
                map.put("address", addressMap.get("address"));
            }
        }
        map.put("xcd", "");
        map.put("bxInvoice", "");
        map.put("bookingTag", bookingBean.getBookingTag());
        map.put("invite_code", tuijianUserEdit.getText().toString().trim());
        map.put("flightInfo", getFlightInfo());
        map.put("passengers", passengerInfo);
        // Taken from the displayed text with "¥" removed, so it includes the courier fee. For
        // example, "¥840.0" becomes "840.0".
        map.put("total_price", totalPriceTv.getText().toString().replace("¥", ""));
        map.put("tof", bookingBean.getFlightInfo().getTof());
        map.put("arf", bookingBean.getFlightInfo().getArf());
        map.put("bill_price", "");
        map.put("ticket_time", bookingBean.getTicket_time());
        // The refund and change data from the booking response is sent back as a JSON string.
        map.put("tgq_point", JSON.toJSONString(bookingBean.getTgqShowData()));
        RetrofitFactory.getInstance().API().order(map)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // Inside this callback, this local map hides the dataMap field. The keys
                        // order_id and order_sn are read from the parsed response.
                        HashMap<String, String> dataMap = DataUtils.parseDatas(t.getContent());

                        Intent intent = new Intent(FillTicketInfoActivity.this, PayActivity.class);
                        intent.putExtra("orderId", dataMap.get("order_id"));
                        intent.putExtra("orderNo", dataMap.get("order_sn"));
                        intent.putExtra("totalPrice", totalPriceTv.getText().toString().replace("¥", ""));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Merges flightBean, the extras map and bookingBean's flight info into one JSON object string
     * for the order's flightInfo field.
     */
    private String getFlightInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flightNum", flightBean.getFlightNum());
        jsonObject.put("stopInfo", dataMap.get("stopsNum"));
        jsonObject.put("deptAirportCode", dataMap.get("from"));
        jsonObject.put("arriAirportCode", dataMap.get("to"));
        jsonObject.put("deptCity", dataMap.get("deptCity"));
        jsonObject.put("arriCity", dataMap.get("arriCity"));
        jsonObject.put("dptAirport", flightBean.getDptAirport());
        jsonObject.put("arrAirport", flightBean.getArrAirport());
        jsonObject.put("deptDate", dateStr);
        try {
            // arrDate comes from DateUtils.getNextDay with dateStr and diffDay. If that throws
            // ParseException, the key is left out.
            jsonObject.put("arrDate", DateUtils.getNextDay(dateStr, this.diffDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        jsonObject.put("deptTime", flightBean.getDptTime());
        jsonObject.put("arriTime", flightBean.getArrTime());
        jsonObject.put("cabin", bookingBean.getFlightInfo().getCabin());
        // When the booking response has no child cabin, "Y" is sent instead.
        jsonObject.put("childCabin", StringUtil.isNull(bookingBean.getFlightInfo().getChildCabin()) ? "Y" :
                bookingBean.getFlightInfo().getChildCabin());
        jsonObject.put("cbcn", bookingBean.getFlightInfo().getCbcn());
        jsonObject.put("flightTimes", flightBean.getFlightTimes());
        jsonObject.put("dptTerminal", bookingBean.getFlightInfo().getDptTerminal());
        jsonObject.put("arrTerminal", bookingBean.getFlightInfo().getArrTerminal());
        jsonObject.put("stopAirport", bookingBean.getFlightInfo().getStopAirport());
        jsonObject.put("stopCity", bookingBean.getFlightInfo().getStopCity());
        jsonObject.put("correct", dataMap.get("correct"));
        jsonObject.put("planeCode", bookingBean.getFlightInfo().getPlaneCode());
        return jsonObject.toString();
    }

    /**
     * Builds one JSON object per passenger row, in display order. It returns "" when the selection
     * contains no passenger aged 12 or over, which the submit handler reports as a child-only
     * booking.
     */
    private String getPassengerInfo() {
        JSONArray jsonArray = new JSONArray();
        int childCount = selectUserLl.getChildCount();
        boolean hasAdult = false;
        for (int i = 0; i < childCount; i++) {
            HashMap<String, String> userMap =
                    (HashMap<String, String>) selectUserLl.getChildAt(i).getTag();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", userMap.get("linkman"));
            int age = Utils.getAgeByBirth(userMap.get("birthday"));
            if (age < 12) {
                // The enclosing count is the total number of passengers, not of children: a single
                // passenger under 12 returns "" here, and several with none of 12 or over return
                // "" after the loop. The submit handler treats "" as the signal to show the
                // child-alone message.
                if (childCount == 1) { //只有一名儿童乘客时不能下单
                    return "";
                }
                // ageType "1" marks a child and "0" an adult. A child's price tag is added only
                // when the fare has a CHI entry.
                jsonObject.put("ageType", "1");
                if (bookingBean.getPriceInfo().getPriceTag().getCHI() != null)
                    jsonObject.put("passengerPriceTag", bookingBean.getPriceInfo().getPriceTag().getCHI().getTag());
            } else {
                hasAdult = true;
                jsonObject.put("ageType", "0");
                jsonObject.put("passengerPriceTag", bookingBean.getPriceInfo().getPriceTag().getADU().getTag());
            }
            jsonObject.put("cardType", userMap.get("cardtype"));
            jsonObject.put("cardNo", userMap.get("idcard"));
            jsonObject.put("sex", userMap.get("sex"));
            jsonObject.put("birthday", userMap.get("birthday"));
            jsonObject.put("mobile", userMap.get("mobile"));
            // These three fields are always sent as empty strings.
            jsonObject.put("bx", "");
            jsonObject.put("flightDelayBx", "");
            jsonObject.put("tuipiaoBx", "");
            jsonArray.add(jsonObject);
        }
        if (!hasAdult) {
            return "";
        }
        return jsonArray.toString();
    }

}
