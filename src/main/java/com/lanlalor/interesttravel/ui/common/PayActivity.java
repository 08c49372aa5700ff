/*
 * Pays for the order named by the "orderNo" extra with WeChat or Alipay, optionally offsetting
 * part of the price with the member's points. onCreate reads the price extras and selects WeChat
 * by default. When the order allows a points deduction it loads the member's points and exchange
 * rate, and a text watcher then caps the points entered and recomputes the deduction and the
 * amount payable. The confirm button asks the server for payment parameters that include the
 * entered points, then hands them to the WeChat API or to the Alipay PayTask on a worker thread.
 * WeChat results arrive as a PayResultEvent over EventBus and Alipay results through mHandler. A
 * successful payment on either path reaches paySuccess.
 */
package com.lanlalor.interesttravel.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.PayResultEvent;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.alipay.PayResult;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付界面
 */

public class PayActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.pay_wechat_rl)
    RelativeLayout payWechatRl;
    @BindView(R.id.pay_alipay_rl)
    RelativeLayout payAlipayRl;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    private TipsDialog tipsDialog;

    /**
     * Starts at 1, matching the WeChat row selected in onCreate.
     */
    private int payType = 1;    //1微信支付,2支付宝支付
    private IWXAPI iwxapi; //微信支付
    private String orderNo = "";
    /**
     * Defaults to "1", so without a "flag" extra a successful payment also opens
     * PayResultActivity.
     */
    private String flag = "1";
    /**
     * Tags the Message that carries an Alipay result from the payment thread to mHandler.
     */
    private final static int SDK_PAY_FLAG = 1;
    @BindView(R.id.u_size_edit)
    EditText uSizeEdit;
    @BindView(R.id.deduction_price_tv)
    TextView deductionPriceTv;
    @BindView(R.id.instr_tv)
    TextView instrTv;
    @BindView(R.id.jifen_ll)
    LinearLayout jifenLl;
    private int currentJifen;    //当前用户积分
    /**
     * Points per one unit of money. The deduction in money is points divided by this value. It
     * stays 0 until loadData succeeds.
     */
    private int jifenPrice;    //积分兑换价格
    /**
     * Equals maxJifenPrice times jifenPrice once loadData succeeds. For example, 5 at a rate of
     * 100 gives 500 points.
     */
    private int maxUseJifen;    //最大使用积分
    private int maxJifenPrice;    //最大使用积分后抵扣金额
    private double orderTotalPrice; //订单原总价

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showTxt("支付成功");
                        paySuccess();
                    } else {
                        showTxt("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The default "1" is replaced only when the extra is present.
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        orderNo = getIntent().getStringExtra("orderNo");
        String totlePrice = getIntent().getStringExtra("totalPrice");
        orderTotalPrice = StringUtil.stringToDouble(totlePrice);
        // The int cast truncates toward zero, so a value of 12.8 becomes 12.
        maxJifenPrice = (int) StringUtil.stringToDouble(getIntent().getStringExtra("maxJifenPrice"));
        // Shows the price string as passed in. Later updates from the watcher use
        // MathUtils.formatMoney.
        totalPriceTv.setText("¥" + totlePrice);
        payWechatRl.setSelected(true);
        payAlipayRl.setSelected(false);
        initPay();

        // The points row and its request appear only when the order allows a positive deduction.
        // Otherwise currentJifen and maxUseJifen stay 0.
        if (maxJifenPrice > 0) {
            jifenLl.setVisibility(View.VISIBLE);
            loadData();
        }

        // The title back button shows the abandon-payment dialog instead of closing the screen
        // directly.
        myTitleview.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        //监听积分抵扣输入框
        uSizeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Capping, at the order's maximum or the member's points if fewer, rewrites the
                // text and re-enters this watcher. The second pass sees the capped value, so it
                // does not loop.
                int value = StringUtil.stringToInt(s.toString());
                if (value > Math.min(maxUseJifen, currentJifen)) {
                    value = Math.min(maxUseJifen, currentJifen);
                    uSizeEdit.setText(String.valueOf(value));
                    uSizeEdit.setSelection(uSizeEdit.length());
                }
                // Converts points to money. At a rate of 100, entering 350 gives a deduction of
                // 3.5, so an order of 100 shows 96.5 payable.
                double deductionValue = value / (jifenPrice * 1.0);
                if (deductionValue > orderTotalPrice) {
                    // When the points would cover more than the order, the text is replaced with
                    // the points equal to the whole total, truncated. For example, an order of 2.5
                    // at 100 becomes 250. That rewrite re-enters the watcher, and the second pass
                    // updates the labels.
                    uSizeEdit.setText(String.valueOf((int) (orderTotalPrice * jifenPrice)));
                    uSizeEdit.setSelection(uSizeEdit.length());
                } else {
                    deductionPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(deductionValue)));
                    totalPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(orderTotalPrice - deductionValue)));
                }

            }
        });
    }

    //初始化支付相关信息
    private void initPay() {
        //微信支付初始化
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, false);
        // Registers the app id with WeChat before any PayReq can be sent.
        iwxapi.registerApp(Constants.WEIXIN_APP_ID);
    }

    @Override
    public void loadData() {
        // Fills currentJifen, jifenPrice and maxUseJifen. Until this succeeds both limits are 0,
        // so the watcher caps any entry to 0.
        RetrofitFactory.getInstance().API().getJifenInfo(UserInfoBean.getInstance().getId())
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> dataMap = DataUtils.parseDatas(resultBean.getContent());
                        currentJifen = StringUtil.stringToInt(dataMap.get("member_jifen"));
                        jifenPrice = StringUtil.stringToInt(dataMap.get("cfg_exchange_jifen"));
                        maxUseJifen = maxJifenPrice * jifenPrice;
                        // The pay_deduction format receives, in this order, the most points
                        // usable, the money they deduct and the member's current points.
                        instrTv.setText(String.format(getResources().getString(R.string.pay_deduction),
                                        String.valueOf(maxUseJifen), String.valueOf(maxJifenPrice), String.valueOf(currentJifen)));
                    }
                });
    }

    @OnClick({R.id.pay_wechat_rl, R.id.pay_alipay_rl, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_wechat_rl://微信支付
                // The selected state of the two rows mirrors payType, so exactly one row shows as
                // chosen.
                payType = 1;
                payWechatRl.setSelected(true);
                payAlipayRl.setSelected(false);
                break;
            case R.id.pay_alipay_rl://支付宝支付
                payType = 2;
                payWechatRl.setSelected(false);
                payAlipayRl.setSelected(true);
                break;
            case R.id.confirm_btn://立即支付
                if (payType == 1) {
                    // Checks for the WeChat app before any request, so no order parameters are
                    // fetched when it is missing.
                    if (iwxapi.isWXAppInstalled()) {
                        // Sends the points text as it stands after the watcher's capping. The text
                        // is empty when nothing was entered.
                        RetrofitFactory.getInstance().API().WXPay(orderNo, uSizeEdit.getText().toString()).compose(this.<ResultBean<String>>setThread())
                                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                    @Override
                                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                                        HashMap<String, String> hashMap = DataUtils.parseDatas(resultBean.getContent());
                                        if ("200".equals(hashMap.get("status"))) {
                                            // On status "200" the nested "param" string is parsed
                                            // again into the fields PayReq needs. sendReq only
                                            // opens WeChat, and the outcome arrives later through
                                            // onMessageEvent.
                                            HashMap<String, String> weChatMap = DataUtils.parseDatas(hashMap.get("param"));
                                            PayReq req = new PayReq();
                                            req.appId = weChatMap.get("appid");   //应用id
                                            req.partnerId = weChatMap.get("partnerid");   //商户号
                                            req.prepayId = weChatMap.get("prepayid");  //预支付交易会话ID
                                            req.packageValue = weChatMap.get("package");//扩展字段
                                            req.nonceStr = weChatMap.get("noncestr");  //随机字符串
                                            req.timeStamp = weChatMap.get("timestamp");    //时间戳
                                            req.sign = weChatMap.get("sign");  //签名
                                            iwxapi.sendReq(req);   //发送请求调起微信
                                        } else {
                                            paySuccess();
                                        }
                                    }
                                });
                    } else {
                        showTxt("没有安装微信,请先安装微信");
                    }
                } else if (payType == 2) {
                    RetrofitFactory.getInstance().API().aliPay(orderNo, uSizeEdit.getText().toString()).compose(this.<ResultBean<String>>setThread())
                            .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                @Override
                                protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                                    HashMap<String, String> hashMap = DataUtils.parseDatas(resultBean.getContent());
                                    if ("200".equals(hashMap.get("status"))) {
                                        // The "param" value is the order string handed to PayTask
                                        // in aliPay.
                                        aliPay(hashMap.get("param"));
                                    } else {
                                        paySuccess();
                                    }
                                }
                            });
                }
                break;
            default:
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent payResultEvent) {
        if (payResultEvent.code == 0) {
            showTxt("支付成功");
            paySuccess();
        } else if (payResultEvent.code == -1) {
            showTxt("支付失败");
        } else if (payResultEvent.code == -2) {
            showTxt("取消支付");
        }

    }


    //支付宝支付
    public void aliPay(final String orderInfo) {
        // payV2 waits for the payment to finish, so it runs on a new thread. The result map is
        // posted to mHandler rather than handled here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void paySuccess() {
        // Only flag "1" opens the result screen. It passes the "orderId" extra, which is separate
        // from orderNo.
        if ("1".equals(flag)) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
            startActivity(intent);
        }
        // RESULT_OK is set and the screen finishes whether or not the result screen was opened.
        setResult(RESULT_OK);
        finish();
    }

    private void back() {
        // The dialog is built once and reused. Its texts and listener are set again on each call,
        // and the listener dismisses it and finishes the screen.
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this);
        }
        tipsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                finish();
            }
        });
        tipsDialog.setTitle("是否要放弃支付？");
        tipsDialog.setContent("超过支付时效后订单将被取消，请尽快完成支付！");
        tipsDialog.setCancelTxt("取消");
        tipsDialog.setConfirmTxt("暂不支付");
        tipsDialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows the dialog and consumes the event, so the back key never
        // closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
