/*
 * Takes a group-tour line's price, remaining places and names from the starting intent, and lets
 * the user pick a head count from 1 up to the places left. refreshCount keeps the count and the
 * price × count total on screen in step with count. Submit checks the count and the contact
 * fields, posts the order, and opens PayActivity with the returned order id and number. When
 * payment reports RESULT_OK, the same result is passed back and this screen closes. count, price
 * and the shown total are shared by the click handler, refreshCount and submit.
 */
package com.lanlalor.interesttravel.ui.me.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.RealNameAuthBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

/**
 * 拼团填写订单：人数（不超过剩余名额）、联系人，提交后去支付，支付成功返回 RESULT_OK
 */
public class FillPintuanInfoActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.line_name_tv)
    TextView lineNameTv;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.my_card_rl)
    RelativeLayout myCardRl;
    @BindView(R.id.id_card_name_tv)
    TextView idCardNameTv;
    @BindView(R.id.id_card_tv)
    TextView idCardTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.user_phone_edit)
    EditText userPhoneEdit;
    @BindView(R.id.integral_prefer_ll)
    LinearLayout integralPreferLl;
    @BindView(R.id.prefer_money_tv)
    TextView preferMoneyTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;

    /**
     * Read from the "price" extra; if the extra is absent it is 0, and every total shows as 0.
     */
    private double price;
    /**
     * Defaults to 0 when the extra is missing. Then add is always refused, and submit too, because
     * 1 > 0.
     */
    private int surplusCount;
    /**
     * Starts at 1, and the minus branch never takes it below 1.
     */
    private int count = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_pintuan_info);
        ButterKnife.bind(this);

        price = getIntent().getDoubleExtra("price", 0);
        surplusCount = getIntent().getIntExtra("surplus_count", 0);
        lineNameTv.setText(getIntent().getStringExtra("line_name"));
        startDateTv.setText(getIntent().getStringExtra("date"));

        // 发起拼团时带实名认证信息，本人即为出游人
        RealNameAuthBean realNameAuthBean = getIntent().getParcelableExtra("real_name_auth");
        if (realNameAuthBean != null) {
            myCardRl.setVisibility(View.VISIBLE);
            idCardNameTv.setText(realNameAuthBean.getTruename());
            idCardTv.setText("身份证：" + realNameAuthBean.getCardid());
        } else {
            myCardRl.setVisibility(View.GONE);
        }

        // Only a value above zero shows the points-discount row, preset to selected. The total on
        // this screen does not subtract it; the raw extra string goes on to PayActivity instead.
        int maxJifenPrice = StringUtil.stringToInt(getIntent().getStringExtra("jifentprice"));
        if (maxJifenPrice > 0) {
            integralPreferLl.setSelected(true);
            integralPreferLl.setVisibility(View.VISIBLE);
            preferMoneyTv.setText(maxJifenPrice + "元");
        } else {
            integralPreferLl.setVisibility(View.GONE);
            preferMoneyTv.setText("0元");
        }

        userNameEdit.setText(UserInfoBean.getInstance().getUserName());
        userPhoneEdit.setText(UserInfoBean.getInstance().getMobile());
        // Puts the caret at the end of the prefilled name.
        userNameEdit.setSelection(userNameEdit.getText().toString().length());

        // Runs once before any click, so the count and the total show count 1 at the start.
        refreshCount();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick({R.id.minus_tv, R.id.add_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.minus_tv:
                if (count > 1) {
                    count--;
                    refreshCount();
                }
                break;
            case R.id.add_tv:
                // Blocks going past the places left. With 3 places, taps take count 1→2→3, and the
                // next tap shows the warning.
                if (count >= surplusCount) {
                    showTxt("剩余名额不足");
                    return;
                }
                count++;
                refreshCount();
                break;
            case R.id.submit_tv:
                // Checked again because add cannot stop the starting count of 1 when no places
                // remain.
                if (count > surplusCount) {
                    showTxt("剩余名额不足");
                    return;
                }
                // Trimmed, so a name of only spaces counts as empty; the same trim applies to the
                // values sent.
                if (userNameEdit.getText().toString().trim().length() == 0) {
                    showTxt("联系人姓名不能为空");
                    return;
                }
                if (userPhoneEdit.getText().toString().trim().length() == 0) {
                    showTxt("联系人电话不能为空");
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * 总价 = 单价 × 人数
     */
    private void refreshCount() {
        countTv.setText(String.valueOf(count));
        // The raw double product is turned to text before formatMoney. For example, 99.5 × 3 gives
        // "298.5".
        totalPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(price * count)));
    }

    private void submit() {
        HashMap<String, String> param = new HashMap<>();
        param.put("tuan_id", getIntent().getStringExtra("id"));
        param.put("applyid", getIntent().getStringExtra("applyid"));
        param.put("pintuan_type", getIntent().getStringExtra("pintuanType"));
        param.put("memberid", UserInfoBean.getInstance().getId());
        param.put("product_name", getIntent().getStringExtra("line_name"));
        param.put("price", String.valueOf(price));
        param.put("ding_num", String.valueOf(count));
        // The total sent is the shown text without its "¥", so it depends on refreshCount keeping
        // that exact prefix.
        param.put("total_price", totalPriceTv.getText().toString().replace("¥", ""));
        param.put("name", userNameEdit.getText().toString().trim());
        param.put("phone", userPhoneEdit.getText().toString().trim());
        RetrofitFactory.getInstance().API()
                .createPintuanOrder(param)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The content is parsed twice: the outer map's "orderinfo" value is itself
                        // parsed to reach "id" and "ordersn".
                        HashMap<String, String> dataHashMap = DataUtils.parseDatas(
                                DataUtils.parseDatas(resultBean.getContent()).get("orderinfo"));

                        Intent intent = new Intent(FillPintuanInfoActivity.this, PayActivity.class);
                        intent.putExtra("orderId", dataHashMap.get("id"));
                        intent.putExtra("orderNo", dataHashMap.get("ordersn"));
                        intent.putExtra("totalPrice", totalPriceTv.getText().toString().replace("¥", ""));
                        intent.putExtra("maxJifenPrice", getIntent().getStringExtra("jifentprice"));
                        // Request code 1 is the one onActivityResult waits for.
                        startActivityForResult(intent, 1);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment closes this screen. A cancel leaves the form as filled, so the
        // user can submit again.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
