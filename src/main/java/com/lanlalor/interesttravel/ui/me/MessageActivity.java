/*
 * Shows the signed-in member's messages as a list that is fetched from the server one page of ten
 * at a time. onCreate binds the views, hands the shared list to MessageAdapter and asks for page
 * 1. The scroll listener raises page and calls loadData again, and isHaveData keeps a second page
 * request from starting while one is in flight. loadData parses each response into the shared list
 * and sets isHaveData from the list's size. Tapping the title opens a confirmation dialog, and
 * confirming asks the server to clear every message and then empties the local list.
 */
package com.lanlalor.interesttravel.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.adapter.MessageAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息
 */

public class MessageActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    /**
     * The adapter holds this same instance, so rows reach the screen only when the list is changed
     * and the adapter is then notified.
     */
    private ArrayList<HashMap<String, String>> list;
    private MessageAdapter adapter;

    /**
     * One-based page number sent as "page". The scroll listener raises it before a request, and
     * both error callbacks lower it again after a failed further page.
     */
    private int page = 1;
    /**
     * Sent as "pagesize", and also used to work out whether the server may hold more rows.
     */
    private int pager_size = 10;
    /**
     * Allows more pages to be requested. It is cleared while a further page is asked for, and
     * when a response leaves the list shorter than page * pager_size.
     */
    private boolean isHaveData = true;

    /**
     * Created on the first title tap and reused after that. Its click listener is set again on
     * every tap.
     */
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ButterKnife.bind(this);
        // The list must exist before the adapter is built around it, and before loadData writes
        // into it.
        list = new ArrayList<>();
        adapter = new MessageAdapter(this, list);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());

        // A tap anywhere on the title view, not only its left button, offers to clear all
        // messages.
        myTitleview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(MessageActivity.this);
                }
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        clearMsg();
                    }
                });
                tipsDialog.setContent("是否清空消息");
                tipsDialog.show();
                tipsDialog.goneTitle();

            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager that onCreate sets on this
                // RecyclerView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Triggers when the last row is fully visible. isHaveData is cleared while the
                // next page is asked for, and set again by its answer.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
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
        // Only memberid, pagesize and page carry values. The other filter keys are sent as empty
        // strings.
        HashMap<String, String> paramMap = new HashMap();
        paramMap.put("memberid", UserInfoBean.getInstance().getId());
        paramMap.put("type", "");
        paramMap.put("orderid", "");
        paramMap.put("product_typeid", "");
        paramMap.put("productid", "");
        paramMap.put("source_memberid", "");
        paramMap.put("source_adminid", "");
        paramMap.put("status", "");
        paramMap.put("pagesize", pager_size + "");
        paramMap.put("page", page + "");
        RetrofitFactory.getInstance().API().getMessageList(paramMap)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        // The content is a map whose "list" entry holds this page's rows as a
                        // string. Those rows are parsed into the shared list.
                        HashMap<String, String> hashMap = DataUtils.parseDatas(result.getContent());
                        String strList = hashMap.get("list");
                        DataUtils.parseList(strList, list);
                        adapter.notifyDataSetChanged();
                        // The whole list is compared with the rows that all pages so far would
                        // hold. For example, on page 2 with 15 rows, 15 < 20 ends paging. With 20
                        // rows, the next scroll to the bottom asks for page 3.
                        if (list.size() < (page * pager_size)) {
                            isHaveData = false;
                        } else {
                            isHaveData = true;
                        }
                        // The empty view and the list swap visibility, so only one of them shows
                        // at a time.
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
                        // isHaveData is false only while a scroll-triggered page is pending. A
                        // failed first load leaves page at 1 and is not retried. A failed page 3
                        // sets page back to 2, so the next scroll asks for page 3 again.
                        if (!isHaveData) {
                            page--;
                            isHaveData = true;
                        }
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> result) throws Exception {
                        super.onCodeError(result);
                        // A response carrying an error code rolls back page and isHaveData in the
                        // same way as a transport failure.
                        if (!isHaveData) {
                            page--;
                            isHaveData = true;
                        }
                    }
                });
    }


    /**
     * 清空消息
     */
    private void clearMsg() {
        // Runs only after the user confirms in the dialog. On success the local list is emptied
        // and the adapter refreshed, while page and isHaveData keep their values.
        RetrofitFactory.getInstance().API().clearUserMsg(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        showTxt("操作成功");
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
