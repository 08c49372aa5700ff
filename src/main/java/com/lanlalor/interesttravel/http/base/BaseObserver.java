package com.lanlalor.interesttravel.http.base;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.IntTraApplication;
import com.lanlalor.interesttravel.model.ResultBean;
import com.windwolf.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Reads the server's envelope from a response body: code "200" goes to onSuccess, any other code to onCodeError,
 * and a failed request or an unreadable body to onFailure. With a context, the loading dialog shows while the
 * request runs.
 */
public abstract class BaseObserver<T> implements Observer<ResponseBody> {
    public static final String SUCCESS_CODE = "200";
    private final Context mContext;
    private final Dialog mDialog;

    public BaseObserver(Context context, Dialog dialog) {
        this.mContext = context;
        this.mDialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mContext != null && mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(ResponseBody body) {
        hideDialog();
        ResultBean<T> resultBean = new ResultBean<>();
        try {
            JSONObject json = JSON.parseObject(body.string());
            resultBean.setCode(json.getString("code"));
            resultBean.setMsg(json.getString("msg"));
            resultBean.setContent((T) json.getString("content"));
        } catch (Exception e) {
            onError(e);
            return;
        }
        try {
            if (SUCCESS_CODE.equals(resultBean.getCode())) {
                onSuccess(resultBean);
            } else {
                onCodeError(resultBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        try {
            onFailure(e, e instanceof HttpException ? ((HttpException) e).code() : -1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    private void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    protected abstract void onSuccess(ResultBean<T> resultBean) throws Exception;

    /** The server answered with an error code: its message is shown. */
    protected void onCodeError(ResultBean<T> resultBean) throws Exception {
        ToastUtils.showTextToast(IntTraApplication.getInstance(), resultBean.getMsg());
    }

    /** The request failed or the answer could not be read. */
    protected void onFailure(Throwable e, int code) throws Exception {
        e.printStackTrace();
        ToastUtils.showTextToast(IntTraApplication.getInstance(), "网络异常，请稍后重试");
    }
}
