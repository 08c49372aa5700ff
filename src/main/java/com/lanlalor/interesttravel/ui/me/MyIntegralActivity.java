/*
 * Shows the member's U-coin balance and a history list that is fetched one page of ten at a time.
 * It uses the same paging scheme as the messages screen: the scroll listener raises page, and
 * loadData parses each page into the shared list and sets isHaveData from its size. Every
 * successful page also writes the balance into integralTv and into the activity result under
 * "scores". The rules link fetches a URL from the server and opens it in WebViewActivity.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.ui.me.adapter.MyIntegralAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的U币
 */

public class MyIntegralActivity extends BaseActivity {

    /**
     * Placeholder view that is sized to the status bar height, so the content is not drawn under
     * the transparent status bar.
     */
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    /**
     * Shared with MyIntegralAdapter. Each page is parsed into this same instance and then the
     * adapter is notified.
     */
    private ArrayList<HashMap<String, String>> list;
    private MyIntegralAdapter adapter;

    /**
     * One-based page number sent as "page". It is raised before a scroll request and lowered again
     * if that request fails.
     */
    private int page = 1;
    private int pager_size = 10;
    /**
     * Allows more pages to be requested. It is cleared while a further page is asked for, and
     * when a response leaves the list shorter than page * pager_size.
     */
    private boolean isHaveData = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .init();
        // ImmersionBar has to make the status bar transparent first. Without this height the title
        // would sit under the status bar.
        statusBarView.getLayoutParams().height = getStatusBarHeight(this);

        list = new ArrayList<>();
        adapter = new MyIntegralAdapter(this, list);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        // The first request is for page 1. isHaveData starts true, so a scroll can ask for page 2
        // as soon as the last row is fully visible.
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Triggers when the last row is fully visible. isHaveData is cleared while the
                // next page is asked for, and set again by its answer.
                if (lastVisibleItem == (totalItemCount - 1) && isHaveData) {
                    isHaveData = false;
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> paramMap = new HashMap();
        // This endpoint takes the member id under the key "id", not "memberid".
        paramMap.put("id", UserInfoBean.getInstance().getId());
        paramMap.put("pagesize", pager_size + "");
        paramMap.put("page", page + "");
        RetrofitFactory.getInstance().API().getIntegralList(paramMap)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        HashMap<String, String> hashMap = DataUtils.parseDatas(result.getContent());
                        // The result is set again on every successful page. The caller therefore
                        // receives the balance from the latest response whenever this screen
                        // finishes.
                        Intent intent = new Intent();
                        intent.putExtra("scores", hashMap.get("scores"));
                        setResult(RESULT_OK, intent);
                        integralTv.setText(hashMap.get("scores"));
                        String strList = hashMap.get("list");
                        DataUtils.parseList(strList, list);
                        adapter.notifyDataSetChanged();
                        // The full list size is checked against the rows all pages so far would
                        // hold. On page 1, for example, 7 rows stop paging, while 10 rows allow a
                        // request for page 2.
                        if (list.size() < (page * pager_size)) {
                            isHaveData = false;
                        } else {
                            isHaveData = true;
                        }
                        // Only one of the empty view and the list is visible at a time.
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            mRecyclerview.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            mRecyclerview.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorType) throws Exception {
                        // A further page that fails is asked for again at the next scroll.
                        super.onFailure(e, errorType);
                        // Only a scroll-triggered page leaves isHaveData false, so only that case
                        // is rolled back. For example, a failed page 2 puts page back to 1 and
                        // lets the next scroll retry it.
                        if (!isHaveData) {
                            page--;
                            isHaveData = true;
                        }
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> result) throws Exception {
                        super.onCodeError(result);
                        // A response with an error code undoes the page step in the same way as a
                        // failure.
                        if (!isHaveData) {
                            page--;
                            isHaveData = true;
                        }
                    }
                });
    }

    /**
     * Fetches the rules page address, then opens it in WebViewActivity titled "U币规则".
     */
    @OnClick(R.id.integral_rule_tv)
    public void onViewClicked() {
        RetrofitFactory.getInstance().API().getIntegralRule(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        // The "url" entry of the parsed content is passed on unchanged as the web
                        // view's "url" extra.
                        HashMap<String, String> hashMap = DataUtils.parseDatas(result.getContent());
                        Intent intent = new Intent(MyIntegralActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "U币规则");
                        intent.putExtra("url", hashMap.get("url"));
                        startActivity(intent);
                    }
                });
    }
}
