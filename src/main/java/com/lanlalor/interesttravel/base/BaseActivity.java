package com.lanlalor.interesttravel.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.windwolf.utils.StringUtil;
import com.windwolf.utils.ToastUtils;
import com.zj.base.MyActivityManager;

import io.reactivex.ObservableTransformer;
import okhttp3.ResponseBody;

/**
 * What every screen shares: the request threads, the loading dialog, toasts, the log-in check and the back button.
 */
public class BaseActivity extends AppCompatActivity {
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyActivityManager.getScreenManager().popActivity(this);
        super.onDestroy();
    }

    /** Subclasses load their data here; nothing calls it for them. */
    public void loadData() {
    }

    /** The request runs on an IO thread and its answer comes back on the main thread. */
    public <T> ObservableTransformer<ResponseBody, ResponseBody> setThread() {
        return BaseFragment.threads();
    }

    public Dialog getLoadingProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = BaseFragment.createLoadingDialog(this);
        }
        return loadingDialog;
    }

    public void showDialog() {
        if (!isFinishing()) {
            getLoadingProgressDialog().show();
        }
    }

    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showTxt(String text) {
        ToastUtils.showTextToast(this, text);
    }

    /** True when a member is logged in; otherwise the log-in screen opens. */
    public boolean isLogin() {
        if (StringUtil.isNull(UserInfoBean.getInstance().getId())) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    public int getStatusBarHeight(Context context) {
        return BaseFragment.statusBarHeight(context);
    }

    public void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** The title bar's back button: closes the screen. */
    public class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
