package com.lanlalor.interesttravel.ui.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.zj.view.TitleView;

/**
 * 网页：标题与地址由 "title"、"url" 传入
 */
public class WebViewActivity extends BaseActivity {
    private ProgressBar numberProgress;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.status_bar_view).getLayoutParams().height = getStatusBarHeight(this);
        TitleView myTitleview = (TitleView) findViewById(R.id.my_titleview);
        numberProgress = (ProgressBar) findViewById(R.id.number_progress);
        mWebView = (WebView) findViewById(R.id.my_webview);
        myTitleview.setTitleText(getIntent().getStringExtra("title"));
        myTitleview.setLeftBtnClickListener(new backListener());
        initWeb(getIntent().getStringExtra("url"));
    }

    private void initWeb(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true); // 启用javascript
        mWebView.getSettings().setBuiltInZoomControls(true);  //显示放大缩小 controler
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);   //设置是否支持变焦
        mWebView.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        mWebView.getSettings().setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    numberProgress.setVisibility(View.GONE);
                } else {
                    numberProgress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    numberProgress.setProgress(newProgress);//设置进度值
                }
            }
        });
        mWebView.loadUrl(url);
    }
}
