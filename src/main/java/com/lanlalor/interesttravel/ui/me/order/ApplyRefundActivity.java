/*
 * Shows a refund request screen for one order. It reads the order number and per-person adult and
 * child amounts from the launching Intent, loads passengers and refund reasons from the server,
 * and lets the user pick passengers, a reason and an invoice option. loadData fills passengerList
 * and tgqReasonList, and refreshPrice, the confirm button and submit all read those shared lists,
 * so they depend on that load having succeeded. Each passenger toggle or reason change calls
 * refreshPrice, which rebuilds the purchased and deducted breakdown rows and the total. Confirm
 * opens a confirmation dialog whose button calls submit, which returns RESULT_OK and closes the
 * screen on success.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.dialog.ApplyRefundDialog;
import com.lanlalor.interesttravel.dialog.RefundReasonDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ChangeInfoBean;
import com.lanlalor.interesttravel.model.ChangeInfoBean.PassengersBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyRefundActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.travel_ll)
    LinearLayout travelLl;
    @BindView(R.id.refund_reason_tv)
    TextView refundReasonTv;
    @BindViews({R.id.no_invoice_tv, R.id.invoice_tv})
    TextView[] invoiceViewList;
    @BindView(R.id.invoice_head_tv)
    TextView invoiceHeadTv;
    @BindView(R.id.invoice_ll)
    LinearLayout invoiceLl;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.purchased_price_tv)
    TextView purchasedPriceTv;
    @BindView(R.id.purchased_ll)
    LinearLayout purchasedLl;
    @BindView(R.id.deduct_price_tv)
    TextView deductPriceTv;
    @BindView(R.id.deduct_ll)
    LinearLayout deductLl;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    /**
     * Order number, sent to refundSearch and later as ordersn in submit.
     */
    private String orderNo = "";
    /**
     * Per-person amounts parsed from the Intent map (adult fare, adult extra charges, child fare,
     * child extra charges); refreshPrice multiplies them by head counts.
     */
    private double aduPrice;
    private double aduAboutPrice;
    private double chiPrice;
    private double chiAboutPrice;
    /**
     * Passengers from the refund search; each bean's select flag is the only record of which
     * passengers are chosen.
     */
    private List<ChangeInfoBean.PassengersBean> passengerList;
    /**
     * Ids of the currently selected passengers, rebuilt on every refreshPrice and used to match
     * entries in the reason's fee list.
     */
    private ArrayList<Integer> selectIdList;
    /**
     * Refund reasons; the reason dialog's selected position indexes this list for the message,
     * code and fee list everywhere in this class.
     */
    private List<ChangeInfoBean.TgqReasonsBean> tgqReasonList;
    /**
     * Dialogs are created on first need and reused; their click listeners are replaced each time
     * they are set up.
     */
    private TipsDialog tipsDialog;
    private ApplyRefundDialog applyRefundDialog;
    private RefundReasonDialog refundReasonDialog;
    private ChooseTypeDialog chooseTypeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        // The Intent must carry a HashMap under userPriceMap; each value is parsed to a double by
        // StringUtil.stringToDouble.
        HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra("userPriceMap");
        aduPrice = StringUtil.stringToDouble(map.get("aduPrice"));
        aduAboutPrice = StringUtil.stringToDouble(map.get("aduAboutPrice"));
        chiPrice = StringUtil.stringToDouble(map.get("chiPrice"));
        chiAboutPrice = StringUtil.stringToDouble(map.get("chiAboutPrice"));
        // Start with the no-invoice option selected and the invoice block hidden.
        setInvoice(0);
        loadData();
    }

    @Override
    public void loadData() {
        // Fetches refund data for orderNo on the thread setup from setThread; BaseObserver is
        // given the loading dialog to show during the request.
        RetrofitFactory.getInstance().API()
                .refundSearch(orderNo)
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        ChangeInfoBean changeInfoBean = JSON.parseObject(bean.getContent(), ChangeInfoBean.class);
                        passengerList = changeInfoBean.getPassengers();
                        // Age is computed from the birthday before the row is added, because
                        // refreshPrice counts anyone under 12 as a child; the loop index becomes
                        // the row's tag.
                        for (int i = 0; i < passengerList.size(); i++) {
                            PassengersBean passengersBean = passengerList.get(i);
                            passengersBean.setAge(Utils.getAgeByBirth(passengersBean.getBirthday()));
                            addTravelUser(passengersBean, i);
                        }
                        tgqReasonList = changeInfoBean.getTgqReasons();
                        // Only the first reason's fee list is checked. When it is null the confirm
                        // button is hidden and a notice with no title or cancel is shown;
                        // refundReasonDialog then stays null, so tapping the reason text does
                        // nothing.
                        if (tgqReasonList.get(0).getRefundPassengerPriceInfoList() == null) {
                            confirmBtn.setVisibility(View.GONE);
                            if (tipsDialog == null) {
                                tipsDialog = new TipsDialog(ApplyRefundActivity.this);
                            }
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.setContent("无法退票，请联系客服");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                            tipsDialog.goneCancel();
                        } else {
                            // Reason 0 is preselected and prices are computed at once; the
                            // dialog's confirm callback copies the chosen reason's text and
                            // recomputes prices.
                            if (refundReasonDialog == null) {
                                refundReasonDialog = new RefundReasonDialog(ApplyRefundActivity.this);
                            }
                            refundReasonDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refundReasonDialog.dismiss();
                                    refundReasonTv.setText(tgqReasonList.get(refundReasonDialog.getSelectPosition()).getMsg());
                                    refreshPrice();
                                }
                            });
                            refundReasonDialog.setList(tgqReasonList);
                            refundReasonDialog.setSelectPosition(0);
                            refundReasonTv.setText(tgqReasonList.get(0).getMsg());
                            refreshPrice();
                        }
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> bean) throws Exception {
                        super.onCodeError(bean);
                        // A server error code also hides confirm, so no refund can be sent without
                        // loaded data.
                        confirmBtn.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick({R.id.left_rl, R.id.right_rl, R.id.refund_reason_tv, R.id.no_invoice_tv, R.id.invoice_tv, R.id.invoice_head_tv, R.id.confirm_btn})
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
                            // Position 1 is the row holding the service number; ACTION_DIAL only
                            // opens the dialer with it filled in.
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
                // The two rows are filled only on the first show, after which the list is
                // non-empty.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    list.add(new TypeBean("1", "客服服务电话"));
                    list.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(list);
                }
                break;
            case R.id.refund_reason_tv:
                // Null until loadData succeeds with a usable fee list.
                if (refundReasonDialog != null) {
                    refundReasonDialog.show();
                }
                break;
            case R.id.no_invoice_tv:
                setInvoice(0);
                break;
            case R.id.invoice_tv:
                // Tapping the invoice option when it is already selected is ignored, while the
                // no-invoice option always resets.
                if (invoiceViewList[1].isSelected()) {
                    return;
                }
                setInvoice(1);
                break;
            case R.id.confirm_btn:
                // Builds a comma-joined id string from selected passengers, e.g. ids 7 and 9 give
                // "7,9"; the trailing comma is removed below.
                StringBuilder idsb = new StringBuilder();
                for (int i = 0; i < passengerList.size(); i++) {
                    if (passengerList.get(i).isSelect()) {
                        idsb.append(passengerList.get(i).getId());
                        idsb.append(",");
                    }
                }
                if (idsb.length() > 0) {
                    idsb.deleteCharAt(idsb.length() - 1);
                }
                if (idsb.toString().length() == 0) {
                    showTxt("请选择乘机人");
                    return;
                }
                if (refundReasonTv.getText().toString().length() == 0) {
                    showTxt("请选择退票原因");
                    return;
                }
                // Captured by the listener set just below, which is replaced on each confirm so
                // the latest id string is the one submitted.
                final String passengerStr = idsb.toString();
                if (applyRefundDialog == null) {
                    applyRefundDialog = new ApplyRefundDialog(ApplyRefundActivity.this);
                }
                applyRefundDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyRefundDialog.dismiss();
                        submit(passengerStr);
                    }
                });
                applyRefundDialog.show();
                // Shows the chosen reason text and the displayed total with its ¥ sign stripped;
                // data is set after show.
                applyRefundDialog.setData(tgqReasonList.get(refundReasonDialog.getSelectPosition()).getMsg(),
                        totalPriceTv.getText().toString().replace("¥", ""));
                break;
        }
    }

    /**
     * Sends the refund request: order number, member id from UserInfoBean, the selected reason's
     * code and text, the passenger ids and the refund price. Reason and price are read when the
     * dialog button is pressed, taken from the reason dialog and the total text.
     */
    private void submit(String passengerIds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ordersn", orderNo);
        map.put("mid", UserInfoBean.getInstance().getId());
        map.put("refundCauseId", String.valueOf(tgqReasonList.get(refundReasonDialog.getSelectPosition()).getCode()));
        map.put("passengerIds", passengerIds);
        map.put("refundCause", tgqReasonList.get(refundReasonDialog.getSelectPosition()).getMsg());
        map.put("refund_price", totalPriceTv.getText().toString().replace("¥", ""));
        RetrofitFactory.getInstance().API().refundApply(map)
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) {
                        showTxt("操作成功");
                        // Tells the calling screen the refund was applied before closing.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 0 means no invoice and hides the invoice block; any other value shows it. Exactly one of the
     * two options is left selected.
     */
    private void setInvoice(int i) {
        if (i == 0) {
            invoiceLl.setVisibility(View.GONE);
            invoiceViewList[0].setSelected(true);
            invoiceViewList[1].setSelected(false);
        } else {
            invoiceLl.setVisibility(View.VISIBLE);
            invoiceViewList[0].setSelected(false);
            invoiceViewList[1].setSelected(true);
        }
    }

    /**
     * Recomputes the breakdown from the selected passengers and the current reason's fee list.
     * Worked example: adult fare 1000 plus 50 extra with 2 adults, child fare 500 plus 0 with 1
     * child gives purchased 1050*2 + 500*1 = 2600; with an adult fee of 100 and child fee of 50,
     * deducted is 100*2 + 50*1 = 250, so the total shows ¥2350 as formatted by MathUtils.
     */
    private void refreshPrice() {
        if (selectIdList == null) {
            selectIdList = new ArrayList<>();
        } else {
            selectIdList.clear();
        }
        // Children are counted by computed age (under 12), not by the server's passenger type.
        int ciCount = 0;
        int adultCount = 0;
        for (int i = 0; i < passengerList.size(); i++) {
            if (passengerList.get(i).isSelect()) {
                PassengersBean passengersBean = passengerList.get(i);
                if (passengersBean.isSelect()) {
                    selectIdList.add(passengersBean.getId());
                    if (passengersBean.getAge() < 12) {
                        ciCount++;
                    } else {
                        adultCount++;
                    }
                }
            }
        }
        // With no passenger or no reason, both row lists are emptied and every amount shows zero.
        if (selectIdList.isEmpty() || refundReasonTv.getText().toString().length() == 0) {
            purchasedLl.removeAllViews();
            deductLl.removeAllViews();
            totalPriceTv.setText("¥0");
            purchasedPriceTv.setText("¥0");
            deductPriceTv.setText("-¥0");
            return;
        }
        purchasedLl.removeAllViews();
        double purchasedPrice = (aduPrice + aduAboutPrice) * adultCount + (chiPrice + chiAboutPrice) * ciCount;
        if (adultCount > 0) {
            addPurchased("票价（成人）", MathUtils.formatMoney(String.valueOf(aduPrice)), adultCount);
            addPurchased("机建+燃油（成人）", MathUtils.formatMoney(String.valueOf(aduAboutPrice)), adultCount);
        }
        if (ciCount > 0) {
            addPurchased("票价（儿童）", MathUtils.formatMoney(String.valueOf(chiPrice)), ciCount);
            addPurchased("燃油（儿童）", MathUtils.formatMoney(String.valueOf(chiAboutPrice)), ciCount);
        }

        purchasedPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(purchasedPrice)));

        // Fee list of the reason currently selected in the dialog, so this must run only after
        // refundReasonDialog exists.
        List<ChangeInfoBean.TgqReasonsBean.RefundPassengerPriceInfoListBean> refundPassengerPriceInfoList = tgqReasonList.get(refundReasonDialog.getSelectPosition()).getRefundPassengerPriceInfoList();
        double adultRefundAirportFee = 0;
        double ciRefundAirportFee = 0;
        // Each selected passenger's entry sets the per-person fee for its type, which is told by
        // the type label string, not by age; with several matching entries of one type, the last
        // one sets the fee that is then multiplied by the count.
        for (int i = 0; i < refundPassengerPriceInfoList.size(); i++) {
            if (selectIdList.contains(refundPassengerPriceInfoList.get(i).getBasePassengerPriceInfo().getPassengerId())) {
                if (("成人").equals(refundPassengerPriceInfoList.get(i).getBasePassengerPriceInfo().getPassengerTypeStr())) {
                    adultRefundAirportFee = refundPassengerPriceInfoList.get(i).getRefundFeeInfo().getRefundFee();
                } else {
                    ciRefundAirportFee = refundPassengerPriceInfoList.get(i).getRefundFeeInfo().getRefundFee();
                }
            }
        }
        deductLl.removeAllViews();
        if (adultCount > 0) {
            addDeduct("手续费（成人）", String.valueOf(adultRefundAirportFee), adultCount);
        }
        if (ciCount > 0) {
            addDeduct("手续费（儿童）", String.valueOf(ciRefundAirportFee), ciCount);
        }
        double deductPrice = adultRefundAirportFee * adultCount + ciRefundAirportFee * ciCount;
        deductPriceTv.setText("-¥" + MathUtils.formatMoney(String.valueOf(deductPrice)));

        // The refund total is purchased minus deducted; this text is also what the confirm dialog
        // and submit read.
        String totalPrice = MathUtils.formatMoney(String.valueOf(purchasedPrice - deductPrice));
        totalPriceTv.setText("¥" + totalPrice);
    }

    /**
     * 添加乘机人文本
     */
    private void addTravelUser(PassengersBean passengersBean, int index) {
        // Inflated without a parent and then added to travelLl as one selectable row per
        // passenger.
        View view = LayoutInflater.from(this).inflate(R.layout.item_travel1, null);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(passengersBean.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the row's tag, set below, not from the enclosing parameter.
                int index = (int) v.getTag();
                boolean select = !passengerList.get(index).isSelect();
                passengerList.get(index).setSelect(select);
                v.setSelected(select);
                refreshPrice();
            }
        });
        // The first passenger starts selected, so the price computed right after loading is not
        // zero.
        if (index == 0) {
            view.setSelected(true);
            passengerList.get(0).setSelect(true);
        }
        view.setTag(index);
        travelLl.addView(view);
    }

    /**
     * count is the passenger count for the row, adult or child alike.
     */
    private void addPurchased(String key, String price, int count) {
        // Row text has the form ¥{price}X{count}人, with price already formatted by the caller.
        View view = LayoutInflater.from(this).inflate(R.layout.item_apply_refund, null);
        TextView nameTv = view.findViewById(R.id.name_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        nameTv.setText(key);
        priceTv.setText("¥" + price + "X" + count + "人");
        purchasedLl.addView(view);
    }

    /**
     * Same row layout as addPurchased but added to deductLl; callers pass the raw String.valueOf
     * of the fee rather than a formatted amount.
     */
    private void addDeduct(String key, String price, int count) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_apply_refund, null);
        TextView nameTv = view.findViewById(R.id.name_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        nameTv.setText(key);
        priceTv.setText("¥" + price + "X" + count + "人");
        deductLl.addView(view);
    }
}
