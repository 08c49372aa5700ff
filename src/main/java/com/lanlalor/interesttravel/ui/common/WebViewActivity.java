/*
 * Reuses the news-detail screen to show any web page. The title bar text comes from the "title"
 * extra, and the page address comes from the "url" extra.
 */
package com.lanlalor.interesttravel.ui.common;

import android.os.Bundle;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.home.NewDetailActivity;
import com.zj.view.TitleView;

/**
 * 网页：标题与地址由 "title"、"url" 传入，页面同资讯详情
 */
public class WebViewActivity extends NewDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent screen is built before the title view is looked up and its text replaced.
        super.onCreate(savedInstanceState);
        ((TitleView) findViewById(R.id.my_titleview)).setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    public void loadData() {
        // Replaces the parent's own data load, so the page shown comes only from the intent's
        // "url" extra.
        initWeb(getIntent().getStringExtra("url"));
    }
}
