/*
 * Shows one page of travel lines: it pulls pages from getOutIn with the current filter values,
 * appends the parsed rows to one shared list, and shows them through a LineAdapter wrapped in
 * RecyclerAdapterWithHF. Pull to refresh and load more come from PtrHTFrameLayout. Only the page
 * whose position equals defaultPosition loads in onViewCreated; every other page loads when it
 * first becomes visible. Filter events arrive over EventBus. They reset paging, then either reload
 * at once when call(1, true) has marked this page as selected, or defer the reload to the next
 * time the page becomes visible. Tapping a row opens LineDetailActivity with that row's "aid".
 */
package com.lanlalor.interesttravel.ui.line;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.LineScreenEvent;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.line.adapter.LineAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.lanlalor.interesttravel.view.WrapContentLinearLayoutManager;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LineChildFragment extends BaseFragment implements RecyclerAdapterWithHF.OnItemClickListener {
    private int position;
    /**
     * Shared with LineAdapter and appended to by every successful load; only refresh and filter
     * events clear it.
     */
    private ArrayList<HashMap<String, String>> list;
    private RecyclerAdapterWithHF adapter;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    Unbinder unbinder;

    /**
     * Pages count from 1; page * pager_size is how many rows the list holds when every page so far
     * came back full.
     */
    private int page = 1;
    private int pager_size = 10;
    private String type = "";
    /**
     * Stays true until loadData runs; onEvent sets it back to true so a hidden page reloads when
     * it is next shown.
     */
    private boolean isFirst = true;
    /**
     * Set only through call(1, ...); it decides whether a filter event reloads at once or waits.
     */
    private boolean isSelect;

    /**
     * Filter values sent with each request; they stay empty strings until a filter event with flag
     * "1" sets them.
     */
    private String destpy = "";
    private String attrid = "";
    private String dayid = "";
    private String priceid = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView; the two calls must stay paired,
        // because EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the fragment was created with arguments; getArguments() returning null would
        // throw here.
        type = getArguments().getString("type");

        list = new ArrayList<>();
        // The same list instance goes to LineAdapter, so notifyDataSetChanged shows whatever
        // loadData appended.
        adapter = new RecyclerAdapterWithHF(new LineAdapter(getContext(), list, new mOnRecyclerItemListener()));
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.default_bg_color))
                .sizeResId(R.dimen.layout_dimen_30)
                .build());

        mRecyclerview.setAdapter(adapter);

        initPtrCFLayout();
        position = getArguments().getInt("position");
        int defaultPosition = getArguments().getInt("defaultPosition");
        // For example, position 2 with defaultPosition 2 loads now; position 0 waits for
        // setUserVisibleHint.
        if (position == defaultPosition) {
            loadData();
        }

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView() check skips hints that arrive before onViewCreated, when the list, adapter
        // and frame do not exist yet.
        if (getView() != null &&isFirst&& isVisibleToUser) {
            loadData();
        }
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh goes back to page 1 and empties the list first; otherwise the new first
                // page would be appended after the old rows.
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
                // The page is advanced before the request; the failure handlers step it back.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Cleared at the start so a visibility change during the request does not start a second
        // load.
        isFirst=false;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("destpy", destpy);
        hashMap.put("pagesize", pager_size + "");
        hashMap.put("page", page + "");
        hashMap.put("dayid", dayid);
        hashMap.put("priceid", priceid);
        hashMap.put("startcityid", "");
        hashMap.put("attrid", attrid);
        RetrofitFactory.getInstance().API()
                .getOutIn(hashMap)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The response content is parsed into a map, and its "list" entry is
                        // parsed and appended to the shared list.
                        HashMap<String, String> dataMap = DataUtils.parseDatas(resultBean.getContent());
                        DataUtils.parseList(dataMap.get("list"), list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // Because the list holds all pages so far, a short page means the end. For
                        // example, on page 2 with 17 rows, 17 < 20, so load more is turned off;
                        // with 20 rows it stays on.
                        if (list.size() < page * pager_size) {
                            recyclerViewFrame.setLoadMoreEnable(false);
                            if (recyclerViewFrame.isLoadingMore()) {
                                recyclerViewFrame.loadMoreComplete(false);
                            }
                        } else {
                            recyclerViewFrame.setLoadMoreEnable(true);
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        // A first page, whether from refresh or a filter, scrolls back to the top.
                        if (page == 1) {
                            mRecyclerview.scrollToPosition(0);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        }
                        
                        // An empty result hides the list frame and shows the empty placeholder
                        // instead.
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            recyclerViewFrame.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            recyclerViewFrame.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        super.onFailure(e, code);
                        // A failed load-more gives its page back, so the next load-more asks for
                        // it again; the refresh indicator ends too.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        super.onCodeError(resultBean);
                        // A server error code gets the same rollback as a transport failure, so a
                        // later load more asks for the same page again.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }
                });
    }

    /**
     * Passed to LineAdapter; it opens the same detail screen as onItemClick below, reading the
     * row's "aid" from the shared list.
     */
    private class mOnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getContext(), LineDetailActivity.class);
            intent.putExtra("id", list.get(position).get("aid"));
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
        Intent intent = new Intent(getContext(), LineDetailActivity.class);
        intent.putExtra("id", list.get(position).get("aid"));
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LineScreenEvent event) {
        // Only events flagged "1" change the filters; other events are ignored.
        if ("1".equals(event.getFlag())) {
            destpy = event.getDestpy();
            attrid = event.getAttrId();
            priceid = event.getPriceId();
            dayid = event.getDayId();
            // Paging resets and rows clear before the reload, because the filters changed.
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            if (isSelect) {
                loadData();
            } else {
                isFirst = true;
            }
        }
    }

    @Override
    public void call(int what, Object arg) {
        if (what == 1) {
            // The argument must be a non-null Boolean; anything else fails when cast or unboxed.
            isSelect = (boolean) arg;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and the EventBus subscription ends, so no event handler touches views
        // that are gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
