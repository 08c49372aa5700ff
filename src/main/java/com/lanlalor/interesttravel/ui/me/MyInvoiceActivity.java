/*
 * Lists the member's invoice titles, all fetched in a single request with no paging. A "flag"
 * extra of "1" shows the list with no confirm button. Any other value adds a "确定" button that
 * returns the adapter's selected row under "data". Adding an entry or tapping a name opens
 * AddInvoiceActivity, and a RESULT_OK return clears the list and reloads it. Deleting goes through
 * a swipe menu and a confirmation dialog, and the tapped row's index is kept in currentPosition
 * between the item listener, the dialog and the delete callback.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.adapter.MyInvoiceAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的发票管理
 */

public class MyInvoiceActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.my_recyclerview)
    SwipeMenuRecyclerView myRecyclerview;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    private ArrayList<HashMap<String, String>> list;
    private MyInvoiceAdapter adapter;

    /**
     * Read from the launching intent and passed to the adapter. It is null when the extra is
     * missing, and "1".equals then takes the selection branch.
     */
    private String flag = "";
    private TipsDialog tipsDialog;
    /**
     * Index of the last tapped row, -1 before any tap. The delete confirmation and its success
     * callback both read it.
     */
    private int currentPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);

        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        if ("1".equals(flag)) {
            myTitleview.setRightText("");
        } else {
            myTitleview.setRightText("确定");
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter reports -1 when no row is selected.
                    if (adapter.getSelectPosition() == -1) {
                        showTxt("请选择发票抬头");
                    } else {
                        Intent intent = new Intent();
                        // The row is a HashMap, which is Serializable, so it is passed to the
                        // caller whole.
                        intent.putExtra("data", list.get(adapter.getSelectPosition()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        // The button listener above reads list and adapter only when it is clicked, which is after
        // both have been set here.
        list = new ArrayList<>();
        adapter = new MyInvoiceAdapter(this, list, flag,
                new mOnRecyclerItemListener());
        myRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerview.setAdapter(adapter);
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().getInvoiceList(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        // The content itself is the list string, with no wrapping map as on the
                        // paged screens.
                        String strList = result.getContent();
                        DataUtils.parseList(strList, list);
                        adapter.notifyDataSetChanged();
                        if (list.isEmpty()) {
                            emptyLl.setVisibility(View.VISIBLE);
                            myRecyclerview.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            myRecyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick(R.id.add_ll)
    public void onViewClicked() {
        Intent intent = new Intent(this, AddInvoiceActivity.class);
        intent.putExtra("flag", "1");
        // AddInvoiceActivity is started with flag "1", which is used for a new entry, and flag "2"
        // together with the row data, which is used for editing.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK return clears the rows and reloads the
        // whole list.
        if (resultCode == RESULT_OK) {
            list.clear();
            loadData();
        }
    }

    /**
     * 删除发票
     */
    private void delInvoice(String invoiceId) {
        RetrofitFactory.getInstance().API().delInvoice(UserInfoBean.getInstance().getId(), invoiceId)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        showTxt("操作成功");
                        // Closes the open swipe menu of the deleted row's view before the row is
                        // removed from the list.
                        SwipeHorizontalMenuLayout swipeHorizontalMenuLayout = myRecyclerview.getRealChildAt(currentPosition).findViewById(R.id.swipe_layout);
                        swipeHorizontalMenuLayout.smoothCloseMenu(0);
                        // Removing the row and then calling notifyItemRemoved keeps the adapter's
                        // positions in line with the list.
                        list.remove(currentPosition);
                        adapter.notifyItemRemoved(currentPosition);
                    }
                });
    }

    /**
     * Receives taps from the adapter and chooses an action by the id of the view that was tapped.
     */
    private class mOnRecyclerItemListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, int position) {
            // Stored before the switch, so the dialog and the delete callback act on this row.
            currentPosition = position;
            switch (view.getId()) {
                case R.id.name_tv:
                    Intent intent = new Intent(MyInvoiceActivity.this, AddInvoiceActivity.class);
                    intent.putExtra("flag", "2");
                    intent.putExtra("data", list.get(position));
                    startActivityForResult(intent, 1);
                    break;
                case R.id.item_delete:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(MyInvoiceActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            // The invoice "id" is read from the row at currentPosition at the
                            // moment the user confirms.
                            delInvoice(list.get(currentPosition).get("id"));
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
