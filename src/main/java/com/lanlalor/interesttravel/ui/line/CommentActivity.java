/*
 * Shows the comments for one article in a paged list with pull-to-refresh and load-more. onCreate
 * reads the article id and satisfaction score from the intent, builds the list and adapter, then
 * fires the first load. Refresh and load-more both adjust page and call loadData, whose observer
 * adds the parsed rows to the shared list and uses the total count to decide whether another page
 * may exist. The failure handlers give back a load-more page and close whichever indicator is
 * open.
 */
package com.lanlalor.interesttravel.ui.line;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanlalor.interesttravel.ui.line.adapter.CommentAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表界面
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.satisfaction_tv)
    TextView satisfactionTv;
    @BindView(R.id.more_comment_ll)
    LinearLayout moreCommentLl;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;

    private RecyclerAdapterWithHF adapter;
    /**
     * Shared with CommentAdapter, which reads this same instance; rows added here are shown by
     * notifying the header/footer wrapper.
     */
    private ArrayList<HashMap<String,String>> list;
    /**
     * 1-based page sent to the server; refresh resets it to 1 and load-more raises it before
     * loading.
     */
    private int page=1;
    private int pager_size=10;

    private String articleId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        articleId=getIntent().getStringExtra("articleId");
        satisfactionTv.setText(getIntent().getStringExtra("satisfaction")+"%");

        list=new ArrayList<>();
        // CommentAdapter is wrapped in RecyclerAdapterWithHF, so data changes are notified on the
        // wrapper, not on the inner adapter.
        adapter=new RecyclerAdapterWithHF(new CommentAdapter(this,list));

        mRecyclerview.setLayoutManager(new LinearLayoutManager(CommentActivity.this));
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is emptied and shown empty before the first page is asked for again, so
                // the count test in onSuccess starts from zero rows.
                page=1;
                pager_size=10;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; the failure handlers lower it again.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String,String> map=new HashMap<>();
        // order_id and flag are sent empty and type_id is fixed at 1; only article_id, pagesize
        // and page vary.
        map.put("order_id","");
        map.put("type_id","1");
        map.put("article_id",articleId);
        map.put("flag","");
        map.put("pagesize",""+pager_size);
        map.put("page",""+page);

        RetrofitFactory.getInstance().API().getOrderComment(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(CommentActivity.this,getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        HashMap<String,String> datas= DataUtils.parseDatas(t.getContent());
                        DataUtils.parseList(datas.get("list"),list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();

                        // list holds every page loaded so far, so fewer than page*pager_size rows
                        // means the last page came back short. With page 3 and size 10, 27 rows is
                        // under 30 and load-more is switched off; 30 rows keeps it on.
                        if (list.size()<page*pager_size){
                            recyclerViewFrame.setLoadMoreEnable(false);
                            // After a refresh no load-more is running, so only the enable flag
                            // changes.
                            if (recyclerViewFrame.isLoadingMore()) {
                                recyclerViewFrame.loadMoreComplete(false);
                            }
                        }else{
                            recyclerViewFrame.setLoadMoreEnable(true);
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        super.onFailure(e, errorCode);
                        // A failed load-more gives its page back, so the next one asks for it
                        // again. End the refresh indicator on failure too, so the pull header
                        // does not stay open.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> t) throws Exception {
                        super.onCodeError(t);
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }
                });

    }
}
