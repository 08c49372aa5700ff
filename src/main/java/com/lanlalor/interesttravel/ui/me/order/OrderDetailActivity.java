/*
 * Shows one order's details and offers the actions that fit its current status; the order id comes
 * from the launching intent. loadData turns the server response into a string map and fills one of
 * two panels: a travel-line panel for type ids 1 and 13, or a flight-ticket panel for type id 21.
 * It also fills the shared contact, traveller, invoice and review sections. setOrderStatus sets
 * the status label and footer buttons, and onViewClicked picks an action from the text those
 * buttons carry. A successful server action sets RESULT_OK and then reloads the data, or closes
 * the page after a deletion.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.windwolf.utils.DateUtils;
import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.dialog.CommentDialog;
import com.lanlalor.interesttravel.dialog.CostDetailDialog;
import com.lanlalor.interesttravel.dialog.RefundDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.agent.PintuanDetailActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单详细页面
 */

public class OrderDetailActivity extends BaseActivity {

    /**
     * Title bar whose left button is wired to the back listener in onCreate.
     */
    @BindView(R.id.my_titleview)
    TitleView myTitleview;

    @BindView(R.id.line_name_tv)
    TextView lineNameTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @BindView(R.id.user_email_tv)
    TextView userEmailTv;
    @BindView(R.id.user_email_ll)
    LinearLayout userEmailLl;
    @BindView(R.id.leave_msg_ll)
    LinearLayout leaveMsgLl;
    @BindView(R.id.leave_msg_tv)
    TextView leaveMsgTv;
    @BindView(R.id.travel_user_ll)
    LinearLayout travelUserLl;
    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.invoice_info_tv)
    TextView invoiceInfoTv;
    @BindView(R.id.invoice_info_ll)
    LinearLayout invoiceInfoLl;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.foot_ll)
    LinearLayout footLl;
    //线路相关信息layout
    @BindView(R.id.line_ll)
    LinearLayout lineLl;
    @BindView(R.id.line_order_no_tv)
    TextView lineOrderNoTv;
    @BindView(R.id.line_order_status_tv)
    TextView lineOrderStatusTv;
    @BindView(R.id.depart_date_tv)
    TextView departDateTv;
    @BindView(R.id.line_no_tv)
    TextView lineNoTv;
    @BindView(R.id.line_type_tv)
    TextView lineTypeTv;
    @BindView(R.id.line_date_tv)
    TextView lineDateTv;
    @BindView(R.id.line_tips_tv)
    TextView lineTipsTv;
    //机票订单相关信息layout
    @BindView(R.id.ticket_ll)
    LinearLayout ticketLl;
    @BindView(R.id.ticket_order_no_tv)
    TextView ticketOrderNoTv;
    @BindView(R.id.ticket_order_status_tv)
    TextView ticketOrderStatusTv;

    /**
     * Header row for flight-change details; loadData hides it by default and shows it only when
     * the order carries non-empty change data.
     */
    @BindView(R.id.change_head_ll)
    LinearLayout changeHeadLl;
    @BindView(R.id.flight_info_tv)
    TextView flightInfoTv;
    @BindView(R.id.change_price_tv)
    TextView changePriceTv;
    @BindView(R.id.change_margin_view)
    View changeMarginView;
    /**
     * Its text, 展开 or 收起, is also the only record of whether the change details are expanded;
     * loadData reads it on each reload to keep that state.
     */
    @BindView(R.id.is_open_tv)
    TextView isOpenTv;

    @BindView(R.id.change_info_rl)
    RelativeLayout changeInfoRl;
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
    @BindView(R.id.instr_tv)
    TextView instrTv;
    /**
     * Row holding the refund-ticket and change-ticket buttons; setOrderStatus shows it only for
     * issued (5) and change-completed (42) ticket orders.
     */
    @BindView(R.id.ticket_btn_rl)
    RelativeLayout ticketBtnRl;
    @BindView(R.id.ticket_tips_tv)
    TextView ticketTipsTv;
    /**
     * The text that setOrderStatus writes into this button and btn2Tv decides what onViewClicked
     * does when it is tapped, so the two methods must use the same strings.
     */
    @BindView(R.id.btn1_tv)
    TextView btn1Tv;
    @BindView(R.id.btn2_tv)
    TextView btn2Tv;
    @BindView(R.id.ticket_total_price_tv)
    TextView ticketTotalPriceTv;
    //推荐人相关
    @BindView(R.id.tuijian_user_ll)
    LinearLayout tuijianUserLl;
    @BindView(R.id.tuijian_user_tv)
    TextView tuijianUserTv;
    @BindView(R.id.total_price_title_tv)
    TextView totalPriceTitleTv;
    @BindView(R.id.price_instr_tv)
    TextView priceInstrTv;

    /**
     * Review block, shown only when the order reports ispinlun as "1"; it is never hidden again
     * within the page's lifetime.
     */
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.comment_head_img)
    ImageView commentHeadImg;
    @BindView(R.id.comment_date_tv)
    TextView commentDateTv;
    @BindView(R.id.comment_name_tv)
    TextView commentNameTv;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.comment_item_line_view)
    View commentItemLineView;
    @BindView(R.id.comment_content_tv)
    TextView commentContentTv;

    /**
     * Filled by onCreate (orderId) and loadData (the rest) and reused by the click handlers and
     * network calls; orderId identifies the order for detail, cancel, delete and comment calls,
     * while orderNo is used for payment, consumption confirmation, refunds and ticket changes.
     */
    private String lineId = "", orderId = "", orderNo = "", orderPrice = "", startDateStr = "";
    /**
     * Flight tax and fee values taken from qunar_info: tof plus arf gives the adult add-on amount,
     * and chiTof alone is the child add-on amount.
     */
    private String tof, chiTof, arf;
    /**
     * Unit prices as raw strings from the response; they are parsed with StringUtil.stringToDouble
     * each time a total is computed.
     */
    private String aduPrice, oldPrice, chiPrice;
    /**
     * Passenger counts per category; their sum decides whether a room balance applies and drives
     * the cost breakdowns.
     */
    private int aduNum, oldNum, chiNum;
    /**
     * Rebuilt on every load from tourer_list; the refund-ticket action counts adults and children
     * from the birthdays it holds.
     */
    private ArrayList<HashMap<String, String>> travelList;
    /**
     * roombalance is only assigned when the total traveller count is odd; billprice is only
     * assigned when invoice info is present; ispinlun "1" means the order already has a review.
     */
    private String roombalance = "", jifentprice = "", maxJifenPrice = "", billprice = "",
            ispinlun = "";
    /**
     * Formatted amount by which the listed charges exceed the paid price; only computed for line
     * orders whose sale_type is set and not "0".
     */
    private String discountPrice = "";
    /**
     * Formatted refund fee from refund_info; it must be set before setOrderStatus runs so the
     * refunded-ticket tip (status 4) can include it.
     */
    private String refundFee = "";

    /**
     * Dialogs are created on first use and reused; tipsDialog is shared by delete, cancel and
     * confirm, so its click listener is replaced each time before showing.
     */
    private TipsDialog tipsDialog;
    private RefundDialog refundDialog;
    private CommentDialog commentDialog;
    private CostDetailDialog costDetailDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.c1).init();
        // The order id must be read before loadData, since the detail request is keyed on it.
        orderId = getIntent().getStringExtra("id");
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        // Fetches the order and rebuilds the page from it; called again after every successful
        // action and after a child screen returns RESULT_OK, so each step below must tolerate
        // running on a page that is already filled.
        RetrofitFactory.getInstance().API().getOrderDetail(orderId)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The whole order arrives as one flat string map; nested objects such as
                        // refund_info, change, qunar_info, fapiao_info and pinlun are themselves
                        // strings that are parsed again below.
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getContent());
                        orderNo = map.get("ordersn");
                        orderPrice = map.get("payprice");
                        aduNum = StringUtil.stringToInt(map.get("dingnum"));
                        oldNum = StringUtil.stringToInt(map.get("oldnum"));
                        chiNum = StringUtil.stringToInt(map.get("childnum"));
                        aduPrice = map.get("price");
                        oldPrice = map.get("oldprice");
                        chiPrice = map.get("childprice");
                        ispinlun = Utils.getValue(map.get("ispinlun"));
                        String typeid = map.get("typeid");
                        // Type ids 1 and 13 are shown as travel-line orders and 21 as a
                        // flight-ticket order; any other type id fills neither panel, and only the
                        // shared sections below are set.
                        if ("1".equals(typeid) || "13".equals(typeid)) {
                            lineId = map.get("productautoid");
                            // Room balance applies only when the total traveller count is odd, for
                            // example 2 adults and 1 child give 3, so roombalance is read; 2
                            // adults and 2 children give 4, so it is skipped.
                            if ((aduNum + oldNum + chiNum) % 2 != 0) {
                                roombalance = map.get("roombalance");
                            }
                            jifentprice = Utils.getValue(map.get("jifentprice"));
                            maxJifenPrice = Utils.getValue(map.get("max_jfprice"));
                            if (!StringUtil.isNull(map.get("sale_type"))) {
                                if (!"0".equals(map.get("sale_type"))) {
                                    saleType = map.get("sale_type");
                                    // Discount = listed charges minus what was paid. Example:
                                    // adults 2×100, children 1×50, room balance 30, invoice 6,
                                    // points deduction 10, paid 250 gives 200+50+30+6−10−250 = 26,
                                    // shown as the formatted 26 amount.
                                    double totalPrice = StringUtil.stringToDouble(
                                            aduPrice) * aduNum + StringUtil.stringToDouble(
                                            chiPrice) * chiNum + StringUtil.stringToDouble(
                                            oldPrice) * oldNum + StringUtil.stringToDouble(
                                            roombalance) + StringUtil.stringToDouble(
                                            map.get("billprice")) - StringUtil.stringToDouble(
                                            map.get("jifentprice")) - StringUtil.stringToDouble(
                                            orderPrice);
                                    discountPrice = MathUtils.formatMoney(String.valueOf(totalPrice));
                                }
                            }
                            lineLl.setVisibility(View.VISIBLE);
                            lineOrderNoTv.setText("订单号：" + orderNo);
                            // Type 1 selects the line-order status layout in setOrderStatus.
                            setOrderStatus(1, map.get("status"));
                            lineNameTv.setText(map.get("productname"));
                            departDateTv.setText("出发日期：" + map.get("usedate"));
                            lineNoTv.setText(map.get("line_number"));
                            lineTypeTv.setText(map.get("suitname"));
                            lineDateTv.setText(map.get("add_time"));
                            totalPriceTv.setText("¥" + orderPrice);
                        } else if ("21".equals(typeid)) {
                            ticketLl.setVisibility(View.VISIBLE);
                            ticketOrderNoTv.setText("订单号：" + orderNo);
                            // refund_info is parsed even when absent; getValue guards the fee
                            // before formatting, so the status-4 tip always has a string to
                            // insert.
                            HashMap<String, String> refundMap = DataUtils.parseDatas(
                                    map.get("refund_info"));
                            refundFee = MathUtils.formatMoney(
                                    Utils.getValue(refundMap.get("refund_fee")));
                            setOrderStatus(2, map.get("status"));
                            ticketTotalPriceTv.setText("总计¥" + orderPrice);
                            // Change views are hidden first so that a reload of an order with no
                            // change data clears any section shown earlier.
                            changeHeadLl.setVisibility(View.GONE);
                            changeInfoRl.setVisibility(View.GONE);
                            changeMarginView.setVisibility(View.GONE);
                            if (!Utils.jsonIsNull(map.get("change"))) {
                                changeHeadLl.setVisibility(View.VISIBLE);
                                changeMarginView.setVisibility(View.VISIBLE);
                                // The details stay open while the toggle offers to close them.
                                changeInfoRl.setVisibility("收起".equals(isOpenTv.getText().toString()) ? View.VISIBLE : View.GONE);
                                HashMap<String, String> changeMap = DataUtils.parseDatas(
                                        map.get("change"));
                                // Builds the original flight line from the old date, the departure
                                // and arrival times joined by a dash, then weekday, carrier,
                                // flight number, aircraft type and cabin name appended with no
                                // separators.
                                flightInfoTv.setText(
                                        changeMap.get("old_date")
                                                + " "
                                                + changeMap.get(
                                                "old_dpt_time")
                                                + "-"
                                                + changeMap.get(
                                                "old_arr_time")
                                                + changeMap.get(
                                                "old_week")
                                                + changeMap.get(
                                                "old_carrier")
                                                + changeMap.get(
                                                "old_flight_num")
                                                + changeMap.get(
                                                "old_flight_type_name")
                                                + changeMap.get("cbcn"));
                                changePriceTv.setText(
                                        "¥" + changeMap.get("change_fee"));
                            }
                            HashMap<String, String> qunarMap = DataUtils.parseDatas(
                                    map.get("qunar_info"));
                            // startDateStr is passed on to the refund and change screens as their
                            // dateStr extra.
                            startDateStr = qunarMap.get("dpt_date");
                            tof = qunarMap.get("tof");
                            chiTof = qunarMap.get("childtof");
                            arf = qunarMap.get("arf");
                            luxianTv.setText(
                                    qunarMap.get("dpt_city") + "-" + qunarMap.get("arr_city"));
                            luxianTimeTv.setText(
                                    qunarMap.get("dpt_date") + " " + qunarMap.get("week_date"));
                            startTimeTv.setText(qunarMap.get("dpt_time"));
                            startCityTv.setText(qunarMap.get("dpt_airport"));
                            endTimeTv.setText(qunarMap.get("arr_time"));
                            endCityTv.setText(qunarMap.get("arr_airport"));
                            // Times are compared as numbers after removing the colon: departure
                            // 08:30 → 830 and arrival 10:45 → 1045 means same-day arrival;
                            // departure 22:10 → 2210 and arrival 01:05 → 105 is not smaller, so
                            // "(+1)" marks a next-day arrival.
                            if (StringUtil.stringToLong(
                                    qunarMap.get("dpt_time").replace(":", "")) < StringUtil.stringToLong(
                                    qunarMap.get("arr_time").replace(":", ""))) {
                                needTimeTv.setText(qunarMap.get("flight_times"));
                            } else {
                                needTimeTv.setText(qunarMap.get("flight_times") + " (+1)");
                            }
                            // Summary line: cabin, flight number, aircraft name and the on-time
                            // rate after the 准确率 label.
                            instrTv.setText(qunarMap.get("cbcn")
                                    + " "
                                    + qunarMap.get("flight_num")
                                    + " "
                                    + qunarMap.get("plane_name")
                                    + " 准确率"
                                    + qunarMap.get("correct"));
                        }
                        userNameTv.setText(map.get("linkman"));
                        userPhoneTv.setText(map.get("linktel"));
                        // An empty email or remark hides its whole row instead of showing a blank
                        // value.
                        if (!StringUtil.isNull(map.get("linkemail"))) {
                            userEmailTv.setText(map.get("linkemail"));
                        } else {
                            userEmailLl.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isNull(map.get("remark"))) {
                            leaveMsgTv.setText(map.get("remark"));
                        } else {
                            leaveMsgLl.setVisibility(View.GONE);
                        }
                        // A fresh list replaces the old one, and the container is emptied before
                        // re-adding, so a reload does not duplicate traveller rows.
                        travelList = new ArrayList<>();
                        DataUtils.parseList(map.get("tourer_list"), travelList);
                        travelUserLl.removeAllViews();
                        for (int i = 0; i < travelList.size(); i++) {
                            addTravelUser(travelList.get(i));
                        }
                        // Invoice details appear only when fapiao_info is non-empty; its
                        // visibility is later used by both cost-breakdown dialogs to decide
                        // whether to include billprice.
                        if (!Utils.jsonIsNull(map.get("fapiao_info"))) {
                            billprice = map.get("billprice");
                            HashMap<String, String> billMap = DataUtils.parseDatas(
                                    map.get("fapiao_info"));
                            // The invoice type is an index into the invoice_type string array; for
                            // example type "1" shows typeArray[1] followed by 发票.
                            String[] typeArray = getResources().getStringArray(
                                    R.array.invoice_type);
                            invoiceTypeTv.setText(
                                    typeArray[StringUtil.stringToInt(
                                            billMap.get("type"))]
                                            + "发票");
                            invoiceInfoTv.setText(billMap.get("title"));
                            invoiceInfoLl.setVisibility(View.VISIBLE);
                        } else {
                            invoiceInfoLl.setVisibility(View.GONE);
                        }
                        if ("1".equals(ispinlun)) {
                            commentLl.setVisibility(View.VISIBLE);
                            HashMap<String, String> plMap = DataUtils.parseDatas(
                                    map.get("pinlun"));
                            // The review is shown with the current user's avatar and name, not
                            // data from the pinlun object.
                            new GlideUtils(OrderDetailActivity.this).loadHead(
                                    UserInfoBean.getInstance().getHeadUrl(),
                                    commentHeadImg);
                            String dateStr = "";
                            // addtime is in seconds and is multiplied by 1000 for millisecond
                            // conversion; when it is empty, dateStr stays empty before being
                            // passed to dateDiffNotice.
                            if (!StringUtil.isNull(plMap.get("addtime"))) {
                                dateStr = DateUtils.longToDateString(
                                        StringUtil.stringToLong(
                                                plMap.get("addtime")) * 1000);
                            }
                            commentDateTv.setText(Utils.dateDiffNotice(dateStr));
                            commentNameTv.setText(
                                    UserInfoBean.getInstance().getUserName());
                            ratingbar.setRating(StringUtil.stringToFloat(plMap.get("score1")));
                            commentContentTv.setText(plMap.get("content"));
                            // The item divider is hidden because only a single review is shown
                            // here.
                            commentItemLineView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    @OnClick({R.id.btn2_tv, R.id.is_open_tv, R.id.price_instr_tv, R.id.ticket_total_price_tv, R.id
            .ticket_btn_tv2, R.id.ticket_btn_tv1,
            R.id.line_name_rl, R.id.btn1_tv})
    public void onViewClicked(View view) {
        // btn1 and btn2 share one handler because their meaning is set by setOrderStatus through
        // their text, not by which view was tapped.
        switch (view.getId()) {
            case R.id.btn1_tv:
            case R.id.btn2_tv:
                // 按钮的功能需要根据文本来区分
                String btnStr = ((TextView) view).getText().toString();
                // Payment opens with request code 1; onActivityResult reloads on RESULT_OK without
                // checking the request code.
                if ("去支付".equals(btnStr)) {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("flag", "2");
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("totalPrice", orderPrice);
                    intent.putExtra("maxJifenPrice", maxJifenPrice);
                    startActivityForResult(intent, 1);
                } else if ("去点评".equals(btnStr)) {
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(this);
                    }
                    commentDialog.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty review is rejected with a toast and the dialog
                                    // stays open; otherwise it closes and the text and star rating
                                    // are submitted.
                                    if (!"".equals(
                                            commentDialog.getEvaluateEdit())) {
                                        commentDialog.dismiss();
                                        addComment(
                                                commentDialog.getEvaluateEdit(),
                                                commentDialog.getRating());
                                    } else {
                                        showTxt("评论不能为空");
                                    }
                                }
                            });
                    commentDialog.show();
                } else if ("删除订单".equals(btnStr)) {
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(this);
                    }
                    // The listener is set on every tap because the same dialog also serves cancel
                    // and confirm; the title is hidden after showing.
                    tipsDialog.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    deleteOrder();
                                }
                            });
                    tipsDialog.setContent("是否确认删除");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                }
                // A separate if-chain from the one above; the button texts are distinct, so at
                // most one branch across both chains runs for a tap.
                if ("申请退款".equals(btnStr)) {
                    if (refundDialog == null) {
                        refundDialog = new RefundDialog(this);
                    }
                    refundDialog.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Empty refund reasons are rejected and keep the dialog open;
                                    // the paid price is shown in the dialog for reference.
                                    if (!"".equals(refundDialog.getContent())) {
                                        refundDialog.dismiss();
                                        refundOrder(refundDialog.getContent());
                                    } else {
                                        showTxt("退款原因不能为空");
                                    }
                                }
                            });
                    refundDialog.setPrice(orderPrice);
                    refundDialog.show();
                } else if ("取消订单".equals(btnStr)) {
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(this);
                    }
                    tipsDialog.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    cancelOrder();
                                }
                            });
                    tipsDialog.setContent("是否取消订单");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                } else if ("确认消费".equals(btnStr)) {
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(this);
                    }
                    tipsDialog.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    confirmConsume();
                                }
                            });
                    tipsDialog.setContent("是否确认消费");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                }
                break;
            case R.id.is_open_tv:
                // Toggles between expanded (text 收起, down arrow, details visible) and collapsed
                // (text 展开, right arrow, details hidden).
                String isOpenStr = isOpenTv.getText().toString();
                if ("展开".equals(isOpenStr)) {
                    isOpenTv.setText("收起");
                    Drawable rightDrawable = ContextCompat.getDrawable(this, R
                            .mipmap.jt_zhankai);
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // intrinsic minimum dimensions before being attached.
                    rightDrawable.setBounds(
                            0,
                            0,
                            rightDrawable.getMinimumWidth(),
                            rightDrawable
                                    .getMinimumHeight());
                    isOpenTv.setCompoundDrawables(null, null, rightDrawable, null);
                    changeInfoRl.setVisibility(View.VISIBLE);
                } else {
                    isOpenTv.setText("展开");
                    Drawable rightDrawable = ContextCompat.getDrawable(this, R
                            .mipmap.jt_you);
                    rightDrawable.setBounds(
                            0,
                            0,
                            rightDrawable.getMinimumWidth(),
                            rightDrawable
                                    .getMinimumHeight());
                    isOpenTv.setCompoundDrawables(null, null, rightDrawable, null);
                    changeInfoRl.setVisibility(View.GONE);
                }
                break;
            case R.id.line_name_rl:
                // saleType decides the product screen: "3" opens the group-tour detail with
                // pintuanType 3; "1" and "2" open the line detail with sale_type 2 and 3; anything
                // else opens the line detail with no sale_type extra.
                if ("3".equals(saleType)) {
                    Intent intent = new Intent(this, PintuanDetailActivity.class);
                    intent.putExtra("id", lineId);
                    intent.putExtra("pintuanType", "3");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LineDetailActivity.class);
                    intent.putExtra("id", lineId);
                    if ("1".equals(saleType)) {
                        intent.putExtra("sale_type", "2");
                    } else if ("2".equals(saleType)) {
                        intent.putExtra("sale_type", "3");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.price_instr_tv:
                if (costDetailDialog == null) {
                    costDetailDialog = new CostDetailDialog(this);
                }
                // The invoice fee is included only when the invoice row is visible; otherwise "0"
                // is passed.
                String billStr = "0";
                if (invoiceInfoLl.getVisibility() == View.VISIBLE) {
                    billStr = billprice;
                }
                // Base fare only: adults 2×100 plus children 1×50 plus seniors 0 gives 250; room
                // balance, invoice, discount and points are passed to the dialog separately.
                double totalPrice = StringUtil.stringToDouble(aduPrice) * aduNum + StringUtil
                        .stringToDouble(
                                chiPrice) * chiNum + StringUtil.stringToDouble(
                        oldPrice) * oldNum;
                costDetailDialog.show();
                costDetailDialog.setLineData(
                        aduPrice,
                        aduNum,
                        oldPrice,
                        oldNum,
                        chiPrice,
                        chiNum,
                        String.valueOf(totalPrice),
                        roombalance,
                        billStr,
                        discountPrice,
                        jifentprice);
                break;
            case R.id.ticket_total_price_tv:
                if (costDetailDialog == null) {
                    costDetailDialog = new CostDetailDialog(this);
                }
                // Adult add-on per person is tof plus arf, e.g. 50 + 10 = 60.0; the child add-on
                // is passed as chiTof alone.
                String tofStr = String.valueOf(StringUtil.stringToDouble(
                        tof) + StringUtil.stringToDouble(arf));
                String BillStr = "0";
                if (invoiceInfoLl.getVisibility() == View.VISIBLE) {
                    BillStr = billprice;
                }
                costDetailDialog.show();
                costDetailDialog.setTicketData(
                        aduPrice,
                        tofStr,
                        aduNum,
                        chiPrice,
                        chiTof,
                        chiNum,
                        BillStr);
                break;
            case R.id.ticket_btn_tv1:
                // 申请退票
                int adultCount = 0, childCount = 0;
                // Travellers younger than 12 by birthday count as children, all others as adults;
                // these counts, not the ordered counts, go to the refund screen.
                for (int i = 0; i < travelList.size(); i++) {
                    if (Utils.getAgeByBirth(travelList.get(i).get("birthday"))
                            < 12) {
                        childCount++;
                    } else {
                        ++adultCount;
                    }
                }
                String tuiTof = String.valueOf(StringUtil.stringToDouble(
                        tof) + StringUtil.stringToDouble(arf));
                HashMap<String, String> userPriceMap = new HashMap<>();
                userPriceMap.put("aduPrice", aduPrice);
                userPriceMap.put("aduAboutPrice", tuiTof);
                userPriceMap.put("aduCount", adultCount + "");
                userPriceMap.put("chiPrice", chiPrice);
                userPriceMap.put("chiAboutPrice", chiTof);
                userPriceMap.put("chiCount", childCount + "");
                // The refund screen gets the order number, departure date and a price map, and
                // returns through onActivityResult to trigger a reload.
                Intent refundIntent = new Intent(this, ApplyRefundActivity.class);
                refundIntent.putExtra("orderNo", orderNo);
                refundIntent.putExtra("dateStr", startDateStr);
                refundIntent.putExtra("userPriceMap", userPriceMap);
                startActivityForResult(refundIntent, 1);
                break;
            case R.id.ticket_btn_tv2:
                //申请改签
                Intent changeIntent = new Intent(this, ApplyChangeActivity.class);
                changeIntent.putExtra("orderNo", orderNo);
                changeIntent.putExtra("dateStr", startDateStr);
                startActivityForResult(changeIntent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a review tied to this order and line product; the rating is sent as a float string
     * such as "4.0" and level is sent empty.
     */
    private void addComment(String contentStr, float score) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("type_id", "1");
        map.put("article_id", lineId);
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("content", contentStr);
        map.put("score1", score + "");
        map.put("level", "");
        RetrofitFactory.getInstance().API().addComment(map).compose(setThread()).subscribe(
                new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // RESULT_OK tells the opening screen the order changed; the reload then
                        // reports ispinlun "1", which shows the review and switches the button to
                        // 已点评.
                        setResult(RESULT_OK);
                        showTxt("操作成功");
                        loadData();
                    }
                });
    }

    // 取消订单
    private void cancelOrder() {
        RetrofitFactory.getInstance().API().cancelOrder(
                orderId, UserInfoBean.getInstance().getId()).compose(setThread()).subscribe(
                new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Cancellation is keyed on the order id and the current member id; the
                        // reload then shows the cancelled state.
                        setResult(RESULT_OK);
                        showTxt("操作成功");
                        loadData();
                    }
                });
    }

    // 删除订单
    private void deleteOrder() {
        RetrofitFactory.getInstance().API().delOrder(
                orderId, UserInfoBean.getInstance().getId()).compose(setThread()).subscribe(
                new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // After deletion the page finishes instead of reloading.
                        setResult(RESULT_OK);
                        showTxt("操作成功");
                        finish();
                    }
                });
    }

    // 确认消费
    private void confirmConsume() {
        RetrofitFactory.getInstance().API().confirmConsume(
                orderNo).compose(setThread()).subscribe(
                new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Confirmation is keyed on the order number rather than the order id.
                        setResult(RESULT_OK);
                        showTxt("操作成功");
                        loadData();
                    }
                });
    }

    /**
     * Submits a refund request with the entered reason; the platform and bank or Alipay account
     * fields are sent empty.
     */
    private void refundOrder(String contentStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("ordersn", orderNo);
        map.put("reason", contentStr);
        map.put("platform", "");
        map.put("alipay_account", "");
        map.put("cardholder", "");
        map.put("cardnum", "");
        map.put("bank", "");
        RetrofitFactory.getInstance().API().refundOrder(map).compose(setThread()).subscribe(
                new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        setResult(RESULT_OK);
                        showTxt("操作成功");
                        loadData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK, whatever its request code, marks this page's
        // result OK and refreshes the order.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadData();
        }
    }

    /**
     * Inflates one traveller row (name, ID card type, ID number) and appends it to the traveller
     * container.
     */
    private void addTravelUser(HashMap<String, String> map) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_travel_user, null);
        TextView nameTv = rootView.findViewById(R.id.travel_name_tv);
        TextView cardTypeTv = rootView.findViewById(R.id.travel_idcart_type_tv);
        TextView cardNoTv = rootView.findViewById(R.id.travel_idcard_tv);
        nameTv.setText(map.get("tourername"));
        cardTypeTv.setText(map.get("cardtype"));
        cardNoTv.setText(map.get("cardnumber"));
        travelUserLl.addView(rootView);
    }

    /**
     * Set in loadData only when sale_type is present and not "0"; otherwise it keeps its previous
     * value, empty on first load, and the product link opens the plain line detail.
     */
    private String saleType = "";

    /**
     * Type 1 configures the line panel; any other value configures the ticket panel. Each branch
     * first resets every view it touches, because reloads call this again on an already populated
     * page.
     */
    private void setOrderStatus(int type, String status) {
        if (type == 1) {
            lineTipsTv.setVisibility(View.GONE);
            ticketTipsTv.setVisibility(View.GONE);
            btn1Tv.setVisibility(View.VISIBLE);
            btn2Tv.setVisibility(View.GONE);
            footLl.setVisibility(View.VISIBLE);
            // 0：待确认；1：待付款；2：待消费；3：已取消；4：已退款；5：已完成；6：退款中
            if ("0".equals(status)) {
                lineOrderStatusTv.setText("待确认");
                footLl.setVisibility(View.GONE);
            } else if ("1".equals(status)) {
                lineOrderStatusTv.setText("待付款");
                lineTipsTv.setVisibility(View.VISIBLE);
                // The order_tip1 format receives "30分钟" as its argument.
                lineTipsTv.setText(String.format(getResources().getString(R.string.order_tip1),
                        "30分钟"));
                btn1Tv.setText("去支付");
                btn1Tv.setBackgroundResource(R.drawable.btn_fillet_orange);
                btn1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else if ("2".equals(status)) {
                lineOrderStatusTv.setText("待消费");
                // Awaiting consumption offers both confirming consumption and requesting a refund.
                btn1Tv.setText("确认消费");
                btn1Tv.setBackgroundResource(R.drawable.btn_fillet_orange);
                btn1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn2Tv.setText("申请退款");
                btn2Tv.setVisibility(View.VISIBLE);
                btn2Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn2Tv.setBackgroundResource(R.drawable.btn_fillet_green);
            } else if ("3".equals(status)) {
                lineOrderStatusTv.setText("已取消");
                btn1Tv.setText("删除订单");
                btn1Tv.setBackgroundResource(R.drawable.btn_fillet_green);
                btn1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else if ("4".equals(status)) {
                lineOrderStatusTv.setText("已退款");
                lineTipsTv.setVisibility(View.VISIBLE);
                lineTipsTv.setText(getResources().getString(R.string.order_tip2));
                // INVISIBLE rather than GONE keeps the footer layout in place while the button
                // cannot be tapped.
                btn1Tv.setVisibility(View.INVISIBLE);
            } else if ("5".equals(status)) {
                lineOrderStatusTv.setText("已完成");
                // Completed orders offer a review unless one exists; the 已点评 text matches no
                // branch in onViewClicked, so tapping it does nothing.
                if ("1".equals(ispinlun)) {
                    btn1Tv.setText("已点评");
                    btn1Tv.setBackgroundResource(R.drawable.btn_fillet_gary1);
                    btn1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    btn1Tv.setText("去点评");
                    btn1Tv.setBackgroundResource(R.drawable.btn_fillet_orange);
                    btn1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                btn2Tv.setText("删除订单");
                btn2Tv.setVisibility(View.VISIBLE);
                btn2Tv.setBackgroundResource(R.drawable.btn_fillet_green);
                btn2Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else if ("6".equals(status)) {
                lineOrderStatusTv.setText("退款中");
                btn1Tv.setVisibility(View.INVISIBLE);
            } else {
                lineOrderStatusTv.setText("未知状态");
                footLl.setVisibility(View.GONE);
            }
        } else {
            // Ticket orders hide the line-order totals and show ticket tips; the footer and its
            // buttons start hidden and are turned on only for states with actions.
            lineTipsTv.setVisibility(View.GONE);
            ticketTipsTv.setVisibility(View.VISIBLE);
            ticketBtnRl.setVisibility(View.GONE);
            tuijianUserLl.setVisibility(View.GONE);
            totalPriceTitleTv.setVisibility(View.INVISIBLE);
            totalPriceTv.setVisibility(View.INVISIBLE);
            priceInstrTv.setVisibility(View.INVISIBLE);
            btn1Tv.setVisibility(View.GONE);
            btn2Tv.setVisibility(View.GONE);
            footLl.setVisibility(View.GONE);
            // 0：待确认 1：待付款 2：出票中 3：已取消 4：已退款 5：已出票 6：退票处理中
            if ("0".equals(status)) {
                ticketOrderStatusTv.setText("待确认");
                ticketTipsTv.setVisibility(View.GONE);
            } else if ("1".equals(status)) {
                ticketOrderStatusTv.setText("待付款");
                ticketTipsTv.setText(String.format(getResources().getString(R.string.order_tip1),
                        "30分钟"));
                footLl.setVisibility(View.VISIBLE);
                btn1Tv.setText("去支付");
                btn1Tv.setVisibility(View.VISIBLE);
                btn1Tv.setBackgroundResource(R.drawable.btn_fillet_orange);
                btn1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                // Unpaid ticket orders can be paid or cancelled; btn2 uses a grey outline style
                // here.
                btn2Tv.setText("取消订单");
                btn2Tv.setVisibility(View.VISIBLE);
                btn2Tv.setTextColor(ContextCompat.getColor(this, R.color.c4));
                btn2Tv.setBackgroundResource(R.drawable.btn_fillet_line_gary);
            } else if ("2".equals(status)) {
                ticketOrderStatusTv.setText("出票中");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip3));
            } else if ("3".equals(status)) {
                ticketOrderStatusTv.setText("已取消");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip8));
                footLl.setVisibility(View.VISIBLE);
                btn1Tv.setText("删除订单");
                btn1Tv.setVisibility(View.VISIBLE);
                btn1Tv.setBackgroundResource(R.drawable.btn_fillet_green);
                btn1Tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else if ("4".equals(status)) {
                ticketOrderStatusTv.setText("已退款");
                // The order_tip5 format receives refundFee, which loadData sets before calling
                // this method.
                ticketTipsTv.setText(String.format(getResources().getString(R.string.order_tip5),
                        refundFee));
            } else if ("5".equals(status)) {
                ticketOrderStatusTv.setText("已出票");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip4));
                // Issued tickets show the refund-ticket and change-ticket buttons.
                ticketBtnRl.setVisibility(View.VISIBLE);
            } else if ("6".equals(status)) {
                ticketOrderStatusTv.setText("退票处理中");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip6));
            } else if ("7".equals(status)) {
                ticketOrderStatusTv.setText("票已退待退款");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip6));
            }else if ("8".equals(status)) {
                ticketOrderStatusTv.setText("出票失败");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip9));
                // A failed ticketing offers a refund through the same 申请退款 text, and so the same
                // refund dialog, as line orders.
                btn1Tv.setText("申请退款");
                btn1Tv.setVisibility(View.VISIBLE);
                footLl.setVisibility(View.VISIBLE);
                btn1Tv.setBackgroundResource(R.drawable.btn_fillet_orange);
            } else if ("40".equals(status)) {
                ticketOrderStatusTv.setText("改签受理中");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip6));
            } else if ("42".equals(status)) {
                ticketOrderStatusTv.setText("改签完成");
                ticketTipsTv.setText(getResources().getString(R.string.order_tip7));
                // Completed changes show the refund and change buttons again.
                ticketBtnRl.setVisibility(View.VISIBLE);
            } else {
                ticketOrderStatusTv.setText("未知状态");
                ticketTipsTv.setVisibility(View.GONE);
            }
        }
    }
}
