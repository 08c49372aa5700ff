/*
 * Lists travel-guide notes in a pull-to-refresh RecyclerView that pages in sets of pager_size.
 * Refresh, load-more and the first load all go through loadData, which changes the shared list,
 * page counter, load-more state and empty-state view. Tapping a row opens StrategyDetailActivity
 * with that row's ids and addresses. When it returns, the row's "shownum" is increased by one
 * locally.
 */
package com.lanlalor.interesttravel.ui.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.strategy.adapter.StrategyAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 攻略
 */
public class StrategyFragment extends BaseFragment implements RecyclerAdapterWithHF.OnItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.my_recyclerview)
    RecyclerView myRecyclerview;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    Unbinder unbinder;
    /**
     * The inflated root is kept across view recreation and returned again rather than inflated
     * anew.
     */
    private View v;

    private RecyclerAdapterWithHF adapter;
    private ArrayList<HashMap<String, String>> list;
    /**
     * One-based page index: refresh sets it back to 1, load-more increases it, and a failed
     * load-more decreases it again.
     */
    private int page = 1;
    private int pager_size = 10;
    /**
     * Row opened last, read back in onActivityResult; -1 until a row is tapped.
     */
    private int selectPosition = -1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_strategy, container, false);
        } else {
            // A view can have only one parent, so the cached root is removed from its old
            // container before it is returned again.
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(v);
            }
        }
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarView.getLayoutParams().height = getStatusBarHeight(getContext());
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new StrategyAdapter(getContext(), list));
        myRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        myRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        loadData();
        adapter.setOnItemClickListener(this);
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is emptied and the adapter notified before the request, so old rows are
                // gone when the first page is added.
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
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pagesize", pager_size + "");
        map.put("keyword", "");
        // With no arguments, or "isMain" true or absent, memberid is sent blank; only an explicit
        // false sends the current user's id.
        if (getArguments() != null && getArguments().getBoolean("isMain", true)) {
            map.put("memberid", "");
        } else {
            map.put("memberid", UserInfoBean.getInstance().getId());
        }
        map.put("status", "1");
        map.put("type", "");
        map.put("kindlist", "");
        map.put("finaldestid", "");
        map.put("place", "");
        RetrofitFactory.getInstance().API().getNotes(map).compose(this.<String>setThread()).subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
            @Override
            protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                HashMap<String, String> dataMap = DataUtils.parseDatas(resultBean.getContent());
                // Rows are added to the shared list, which keeps earlier pages until a refresh
                // empties it.
                DataUtils.parseList(dataMap.get("list"), list);
                adapter.notifyDataSetChanged();
                recyclerViewFrame.refreshComplete();
                // Fewer rows than page*pager_size means the last page came back short. Example: on
                // page 2 with size 10, 17 rows is under 20, so load-more is switched off; 20 rows
                // keep it on.
                if (list.size() < page * pager_size) {
                    recyclerViewFrame.setLoadMoreEnable(false);
                    if (recyclerViewFrame.isLoadingMore()) {
                        recyclerViewFrame.loadMoreComplete(false);
                    }
                } else {
                    recyclerViewFrame.setLoadMoreEnable(true);
                    recyclerViewFrame.loadMoreComplete(true);
                }
                // An empty result hides the list and shows the empty-state layout.
                if (list.isEmpty()) {
                    emptyLl.setVisibility(View.VISIBLE);
                    recyclerViewFrame.setVisibility(View.GONE);
                } else {
                    emptyLl.setVisibility(View.GONE);
                    recyclerViewFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailure(Throwable throwable, int code) throws Exception {
                // Failures end the pull-to-refresh animation, and a failed load-more gives its page
                // back, keeping the rows loaded so far.
                super.onFailure(throwable, code);
                if (recyclerViewFrame.isLoadingMore()) {
                    page--;
                    recyclerViewFrame.loadMoreComplete(true);
                }
                recyclerViewFrame.refreshComplete();
            }

            @Override
            protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                // Same rollback as onFailure, for a reply the observer sends to its code-error
                // path.
                super.onCodeError(resultBean);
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
        // The position is stored for onActivityResult, which updates that same row.
        selectPosition = position;
        HashMap<String, String> map = list.get(position);
        Intent intent = new Intent(getContext(), StrategyDetailActivity.class);
        intent.putExtra("id", map.get("id"));
        intent.putExtra("title", map.get("title"));
        // When "model_url" is present, the detail screen loads it directly; otherwise it fetches
        // the page by "id".
        intent.putExtra("url", map.get("model_url"));
        intent.putExtra("share_url", map.get("share_url"));
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.add_img)
    public void onViewClicked() {
        // The add screen opens only when isLogin() returns true.
        if (isLogin()) {
            startActivity(new Intent(getContext(), AddStrategyActivity.class));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every return with request 1, whatever the result code. It adds one to the
        // stored "shownum" and redraws only that row.
        if (requestCode == 1) {
            HashMap<String, String> map = list.get(selectPosition);
            int shownum = StringUtil.stringToInt(map.get("shownum")) + 1;
            map.put("shownum", String.valueOf(shownum));
            adapter.notifyItemChanged(selectPosition);
        }
    }

    @Override
    public void call(int type, Object object) {
        // Only type 0 is handled: it sets the title from object and shows a back button. Other
        // types are ignored.
        switch (type) {
            case 0:
                myTitleview.setTitleText(object.toString());
                myTitleview.setLeftBtnBg(R.mipmap.nav_back_green);
                myTitleview.setLeftBtnClickListener(new backListener());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the cached root v is kept for the next onCreateView.
        unbinder.unbind();
    }
}
