/*
 * Shows one tab of the member's order list as a paged, pull-to-refresh list and drives the order
 * actions started from each row. The "position" argument picks which status is requested. The tab
 * named by "defaultSelect" loads at once, and the other tabs load the first time they become
 * visible, tracked by isFirst. Each load posts the member id, page, page size, status and type
 * filter, and the reply is parsed into the list shared with the adapter. Row buttons open the
 * payment or detail screens, or open dialogs that call the comment, refund, consume or delete
 * endpoints; on success most of these reset paging and reload, while delete removes the row in
 * place.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.dialog.CommentDialog;
import com.lanlalor.interesttravel.dialog.RefundDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.order.adapter.OrderAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the whole-row click listener; clicks on buttons inside a row go to
 * mOnRecyclerItemListener instead.
 */
public class OrderFragment extends BaseFragment implements RecyclerAdapterWithHF.OnItemClickListener {
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    Unbinder unbinder;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    private RecyclerAdapterWithHF adapter;
    /**
     * 1-based page number sent to the server; loadMore raises it and a failed more-load lowers it
     * back.
     */
    private int page = 1;
    /**
     * Rows per request; every full reload sets it back to 10 because deleteOrder shrinks it to the
     * number of rows held.
     */
    private int pager_size = 10;
    /**
     * Rows shown, the same instance given to OrderAdapter; each row is a map of server fields such
     * as id, ordersn and pay_price.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * True until a load is sent; setUserVisibleHint loads only while it is true, and call(2, ...)
     * sets it again so a hidden tab reloads when next shown.
     */
    private boolean isFirst = true;
    /**
     * Sent as typeid; empty until call(2, ...) supplies a filter.
     */
    private String orderType = "";
    private TipsDialog tipsDialog;
    private CommentDialog commentDialog;
    private RefundDialog refundDialog;
    /**
     * Tab index read from the arguments, which picks the status sent; -1 until onViewCreated runs.
     */
    private int position = -1;
    /**
     * Row whose button was pressed last, read later when a dialog is confirmed.
     */
    private int itemSelectPosition = -1;
    /**
     * Set by call(1, ...); decides whether a filter change reloads now or waits for the tab to be
     * shown.
     */
    private boolean isSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();
        // The inner adapter holds the same list instance, so clearing or filling list and then
        // notifying the wrapper is enough to redraw the rows.
        adapter = new RecyclerAdapterWithHF(new OrderAdapter(getContext(), list, new mOnRecyclerItemListener()));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_30)
                .build());
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        // Both keys are read from the arguments; a missing key reads as 0, so such a tab requests
        // status 9 and counts as the default when defaultSelect is missing too.
        position = getArguments().getInt("position");
        int defaultSelect = getArguments().getInt("defaultSelect");
        // Only the default tab loads eagerly; the others wait for setUserVisibleHint.
        if (position == defaultSelect) {
            loadData();
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs a created view because loadData touches the list widgets; isFirst limits this to
        // the first showing, so swiping back to a tab keeps its rows.
        if (getView() != null && isFirst && isVisibleToUser) {
            loadData();
        }
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh restarts at page one with the normal size and empties the list
                // first, so the reply does not land after the old rows.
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
                // Requests the next page; onFailure and onCodeError undo this increment if the
                // request fails.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Cleared before the request is sent, so a visibility change while it is running does not
        // send a second one.
        isFirst = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("pagesize", "" + pager_size);
        map.put("page", "" + page);
        // The tab index picks the status code; any other index sends no status at all.
        if (position == 0) {
            map.put("status", "9");
        } else if (position == 1) {
            map.put("status", "1");
        } else if (position == 2) {
            map.put("status", "2");
        } else if (position == 3) {
            map.put("status", "4");
        }
        map.put("typeid", orderType);
        RetrofitFactory.getInstance().API().getOrderList(map)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The content string is parsed, and its "list" entry is parsed into list.
                        DataUtils.parseList(DataUtils.parseDatas(resultBean.getContent()).get("list"), list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // Holding fewer rows than page * pager_size means the last page came back
                        // short. For example, page 2 of size 10 with 17 rows held gives 17 < 20,
                        // so loading more is turned off; holding 20 rows keeps it on.
                        if (list.size() < (page * pager_size)) {
                            recyclerViewFrame.setLoadMoreEnable(false);
                            // Only a load-more still in progress needs finishing here; a refresh
                            // was already finished above.
                            if (recyclerViewFrame.isLoadingMore()) {
                                recyclerViewFrame.loadMoreComplete(false);
                            }
                        } else {
                            recyclerViewFrame.setLoadMoreEnable(true);
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        // After a first page, jump back to the top so a refreshed or refiltered
                        // list does not stay scrolled down.
                        if (page == 1) {
                            mRecyclerview.scrollToPosition(0);
                            ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                        // Shows the empty view in place of the list when no rows are held.
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            recyclerViewFrame.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            recyclerViewFrame.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, int responseThrowable) throws Exception {
                        super.onFailure(t, responseThrowable);
                        // A failed load-more gives back its page increment, so the next try asks
                        // for the same page, and more loading stays enabled for a retry.
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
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
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("id", list.get(position).get("id"));
        // Request code 1 is shared with the payment screen and the change-details button, so any
        // of them returning RESULT_OK reloads the list.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started with code 1 that reports RESULT_OK triggers a full reload from page
        // one.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
    }

    @Override
    public void call(int i, Object content) {
        if (i == 1) {
            isSelect = (boolean) content;
        } else if (i == 2) {
            orderType = content.toString();
            // A new filter restarts paging and drops the old rows. It loads now if the tab is
            // selected; otherwise it marks the tab so the next showing loads.
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            if (isSelect) {
                //获取当前显示列表
                loadData();
            } else {
                //第一次显示
                isFirst = true;
            }
        }
    }

    /**
     * Handles clicks on buttons inside a row and picks the action by the button's label, so view
     * must be a TextView showing one of these exact strings.
     */
    private class mOnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            // Stored in a field because the dialogs are reused and confirm later; each press
            // installs a new handler, so a confirm acts on the row pressed last.
            itemSelectPosition = position;
            final HashMap<String, String> map = list.get(position);
            String txt = ((TextView) view).getText().toString();
            // "去支付" (pay) opens the payment screen with this order's id, order number and paid
            // price.
            if ("去支付".equals(txt)) {
                Intent intent = new Intent(getContext(), PayActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("orderId", map.get("id"));
                intent.putExtra("orderNo", map.get("ordersn"));
                intent.putExtra("totalPrice", map.get("pay_price"));
                startActivityForResult(intent, 1);
            } else if ("去点评".equals(txt)) {
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(getContext());
                }
                commentDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluate = commentDialog.getEvaluateEdit();
                        // An empty review is refused with a message and the dialog stays open.
                        if ("".equals(evaluate)) {
                            showTxt("评论不能为空");
                        } else {
                            commentDialog.dismiss();
                            addComment(itemSelectPosition, commentDialog.getEvaluateEdit(), commentDialog.getRating());
                        }
                    }
                });
                commentDialog.show();
            } else if ("删除".equals(txt)) {
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(getContext());
                }
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        deleteOrder(itemSelectPosition);
                    }
                });
                tipsDialog.setContent("是否确认删除");
                tipsDialog.show();
                tipsDialog.goneTitle();
            } else if ("申请退款".equals(txt)) {
                if (refundDialog == null) {
                    refundDialog = new RefundDialog(getContext());
                }
                refundDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = refundDialog.getContent();
                        if ("".equals(content)) {
                            showTxt("退款原因不能为空");
                        } else {
                            refundDialog.dismiss();
                            refundOrder(itemSelectPosition, content);
                        }
                    }
                });
                refundDialog.setPrice(map.get("pay_price"));
                refundDialog.show();
            } else if ("确认消费".equals(txt)) {
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(getContext());
                }
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        confirmConsume(itemSelectPosition);
                    }
                });
                tipsDialog.setContent("是否确认消费");
                tipsDialog.show();
                tipsDialog.goneTitle();
            } else if ("改签详情".equals(txt)) {
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("id", list.get(position).get("id"));
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Posts a review for the order at position. The float rating becomes text through string
     * concatenation, so 4.0f is sent as "4.0"; type_id is fixed at "1".
     */
    private void addComment(int position, String evaluate, float rating) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", list.get(position).get("id"));
        map.put("type_id", "1");
        map.put("article_id", "");
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("content", evaluate);
        map.put("score1", "" + rating);
        map.put("level", "");
        RetrofitFactory.getInstance().API().addComment(map)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // On success the list reloads from page one so the row's buttons match the
                        // server's new state.
                        showTxt("操作成功");
                        page = 1;
                        pager_size = 10;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        loadData();
                    }

                });
    }

    /**
     * Identifies the order by ordersn rather than id; the account and bank fields are sent empty,
     * and only the reason comes from the user.
     */
    private void refundOrder(int position, String reason) {
        HashMap<String, String> map = list.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("memberid", UserInfoBean.getInstance().getId());
        params.put("ordersn", map.get("ordersn"));
        params.put("reason", reason);
        params.put("platform", "");
        params.put("alipay_account", "");
        params.put("cardholder", "");
        params.put("cardnum", "");
        params.put("bank", "");
        RetrofitFactory.getInstance().API().refundOrder(params)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        showTxt("操作成功");
                        page = 1;
                        pager_size = 10;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        loadData();
                    }

                });
    }

    private void confirmConsume(int position) {
        // Sends only the order number of the row at position.
        RetrofitFactory.getInstance().API().confirmConsume(
                list.get(position).get("ordersn")
        )
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        showTxt("操作成功");
                        page = 1;
                        pager_size = 10;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        loadData();
                    }

                });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final int position) {
        // Removes the row locally instead of reloading; the final position is the index captured
        // when the delete was confirmed.
        RetrofitFactory.getInstance().API().delOrder(
                list.get(position).get("id"),
                UserInfoBean.getInstance().getId()
        )
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        showTxt("操作成功");
                        list.remove(position);
                        adapter.notifyItemRemoved(position);
                        // The server's later rows move up by one too: the rows held are its
                        // first list.size(), so later pages are counted in pages of that size.
                        page = 1;
                        pager_size = list.size();
                        // Only the empty case changes views; a list that still has rows stays as
                        // shown.
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            recyclerViewFrame.setVisibility(View.GONE);
                        }
                    }

                });
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings, since in a pager the fragment can outlive its view.
        super.onDestroyView();
        unbinder.unbind();
    }
}
