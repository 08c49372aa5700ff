/*
 * Lists the current user's getMyPintuan results with pull-to-refresh and paged load-more, and
 * opens SaleActivity from three image buttons. page is shared by the refresh and load-more
 * handlers, loadData and its callbacks. The handlers reset or advance it, loadData requests that
 * page, and the callbacks judge from the list size whether more pages exist, rolling page back
 * when a load-more fails. A refresh, or an OK result from the first SaleActivity button, clears
 * list and starts again from page 1.
 */
package com.lanlalor.interesttravel.ui.me.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.agent.adapter.SaleAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.lanlalor.interesttravel.view.WrapContentLinearLayoutManager;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class AgentActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    /**
     * Backing rows for SaleAdapter; onItemClick also reads them by position.
     */
    private ArrayList<HashMap<String, String>> list;
    private RecyclerAdapterWithHF adapter;
    private int page = 1;
    /**
     * Expected page size, used only to judge whether another page may exist.
     */
    private int pager_size = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new SaleAdapter(this, "1", list, "2"));
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.default_bg_color))//界面颜色背景
                .sizeResId(R.dimen.layout_dimen_30)//界面分割线大小
                .build()
        );
        mRecyclerview.setAdapter(adapter);
        // The handlers are installed before the first loadData, so the frame can take the
        // completion calls from that request.
        initPtrCFLayout();
        loadData();

        adapter.setOnItemClickListener(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick({R.id.zengsong_img, R.id.zhekou_img, R.id.pingtuan_img})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, SaleActivity.class);
        switch (view.getId()) {
            // Only this button waits for a result, with request code 1, which onActivityResult
            // uses to reload; the other flags start SaleActivity with no reply.
            case R.id.pingtuan_img:
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.zhekou_img:
                intent.putExtra("flag", "2");
                startActivity(intent);
                break;
            case R.id.zengsong_img:
                intent.putExtra("flag", "3");
                startActivity(intent);
                break;
        }
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page and clearing the rows first makes the fresh first page replace
                // the old rows. Notifying at once keeps the RecyclerView from showing rows that
                // are no longer in list.
                page = 1;
                pager_size = 10;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A failed request rolls the page back, so the next load-more asks for it again.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().getMyPintuan(UserInfoBean.getInstance().getId(), String.valueOf(page))
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getContent());
                        DataUtils.parseList(map.get("list"), list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // More pages are assumed only while every requested page came back full.
                        // With page 3 and pager_size 10 the threshold is 30: 27 rows turns
                        // load-more off, while exactly 30 keeps it on.
                        if ((list.size()) < (page * pager_size)) {
                            recyclerViewFrame.setLoadMoreEnable(false);
                            // loadMoreComplete runs here only during a load-more, so a refresh
                            // that returns a short first page just disables load-more.
                            if (recyclerViewFrame.isLoadingMore()) {
                                recyclerViewFrame.loadMoreComplete(false);
                            }
                        } else {
                            recyclerViewFrame.setLoadMoreEnable(true);
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        // With no rows at all, the empty layout replaces the list frame.
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            recyclerViewFrame.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            recyclerViewFrame.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, int code) throws Exception {
                        super.onFailure(t, code);
                        // Only a failed load-more lowers page; a failed refresh leaves it at 1.
                        // Completing with true keeps load-more enabled so that the next attempt is
                        // possible.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        // Ends the pull indicator whichever path started the request.
                        recyclerViewFrame.refreshComplete();
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        super.onCodeError(resultBean);
                        // Same rollback as onFailure, for a response that the server marked with
                        // an error code.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
        Intent intent = new Intent(this, PintuanDetailActivity.class);
        // position is used directly as an index into list, and "pintuanType" is always sent as
        // "2".
        intent.putExtra("id", list.get(position).get("id"));
        intent.putExtra("pintuanType", "2");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the same way a pull refresh does, so rows changed in SaleActivity show up.
        if (resultCode == RESULT_OK && requestCode == 1) {
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            loadData();

        }
    }
}
