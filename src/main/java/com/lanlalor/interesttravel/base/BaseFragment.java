package com.lanlalor.interesttravel.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.windwolf.fg.ICallListener;
import com.windwolf.utils.StringUtil;
import com.windwolf.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * What every tab and page fragment shares, as BaseActivity does for screens. call(type, obj) is how a host or a
 * parent fragment asks it to act; by default it does nothing.
 */
public class BaseFragment extends Fragment implements ICallListener {
    private Dialog loadingDialog;

    /** Subclasses load their data here; nothing calls it for them. */
    public void loadData() {
    }

    @Override
    public void call(int type, Object obj) {
    }

    public <T> ObservableTransformer<ResponseBody, ResponseBody> setThread() {
        return threads();
    }

    public Dialog getLoadingProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    public void showTxt(String text) {
        ToastUtils.showTextToast(getContext(), text);
    }

    /** True when a member is logged in; otherwise the log-in screen opens. */
    public boolean isLogin() {
        if (StringUtil.isNull(UserInfoBean.getInstance().getId())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return false;
        }
        return true;
    }

    public int getStatusBarHeight(Context context) {
        return statusBarHeight(context);
    }

    /** The title bar's back button: closes the screen that holds the fragment. */
    public class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    }

    static ObservableTransformer<ResponseBody, ResponseBody> threads() {
        return new ObservableTransformer<ResponseBody, ResponseBody>() {
            @Override
            public ObservableSource<ResponseBody> apply(Observable<ResponseBody> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
