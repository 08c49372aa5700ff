/*
 * Lets a user either register a new account or reset a password, using a phone number, an SMS
 * verification code and a password. The intent extra "type" picks the mode: "2" turns the screen
 * into a reset form, and "1" sends the submit to the register call. The click handler validates
 * input and dispatches to getCode, register, resetPwd or the agreement lookup. Each of these calls
 * the API through RetrofitFactory and acts only in onSuccess. A successful code request starts a
 * countdown, driven by mHandler messages, that rewrites the code label every second, and the label
 * text also controls whether another code may be requested.
 */
package com.lanlalor.interesttravel.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.StringUtil;
import com.windwolf.utils.ToastUtils;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.phone_edit)
    ClearEditText phoneEdit;
    @BindView(R.id.validation_code_edit)
    ClearEditText validationCodeEdit;
    @BindView(R.id.get_validation_code_tv)
    TextView getValidationCodeTv;
    @BindView(R.id.password_edit)
    ClearEditText passwordEdit;
    @BindView(R.id.eye_img)
    ImageView eyeImg;
    @BindView(R.id.register_btn)
    Button registerBtn;
    //1注册，2重置密码
    private String type = "";
    @BindView(R.id.agreement_ll)
    LinearLayout agreementLl;
    /**
     * Seconds left in the code countdown; -1 means no countdown is running.
     */
    private int time = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // In reset mode, a stored mobile number is filled in and the field disabled so it cannot
        // be edited, and focus moves to the code field. The title, button text and agreement row
        // are also changed; register mode keeps the layout as declared.
        if (type.equals("2")) {
            if (!StringUtil.isNull(UserInfoBean.getInstance().getMobile())) {
                phoneEdit.setText(UserInfoBean.getInstance().getMobile());
                phoneEdit.setEnabled(false);
                validationCodeEdit.requestFocus();
            }
            myTitleview.setTitleText("重置密码");
            registerBtn.setText("保存");
            agreementLl.setVisibility(View.GONE);
        }
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick({R.id.get_validation_code_tv, R.id.eye_img, R.id.register_btn, R.id.agreement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_validation_code_tv:
                String codeLabel = getValidationCodeTv.getText().toString();
                // The request runs only when the label reads "获取验证码" or "重新获取". While the
                // countdown shows "N秒重新发送", the comparison fails and taps do nothing, so no second
                // code can be requested until the countdown ends.
                if (codeLabel.equals("获取验证码") || codeLabel.equals("重新获取")) {
                    String phoneText = phoneEdit.getText().toString().trim();
                    if ("".equals(phoneText)) {
                        ToastUtils.showTextToast(getApplicationContext(), "请输入手机号");
                    } else if (!Utils.checkPhone(phoneText)) {
                        ToastUtils.showTextToast(getApplicationContext(), "请输入正确手机号");
                    } else {
                        getCode();
                    }
                }

                break;
            case R.id.eye_img:
                // Compares against the shared PasswordTransformationMethod instance to tell
                // whether the text is masked, then swaps to the other method and the matching eye
                // icon.
                if (passwordEdit.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置可见
                    eyeImg.setImageResource(R.mipmap.icon_biyan);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置隐藏
                    eyeImg.setImageResource(R.mipmap.icon_zhengyan);
                }
                // Puts the cursor after the last character so typing continues at the end after
                // the display mode changes.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                break;
            case R.id.register_btn:
                String phoneStr = phoneEdit.getText().toString().trim();
                String codeStr = validationCodeEdit.getText().toString().trim();
                String pswStr = passwordEdit.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own toast:
                // phone present, phone format per Utils.checkPhone, code present, password
                // present, then password at least 6 characters after trimming. For example, "12345
                // " trims to 5 characters and is rejected.
                if ("".equals(phoneStr)) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入手机号");
                } else if (!Utils.checkPhone(phoneStr)) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入正确手机号");
                } else if ("".equals(codeStr)) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入验证码");
                } else if ("".equals(pswStr)) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入密码");
                } else if (pswStr.length() < 6) {
                    ToastUtils.showTextToast(getApplicationContext(), "请输入6至16位密码");
                } else {
                    // Only type "1" registers; any other value, including the "2" used for reset,
                    // goes to resetPwd.
                    if ("1".equals(type)) {
                        register();
                    } else {
                        resetPwd();
                    }
                }
                break;
            case R.id.agreement_tv:
                // Fetches the agreement data, reads the "url" entry from the content parsed by
                // DataUtils.parseDatas, and opens it in WebViewActivity with a fixed title.
                RetrofitFactory.getInstance().API().registerProtocol().compose(setThread()).subscribe(new BaseObserver<String>
                        (this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "注册协议");
                        intent.putExtra("url", DataUtils.parseDatas(bean.getContent()).get("url"));
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    private void getCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneEdit.getText().toString().trim());
        RetrofitFactory.getInstance().API().sendMsgcode(map).compose(setThread()).subscribe(new BaseObserver<String>
                (this, getLoadingProgressDialog()) {
            @Override
            protected void onSuccess(ResultBean<String> bean) throws Exception {
                // Message 0 starts the countdown. It is sent only after the server accepts the
                // code request, so a failed send leaves the label unchanged and it can be tapped
                // again.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 sets 59 and schedules message 1 one second later; each message 1
            // decrements and reschedules itself. Trace: the label shows 59, 58 and so on down to
            // 1. The message that arrives while time is 1 resets it to -1 and shows "重新获取" without
            // rescheduling, which ends the loop.
            switch (msg.what) {
                case 0:
                    time = 59;
                    getValidationCodeTv.setText(time + "秒重新发送");
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    if (time <= 1) {
                        time = -1;
                        getValidationCodeTv.setText("重新获取");
                        break;
                    }
                    time--;
                    getValidationCodeTv.setText(time + "秒重新发送");
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    /**
     * register and resetPwd send the same trimmed mobile, password and code fields and differ only
     * in endpoint and success text. On success, both close the screen.
     */
    private void register() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneEdit.getText().toString().trim());
        map.put("password", passwordEdit.getText().toString().trim());
        map.put("code", validationCodeEdit.getText().toString().trim());
        RetrofitFactory.getInstance().API().register(map).compose(setThread())
                .subscribe(new BaseObserver<String>(
                        this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        showTxt("注册成功");
                        finish();
                    }
                });
    }

    private void resetPwd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneEdit.getText().toString().trim());
        map.put("password", passwordEdit.getText().toString().trim());
        map.put("code", validationCodeEdit.getText().toString().trim());
        RetrofitFactory.getInstance().API().resetPwd(map).compose(setThread())
                .subscribe(new BaseObserver<String>(
                        this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        showTxt("重置成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes pending delayed messages so the countdown stops rescheduling itself and stops
        // touching the label once the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
