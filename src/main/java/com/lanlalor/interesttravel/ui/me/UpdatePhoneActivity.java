/*
 * Lets a signed-in member change the account's phone number: the user first requests a
 * verification code, then submits the number together with the code. Clicks on the code label and
 * on the save button both go through onViewClicked, which validates the input before calling
 * getCode or save. A successful code request posts message 0 to mHandler, and its countdown
 * rewrites the label once per second. The label's text decides whether another request may be
 * sent. A successful save updates the shared UserInfoBean, returns RESULT_OK and closes the
 * screen.
 */
package com.lanlalor.interesttravel.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.ToastUtils;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.HashMap;

public class UpdatePhoneActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.phone_edit)
    ClearEditText phoneEdit;
    @BindView(R.id.validation_code_edit)
    ClearEditText validationCodeEdit;
    @BindView(R.id.get_validation_code_tv)
    TextView getValidationCodeTv;

    /**
     * Seconds left in the resend countdown, where -1 means no countdown is running; it is set to
     * 59 when a code request succeeds.
     */
    private int time = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        // backListener comes from BaseActivity; this call must follow ButterKnife.bind, because
        // myTitleview is null until binding.
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick({R.id.get_validation_code_tv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_validation_code_tv:
                // The label text works as the gate for requests: while the countdown shows its
                // seconds text, neither equals check passes and the click does nothing, so no
                // second code can be requested until the countdown ends.
                String codeLabel = getValidationCodeTv.getText().toString();
                if (codeLabel.equals("获取验证码") || codeLabel.equals("重新获取")) {
                    String phone = phoneEdit.getText().toString().trim();
                    // The empty check comes before the format check so each case gets its own
                    // message; Utils.checkPhone decides what counts as a valid number.
                    if ("".equals(phone)) {
                        ToastUtils.showTextToast(getApplicationContext(), "请输入手机号");
                    } else if (!Utils.checkPhone(phone)) {
                        ToastUtils.showTextToast(getApplicationContext(), "请输入正确手机号");
                    } else {
                        getCode();
                    }
                }
                break;
            case R.id.save_btn:
                // Applies the same phone checks as the code request, plus a non-empty code;
                // whether the code is correct is left to the server.
                String phone = phoneEdit.getText().toString().trim();
                if ("".equals(phone)) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入手机号");
                } else if (!Utils.checkPhone(phone)) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入正确手机号");
                } else if ("".equals(validationCodeEdit.getText().toString().trim())) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入验证码");
                } else {
                    save();
                }
                break;
        }
    }

    /**
     * Sends the trimmed number to sendMsgcode using setThread's scheduling, and BaseObserver shows
     * the loading dialog. Only onSuccess is overridden, so on an error the countdown never starts
     * and the label stays clickable.
     */
    private void getCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneEdit.getText().toString().trim());
        RetrofitFactory.getInstance().API().sendMsgcode(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        mHandler.sendEmptyMessage(0);
                    }
                });
    }

    private void save() {
        HashMap<String, String> map = new HashMap<>();
        // The member id comes from the shared UserInfoBean singleton, and the number and code are
        // read from the fields at the moment save is called.
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("mobile", phoneEdit.getText().toString().trim());
        map.put("msgcode", validationCodeEdit.getText().toString().trim());
        RetrofitFactory.getInstance().API().updatePhone(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Stores the new number in the shared UserInfoBean, then returns RESULT_OK
                        // to the starting activity and closes.
                        UserInfoBean.getInstance().setMobile(phoneEdit.getText().toString().trim());
                        showTxt("操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    // Message 0 starts the resend countdown, message 1 ticks it once per second
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The count starts at 59 with a tick every 1000 ms, so the label shows 59 down
                    // to 1 (after the first tick time is 58). When a tick finds time at 1 or
                    // below, the label switches to the retry text, about 59 seconds after the
                    // request.
                    time = 59;
                    getValidationCodeTv.setText(time + "秒重新发送");
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    // A tick schedules the next one only while time is above 1, so the chain ends
                    // on its own at the reset and leaves no message pending.
                    if (time <= 1) {
                        time = -1;
                        getValidationCodeTv.setText("重新获取");
                    } else {
                        time--;
                        getValidationCodeTv.setText(time + "秒重新发送");
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so no countdown tick can run and touch the
        // label after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
