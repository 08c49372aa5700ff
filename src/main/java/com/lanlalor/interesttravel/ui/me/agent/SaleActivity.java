/*
 * Shows a paged list of travel offers that supports pull-to-refresh and load-more, in a mode set
 * by the "flag" intent extra: "1" lists group-buy items from one of two endpoints chosen by
 * "is_open_pintuan", "2" lists discounted lines and "3" lists buy-one-get-one lines. Modes "2" and
 * "3" add a right-side filter drawer whose LineScreenFragment posts LineScreenEvent through
 * EventBus; onEvent stores the filters and reloads. Every load goes through loadData, which
 * appends the returned rows to the shared list and compares the list size with page * pager_size
 * to decide whether load-more stays on. A refresh, a filter change and an OK result from the
 * group-buy detail screen each reset the paging state and clear the list before they call
 * loadData.
 */
package com.lanlalor.interesttravel.ui.me.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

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
import com.lanlalor.interesttravel.model.LineScreenEvent;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.line.LineScreenFragment;
import com.lanlalor.interesttravel.ui.me.agent.adapter.SaleAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.lanlalor.interesttravel.view.WrapContentLinearLayoutManager;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    /**
     * A header/footer wrapper around saleAdapter; it is the adapter the RecyclerView actually gets
     * and the source of item clicks.
     */
    private RecyclerAdapterWithHF adapter;
    @BindView(R.id.mDrawerlayout)
    DrawerLayout mDrawerlayout;
    private SaleAdapter saleAdapter;
    /**
     * 1-based page number. load-more raises it before the request and the failure handlers lower
     * it back, so it always names the last page that loaded.
     */
    private int page = 1;
    /**
     * Expected rows per page. It is sent as "pagesize" only in modes 2 and 3, but every mode uses
     * it to spot the last page.
     */
    private int pager_size = 10;
    /**
     * The four filter values stay empty until a LineScreenEvent arrives, and only modes 2 and 3
     * send them.
     */
    private String destpy = "";
    private String attrid = "";
    private String dayid = "";
    private String priceid = "";
    /**
     * Read from the intent. If the extra is absent it is null: no title is set, and loadData takes
     * the line branch with neither the is_zhekou nor the is_buygive marker.
     */
    private String flag = "";
    /**
     * Set only in mode 1, to "3" or "1". It picks the endpoint in loadData and is passed to both
     * the adapter and the detail screen.
     */
    private String pintuanType = "";
    /**
     * Rows accumulated across pages. Each row is a map of string fields, and "aid" is read from it
     * when an item is clicked.
     */
    private ArrayList<HashMap<String, String>> list;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so filter events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        // Locking it closed blocks swipe gestures; in modes 2 and 3 the title's right button opens
        // it in code.
        mDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        flag = getIntent().getStringExtra("flag");
        // Mode 1 has no filter drawer, only two titles, depending on whether the caller asked for
        // the open group-buy list.
        if ("1".equals(flag)) {
            if (getIntent().getBooleanExtra("is_open_pintuan", false)) {
                pintuanType = "3";
                myTitleview.setTitleText("拼团活动");
            } else {
                pintuanType = "1";
                myTitleview.setTitleText("发起拼团活动");
            }
        } else if ("2".equals(flag)) {
            myTitleview.setTitleText("折扣专区");
            myTitleview.setRightBtnBg(R.mipmap.icon_shaixuan);
            // initFragment gives the fragment flag "2" in both modes 2 and 3, which matches the
            // only flag that onEvent accepts.
            initFragment();
        } else if ("3".equals(flag)) {
            myTitleview.setTitleText("买一送一专区");
            myTitleview.setRightBtnBg(R.mipmap.icon_shaixuan);
            initFragment();
        }

        list = new ArrayList<>();
        // flag and pintuanType are already settled at this point, which matters because the
        // adapter receives them at construction.
        saleAdapter = new SaleAdapter(this, flag, list, pintuanType);
        adapter = new RecyclerAdapterWithHF(saleAdapter);

        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerview.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(ContextCompat.getColor(this, R.color.default_bg_color))
                        .sizeResId(R.dimen.layout_dimen_30)
                        .build());
        mRecyclerview.setAdapter(adapter);

        // The refresh and load-more handlers are installed before the first load, so a pull or
        // scroll during that load is handled.
        initPtrCFLayout();
        loadData();

        adapter.setOnItemClickListener(this);
        myTitleview.setLeftBtnClickListener(new backListener());
        // Only the modes with a filter drawer get a right-button action.
        if (!"1".equals(flag)) {
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerlayout.openDrawer(Gravity.RIGHT);
                }
            });
        }
    }


    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared before the request because onSuccess appends rows; without
                // the clear, page 1 would appear twice.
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
                // The page is raised before the request; the failure and code-error handlers lower
                // it again so the same page is asked for on the next try.
                page++;
                loadData();
            }
        });
    }

    private void initFragment() {
        LineScreenFragment lineScreenFragment = (LineScreenFragment) getSupportFragmentManager().findFragmentById(R.id.line_screen_fragment);
        // Hands the fragment the drawer so it can control it; setDrawerModel(false) is passed
        // through as is.
        lineScreenFragment.setDrawerLayout(findViewById(R.id.mDrawerlayout));
        lineScreenFragment.setDrawerModel(false);
        lineScreenFragment.setFlag("2");
    }


    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // Mode 1 sends fixed empty filters and the page as "p" with no page size; the last-page
        // check still measures against pager_size.
        if ("1".equals(flag)) {
            params.put("destpy", "");
            params.put("status", "");//拼团活动状态
            params.put("sorttype", "");//排序
            params.put("attrid", "");
            params.put("p", String.valueOf(page));
            params.put("keyword", "");
            // Type "3" reads the open group-buy list, and any other type reads the list used to
            // start a group buy.
            if ("3".equals(pintuanType)) {
                RetrofitFactory.getInstance().API().getPintuan(params)
                        .compose(this.<ResultBean<String>>setThread())
                        .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> data) throws Exception {
                                // The content is parsed into a map, and the rows under its "list"
                                // key are added to the shared list, which keeps growing across
                                // pages.
                                HashMap<String, String> datas = DataUtils.parseDatas(data.getContent());
                                String list_str = datas.get("list");
                                DataUtils.parseList(list_str, list);
                                adapter.notifyDataSetChanged();
                                recyclerViewFrame.refreshComplete();

                                // For example, on page 2 with pager_size 10, 17 rows in total is
                                // fewer than 20, so that page was short and load-more is switched
                                // off; exactly 20 rows keeps it on.
                                if (list.size() < page * pager_size) {
                                    recyclerViewFrame.setLoadMoreEnable(false);
                                    // When the short page came from a load-more, the footer is
                                    // finished with false, meaning there is nothing more to load.
                                    if (recyclerViewFrame.isLoadingMore()) {
                                        recyclerViewFrame.loadMoreComplete(false);
                                    }
                                } else {
                                    recyclerViewFrame.setLoadMoreEnable(true);
                                    recyclerViewFrame.loadMoreComplete(true);
                                }
                                // An empty result hides the whole refresh frame and shows the
                                // empty layout instead.
                                if (list.isEmpty()) {
                                    emptyLl.setVisibility(View.VISIBLE);
                                    recyclerViewFrame.setVisibility(View.GONE);
                                } else {
                                    emptyLl.setVisibility(View.GONE);
                                    recyclerViewFrame.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, int errorCode) throws Exception {
                                // On a failure or an error code, a load-more gives its page back
                                // and the indicators stop. The rows already shown stay as they are.
                                super.onFailure(e, errorCode);
                                if (recyclerViewFrame.isLoadingMore()) {
                                    page--;
                                    recyclerViewFrame.loadMoreComplete(true);
                                }
                                recyclerViewFrame.refreshComplete();
                            }

                            @Override
                            protected void onCodeError(ResultBean<String> bean) throws Exception {
                                // A server error code gets the same rollback as a transport
                                // failure: a load-more gives its page back and both indicators
                                // stop.
                                super.onCodeError(bean);
                                if (recyclerViewFrame.isLoadingMore()) {
                                    page--;
                                    recyclerViewFrame.loadMoreComplete(true);
                                }
                                recyclerViewFrame.refreshComplete();
                            }
                        });

            } else {
                // Uses the same success and failure handling as the branch above, only with a
                // different endpoint.
                RetrofitFactory.getInstance().API().getGoPintuan(params)
                        .compose(this.<ResultBean<String>>setThread())
                        .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> data) throws Exception {
                                HashMap<String, String> datas = DataUtils.parseDatas(data.getContent());
                                String list_str = datas.get("list");
                                DataUtils.parseList(list_str, list);
                                adapter.notifyDataSetChanged();
                                recyclerViewFrame.refreshComplete();

                                if (list.size() < page * pager_size) {
                                    recyclerViewFrame.setLoadMoreEnable(false);
                                    if (recyclerViewFrame.isLoadingMore()) {
                                        recyclerViewFrame.loadMoreComplete(false);
                                    }
                                } else {
                                    recyclerViewFrame.setLoadMoreEnable(true);
                                    recyclerViewFrame.loadMoreComplete(true);
                                }
                                if (list.isEmpty()) {
                                    emptyLl.setVisibility(View.VISIBLE);
                                    recyclerViewFrame.setVisibility(View.GONE);
                                } else {
                                    emptyLl.setVisibility(View.GONE);
                                    recyclerViewFrame.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, int errorCode) throws Exception {
                                super.onFailure(e, errorCode);
                                if (recyclerViewFrame.isLoadingMore()) {
                                    page--;
                                    recyclerViewFrame.loadMoreComplete(true);
                                }
                                recyclerViewFrame.refreshComplete();
                            }

                            @Override
                            protected void onCodeError(ResultBean<String> bean) throws Exception {
                                super.onCodeError(bean);
                                if (recyclerViewFrame.isLoadingMore()) {
                                    page--;
                                    recyclerViewFrame.loadMoreComplete(true);
                                }
                                recyclerViewFrame.refreshComplete();
                            }
                        });
            }
        } else {
            // Modes 2 and 3 send the current filters, the paging values and the user's id. Only
            // one of the two markers below is ever added.
            params.put("type", "");
            params.put("destpy", destpy);
            params.put("pagesize", pager_size + "");
            params.put("page", page + "");
            params.put("dayid", dayid);
            params.put("priceid", priceid);
            params.put("startcityid", "");
            params.put("attrid", attrid);
            params.put("memberid", UserInfoBean.getInstance().getId());
            if ("2".equals(flag)) {
                params.put("is_zhekou", "1");
            } else if ("3".equals(flag)) {
                params.put("is_buygive", "1");
            }
            RetrofitFactory.getInstance().API().getAgentLine(params)
                    .compose(this.<ResultBean<String>>setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> data) throws Exception {
                            HashMap<String, String> datas = DataUtils.parseDatas(data.getContent());
                            String list_str = datas.get("list");
                            DataUtils.parseList(list_str, list);
                            adapter.notifyDataSetChanged();
                            recyclerViewFrame.refreshComplete();

                            if (list.size() < page * pager_size) {
                                recyclerViewFrame.setLoadMoreEnable(false);
                                if (recyclerViewFrame.isLoadingMore()) {
                                    recyclerViewFrame.loadMoreComplete(false);
                                }
                            } else {
                                recyclerViewFrame.setLoadMoreEnable(true);
                                recyclerViewFrame.loadMoreComplete(true);
                            }
                            if (list.isEmpty()) {
                                emptyLl.setVisibility(View.VISIBLE);
                                recyclerViewFrame.setVisibility(View.GONE);
                            } else {
                                emptyLl.setVisibility(View.GONE);
                                recyclerViewFrame.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, int errorCode) throws Exception {
                            super.onFailure(e, errorCode);
                            if (recyclerViewFrame.isLoadingMore()) {
                                page--;
                                recyclerViewFrame.loadMoreComplete(true);
                            }
                            recyclerViewFrame.refreshComplete();
                        }

                        @Override
                        protected void onCodeError(ResultBean<String> bean) throws Exception {
                            super.onCodeError(bean);
                            if (recyclerViewFrame.isLoadingMore()) {
                                page--;
                                recyclerViewFrame.loadMoreComplete(true);
                            }
                            recyclerViewFrame.refreshComplete();
                        }
                    });
        }
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
        // Mode 1 opens the group-buy detail screen with request code 1 so that its result can
        // trigger a reload; the other modes open the line detail screen and pass the mode on as
        // "sale_type".
        if ("1".equals(flag)) {
            Intent i = new Intent(this, PintuanDetailActivity.class);
            // The position is used directly as an index into list, so it has to match the row
            // order in the list.
            i.putExtra("id", list.get(position).get("aid"));
            i.putExtra("pintuanType", pintuanType);
            startActivityForResult(i, 1);
        } else {
            Intent i = new Intent(this, LineDetailActivity.class);
            i.putExtra("id", list.get(position).get("aid"));
            i.putExtra("sale_type", flag);   //2 折扣  3买一送一
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the detail screen is passed on to this activity's own caller, and the
        // list is then reloaded from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK);
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LineScreenEvent event) {
        // Only events flagged "2" are handled. The stored filters are reused on every later page
        // and refresh until the next event arrives.
        if ("2".equals(event.getFlag())) {
            destpy = event.getDestpy();
            attrid = event.getAttrId();
            priceid = event.getPriceId();
            dayid = event.getDayId();
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases EventBus's reference to this activity and stops events from
        // reaching it after it has been destroyed.
        EventBus.getDefault().unregister(this);
        saleAdapter.clear();
    }
}
