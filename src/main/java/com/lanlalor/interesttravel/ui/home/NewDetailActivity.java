/*
 * Shows one news item in a WebView: the "id" extra from the launching Intent is sent to the detail
 * API, the response content is parsed into a map, and its "url" entry is loaded by initWeb.
 * initWeb sets up zoom, a wide viewport and JavaScript, keeps link taps inside the same WebView,
 * and drives the progress bar from the page's load progress.
 */
package com.lanlalor.interesttravel.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

//新闻详情
public class NewDetailActivity extends BaseActivity {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.number_progress)
    ProgressBar numberProgress;
    @BindView(R.id.my_webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // Sets the spacer view's height to the status bar height from getStatusBarHeight so the
        // title sits below the system bar.
        statusBarView.getLayoutParams().height = getStatusBarHeight(this);
        myTitleview.setTitleText("详情");
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }


    @Override
    public void loadData() {
        // The id comes from the Intent's "id" extra; the WebView is set up only once the response
        // arrives.
        RetrofitFactory.getInstance().API().getNewDetail(getIntent().getStringExtra("id"))
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getContent());
                        initWeb(map.get("url"));
                    }
                });
    }

    protected void initWeb(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true); // 启用javascript
        mWebView.getSettings().setBuiltInZoomControls(true);  //显示放大缩小 controler
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);   //设置是否支持变焦
        // Used together with setLoadWithOverviewMode so a wide page starts zoomed out to the
        // screen width.
        mWebView.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        mWebView.getSettings().setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the last touch hit no recognised element, the default handling decides the
                // navigation; any other link is loaded into this same WebView and returning true
                // marks it as handled.
                final WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
            }


        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again with that progress, so
                // a following navigation brings it back.
                if (newProgress == 100) {
                    numberProgress.setVisibility(View.GONE);
                } else {
                    numberProgress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    numberProgress.setProgress(newProgress);//设置进度值
                }
            }
        });


    }
}
