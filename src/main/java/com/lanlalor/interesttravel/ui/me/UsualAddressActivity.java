/*
 * Shows the member's saved addresses as a paged list with pull-to-refresh and load-more, and lets
 * the user add, edit, delete or mark one as default. loadData adds each page from getAddressList
 * into the shared list, which both the inner adapter and its header/footer wrapper read. page and
 * pager_size decide which rows are requested next; they are reset by a refresh, by an OK result
 * from AddAddressActivity and after a delete. Row buttons go through mOnRecyclerItemListener,
 * which records currentPosition before opening the confirm dialog, so setDefault and delAddress
 * know which row to update. With flag "2", the title's right button returns the chosen row's map
 * as the "data" result.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lanlalor.interesttravel.ui.me.adapter.UsualAddressAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class UsualAddressActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener{
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.my_recyclerview)
    RecyclerView myRecyclerview;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;

    private RecyclerAdapterWithHF adapter;
    private UsualAddressAdapter usualAddressAdapter;
    /**
     * Rows as key/value maps from the server; the same instance is given to UsualAddressAdapter,
     * so changes here show once the wrapper adapter is notified.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Page number sent to the server, starting at 1.
     */
    private int page = 1;
    /**
     * Rows per page, normally 10; delAddress sets it to the number of rows left after a delete.
     */
    private int pager_size = 10;
    /**
     * Row last touched by a click; setDefault and delAddress use it when their responses arrive.
     */
    private int currentPosition = -1;

    /**
     * Given by the caller and passed on to UsualAddressAdapter; in this class only "2" changes
     * behaviour, by adding a confirm button that returns a choice.
     */
    private String flag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual_address);
        ButterKnife.bind(this);

        flag = getIntent().getStringExtra("flag");
        list = new ArrayList<>();
        // The inner adapter draws the rows and reports taps on their buttons;
        // RecyclerAdapterWithHF wraps it, and row clicks on the wrapper arrive in onItemClick.
        usualAddressAdapter = new UsualAddressAdapter(this, list, new mOnRecyclerItemListener(), flag);
        adapter = new RecyclerAdapterWithHF(usualAddressAdapter);
        myRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Transparent dividers of a fixed size act as spacing between the rows.
        myRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_30)
                .build());
        myRecyclerview.setAdapter(adapter);

        initPtrCFLayout();
        loadData();
        adapter.setOnItemClickListener(this);
        myTitleview.setLeftBtnClickListener(new backListener());

        if ("2".equals(flag)) {
            myTitleview.setRightText("确定");
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means nothing is chosen; it goes back to -1 whenever the list is reloaded
                    // or the chosen row is deleted.
                    if (usualAddressAdapter.getSelectPosition() == -1) {
                        showTxt("请选择地址");
                    } else {
                        Intent intent = new Intent();
                        // The row's HashMap is put in as a Serializable extra under "data".
                        intent.putExtra("data", list.get(usualAddressAdapter.getSelectPosition()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh resets paging and clears the rows and the choice before loading, so the
                // first page is not added on top of the old rows.
                page = 1;
                pager_size = 10;
                list.clear();
                adapter.notifyDataSetChanged();
                usualAddressAdapter.setSelectPosition(-1);
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number moves forward before the request is sent, and the failure
                // handlers move it back.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Rows are added to list, so page and pager_size must match what is already held, or rows
        // are repeated or skipped.
        HashMap<String, String> map = new HashMap<>();
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("pagesize", pager_size+"");
        map.put("page", page+"");
        RetrofitFactory.getInstance().API().getAddressList(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The "list" entry of the response content is parsed into row maps that go
                        // into list.
                        DataUtils.parseList(DataUtils.parseDatas(resultBean.getContent()).get("list"), list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // Fewer rows than page * pager_size means the last page was short and
                        // nothing remains. For example, with 10 per page, page 2 and 17 rows held
                        // gives 17 < 20, so load-more is turned off; holding 20 rows keeps it on.
                        if (list.size() < page * pager_size) {
                            recyclerViewFrame.setLoadMoreEnable(false);
                            if (recyclerViewFrame.isLoadingMore()) {
                                recyclerViewFrame.loadMoreComplete(false);
                            }
                        } else {
                            recyclerViewFrame.setLoadMoreEnable(true);
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        // The empty view replaces the whole pull frame, hiding it together with
                        // its refresh gesture until rows exist again.
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            recyclerViewFrame.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            recyclerViewFrame.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorType) throws Exception {
                        // Ends the refresh indicator so it stops spinning after a failed request;
                        // a failed load-more goes back to its page, to be asked for again.
                        super.onFailure(e, errorType);
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        // The error-code path gets the same page rollback and indicator reset as
                        // onFailure.
                        super.onCodeError(resultBean);
                        if (recyclerViewFrame.isLoadingMore()) {
                            page--;
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                        recyclerViewFrame.refreshComplete();
                    }
                });
    }

    private TipsDialog tipsDialog;
    @OnClick(R.id.add_ll)
    public void onViewClicked() {
        // Flag "1" opens AddAddressActivity for a new address; the edit button instead passes "2"
        // with the row's data.
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("flag", "1");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
        // A row click only changes the choice, and currentPosition follows it.
        currentPosition = position;
        usualAddressAdapter.setSelectPosition(position);
        // The whole inner adapter is refreshed so that the previously chosen row is redrawn too.
        usualAddressAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request code 1, and only resultCode is checked. Any successful
        // edit or add reloads the list from the first page, with no row chosen.
        if (resultCode == RESULT_OK) {
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            usualAddressAdapter.setSelectPosition(-1);
            loadData();
        }
    }

    private void setDefault(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("addressid", id);
        map.put("is_default", "1");
        // Sends is_default "1" for this addressid and the current member.
        RetrofitFactory.getInstance().API().setAddressDefault(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        showTxt("操作成功");
                        // On success the local rows are updated to match without a reload: the row
                        // at currentPosition gets "1" and every other row gets "0".
                        for (int i = 0; i < list.size(); i++) {
                            if (i == currentPosition) {
                                list.get(i).put("is_default", "1");
                            } else {
                                list.get(i).put("is_default", "0");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    private void delAddress(String id) {
        // Only the address id is sent here, while the other calls also send memberid.
        RetrofitFactory.getInstance().API().delAddress(id)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        showTxt("操作成功");
                        // Removes only the deleted row and animates that single position instead
                        // of reloading the whole list. The chosen row moves up with the rows below
                        // it, and a deleted one is no longer chosen.
                        list.remove(currentPosition);
                        adapter.notifyItemRemoved(currentPosition);
                        if (usualAddressAdapter.getSelectPosition() == currentPosition) {
                            usualAddressAdapter.setSelectPosition(-1);
                        } else if (usualAddressAdapter.getSelectPosition() > currentPosition) {
                            usualAddressAdapter.setSelectPosition(usualAddressAdapter.getSelectPosition() - 1);
                        }
                        // The server's later rows move up by one too: the rows held are its
                        // first list.size(), so later pages are counted in pages of that size.
                        page = 1;
                        // Example: 10 rows held and one deleted leaves 9, so the next load-more
                        // asks for page 2 with size 9, which is server rows 10 to 18; after the
                        // shift these are the first rows not yet held.
                        pager_size = list.size();
                        // Only the empty case changes the views; with rows left, the list stays as
                        // it is.
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            recyclerViewFrame.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * One handler serves the default, edit and delete buttons inside the rows; the adapter passes
     * in the tapped view and its row position.
     */
    private class mOnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            currentPosition = position;
            switch (view.getId()) {
                case R.id.default_tv:
                    // Tapping default on the row that is already default does nothing and shows no
                    // dialog.
                    if ("1".equals(list.get(currentPosition).get("is_default"))) {
                        return;
                    }
                    // One TipsDialog is created on first use and shared by the default and delete
                    // actions; each use sets its listener and text again, so the confirm button
                    // runs the action that opened it.
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(UsualAddressActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            // The id is read at currentPosition when confirm is pressed, not when
                            // the dialog was opened.
                            String id = list.get(currentPosition).get("id");
                            setDefault(id);
                        }
                    });
                    tipsDialog.setContent("是否设置为默认");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
                case R.id.edit_tv:
                    Intent intent = new Intent(UsualAddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("flag", "2");
                    // Passes the row's map as "data"; an OK result from the editor reloads the
                    // list in onActivityResult.
                    intent.putExtra("data", list.get(position));
                    startActivityForResult(intent, 1);
                    break;
                case R.id.del_tv:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(UsualAddressActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            String id = list.get(currentPosition).get("id");
                            delAddress(id);
                        }
                    });
                    tipsDialog.setContent("是否确认删除");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
            }
        }
    }
}
