/*
 * Collects an account and password, checks them locally and posts them to the login API. On
 * success it copies the returned profile fields into the shared UserInfoBean singleton, records
 * the account as the last user and sets the push alias from the member id. A "flag" extra of "1"
 * makes every way out open MainActivity: a successful login, the title back button or the hardware
 * back key. Otherwise a successful login only reports RESULT_OK to the caller. Register and forgot
 * password both open RegisterActivity, told apart by a "type" extra.
 */
package com.lanlalor.interesttravel.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.interesttravel.IntTraApplication;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.me.RegisterActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.HashMap;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.phone_edit)
    ClearEditText phoneEdit;
    @BindView(R.id.password_edit)
    ClearEditText passwordEdit;
    @BindView(R.id.eye_img)
    ImageView eyeImg;
    /**
     * Starts empty but is null after onCreate when the intent has no "flag" extra. Every check
     * compares it against "1" before routing.
     */
    private String flag = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // Prefills the account with the last account that logged in successfully and puts the
        // cursor at its end.
        phoneEdit.setText(UserInfoBean.getInstance().getLastUser());
        phoneEdit.setSelection(phoneEdit.getText().length());
        myTitleview.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flag "1" the title back button opens MainActivity before this screen
                // finishes. With any other flag it just finishes.
                if (flag != null && "1".equals(flag)) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

    }

    @OnClick({R.id.login_btn, R.id.register_tv, R.id.forget_password_tv,R.id.eye_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn://登录
                // Both values are trimmed before they are checked, so input made only of spaces
                // counts as empty.
                String mobile = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (mobile.equals("")) {
                    showTxt("请输入账号");
                } else if (password.equals("")) {
                    showTxt("请输入密码");
                } else if (password.length() < 6) {
                    showTxt("请输入6至16位密码");
                }else {
                    login();
                }
                break;
            case R.id.register_tv://注册
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                // "type" is "1" for the register entry and "2" for the forgot-password entry
                // below, both sent to the same RegisterActivity.
                registerIntent.putExtra("type", "1");
                startActivity(registerIntent);
                break;
            case R.id.forget_password_tv://忘记密码
                Intent resetIntent = new Intent(this, RegisterActivity.class);
                resetIntent.putExtra("type", "2");
                startActivity(resetIntent);
                break;
            case R.id.eye_img://显示或隐藏密码
                // Compares the current transformation with the shared PasswordTransformationMethod
                // instance to decide whether the text is masked, then switches both the masking
                // and the eye icon.
                if (passwordEdit.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeImg.setImageResource(R.mipmap.icon_biyan);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeImg.setImageResource(R.mipmap.icon_zhengyan);
                }
                // Puts the cursor back at the end of the password after the switch.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                break;
        }
    }

    /*
       登录
     */
    private void login(){
        // Re-reads and trims the fields rather than taking the values checked in onViewClicked.
        // They match only while the text has not changed in between.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginname", phoneEdit.getText().toString().trim());
        map.put("password", passwordEdit.getText().toString().trim());
        // The request goes through the base activity's setThread transformer. BaseObserver shows
        // the loading dialog, and only the success callback is handled here.
        RetrofitFactory.getInstance().API().login(map).compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                            // The content string is parsed into a flat map and each field is
                            // copied into UserInfoBean. A key missing from the response passes
                            // null to that setter.
                            HashMap<String, String> hashMap = DataUtils.parseDatas(resultBean.getContent());
                            UserInfoBean.getInstance().setId(hashMap.get("mid"));
                            UserInfoBean.getInstance().setToken(hashMap.get("token"));
                            UserInfoBean.getInstance().setUserName(hashMap.get("nickname"));
                            UserInfoBean.getInstance().setRealName(hashMap.get("truename"));
                            UserInfoBean.getInstance().setSex(hashMap.get("sex"));
                            UserInfoBean.getInstance().setRank(hashMap.get("rank"));
                            UserInfoBean.getInstance().setMoney(hashMap.get("money"));
                            UserInfoBean.getInstance().setEmail(hashMap.get("email"));
                            UserInfoBean.getInstance().setMobile(hashMap.get("mobile"));
                            UserInfoBean.getInstance().setJifen(hashMap.get("jifen"));
                            UserInfoBean.getInstance().setHeadUrl(hashMap.get("litpic"));
                            UserInfoBean.getInstance().setIsVip(hashMap.get("is_vip"));
                            // vip_level is the only field passed through Utils.getValue before it
                            // is stored. The others are stored as returned.
                            UserInfoBean.getInstance().setVipLevel(Utils.getValue(hashMap.get("vip_level")));
                            UserInfoBean.getInstance().setLastUser(phoneEdit.getText().toString().trim());
                            // Runs after setId, because the alias is read back from UserInfoBean.
                            IntTraApplication.getInstance().setJpushAlias(UserInfoBean.getInstance().getId());
                            // Same routing as the back button: flag "1" opens MainActivity,
                            // otherwise RESULT_OK tells the caller the login succeeded. The screen
                            // finishes either way.
                            if (LoginActivity.this.flag != null && "1".equals(flag)) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                setResult(RESULT_OK);
                            }
                            finish();
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back press, not on auto-repeats, and opens MainActivity when flag
        // is "1". The key is then passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (flag != null && "1".equals(flag)) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
