/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens an item's detail page in
 * WebViewActivity. The RecyclerView adapter wraps a NewAdapter that shares the list field, so
 * filling that list and calling notifyDataSetChanged is how results reach the screen. loadData
 * requests the current page; refresh resets page to 1 and clears the list first, and load-more
 * increments page first, with failure handlers stepping it back. After each success, load-more is
 * enabled or disabled by comparing the list size with page * pager_size.
 */
package com.lanlalor.interesttravel.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.ui.home.adapter.NewAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.lanlalor.interesttravel.view.WrapContentLinearLayoutManager;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

//资讯
public class NewActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    private RecyclerAdapterWithHF adapter;
    /**
     * Shared with NewAdapter and also used by onItemClick to find an item's detailUrl, so it must
     * stay the same instance; it is cleared in place, never reassigned.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Pages are 1-based; page is always raised before a load-more request is sent.
     */
    private int page = 1;
    private int pager_size = 10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        ButterKnife.bind(this);
        myTitleview.setTitleText("新闻资讯");
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new NewAdapter(this, list));
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(NewActivity.this));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.default_bg_color)).sizeResId(R.dimen.layout_dimen_30).build());
        mRecyclerview.setAdapter(adapter);
        // The refresh and load-more handlers are installed before the first loadData, and the item
        // click listener right after it has started.
        initPtrCFLayout();
        loadData();
        adapter.setOnItemClickListener(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                pager_size=10;
                // Clearing and notifying before the request empties the screen during refresh, so
                // the response fills a fresh list.
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request goes out; onFailure and onCodeError decrement it
                // again when the request fails.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> data = new HashMap<>();
        // Both paging values go to the server as strings.
        data.put("pagesize", pager_size + "");
        data.put("page", page + "");
        RetrofitFactory.getInstance().API().getNewList(data)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The response content is parsed into a map whose "list" entry holds the
                        // items that DataUtils.parseList writes into list.
                        HashMap<String,String> hashMap=DataUtils.parseDatas(resultBean.getContent());
                        DataUtils.parseList(hashMap.get("list"),list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // With page 2 and pager_size 10 the threshold is 20: a list of 17 items
                        // disables load-more, while 20 keeps it enabled.
                        if(list.size()<page*pager_size){
                            recyclerViewFrame.setLoadMoreEnable(false);
                            // loadMoreComplete(false) is sent only when a load-more is actually
                            // running, since a refresh or the first load has none to finish.
                            if(recyclerViewFrame.isLoadingMore()){
                                recyclerViewFrame.loadMoreComplete(false);
                            }
                        }else{
                            recyclerViewFrame.setLoadMoreEnable(true);
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                    }
                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        super.onFailure(e, code);
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        // Called on every failure so a pull-to-refresh spinner does not stay
                        // visible.
                        recyclerViewFrame.refreshComplete();
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        super.onCodeError(resultBean);
                        // A server error code is handled like a network failure: a running
                        // load-more returns its page and the frame is released.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
        Intent intent=new Intent(this,WebViewActivity.class);
        intent.putExtra("title","资讯详情");
        // position is used directly as an index into list, and the detail page comes from that
        // item's "detailUrl" value.
        intent.putExtra("url",list.get(position).get("detailUrl"));
        startActivity(intent);
    }
}
