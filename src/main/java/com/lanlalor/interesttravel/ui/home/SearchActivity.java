/*
 * Searches travel lines or travel notes by keyword and opens the detail screen for a tapped
 * result. The adapter's type is the one switch shared by all three paths: it picks the API to
 * call, the extras sent on a tap, and is handed to the adapter when the tab changes. A search can
 * start from the button, from the keyboard's search action, or from a tab switch. Each search asks
 * for the first page of up to 20 results, refills the shared list in place and refreshes the
 * adapter.
 */
package com.lanlalor.interesttravel.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.home.adapter.SearchAdapter;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.strategy.StrategyDetailActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * 搜索：按关键字搜线路或游记
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, IOnRecyclerItemListener {
    private EditText searchEdit;
    private TextView lineTab;
    private TextView noteTab;
    private TextView emptyTv;
    private SearchAdapter adapter;
    /**
     * This list is passed to the adapter when it is created and is never reassigned afterwards. It
     * is only cleared and refilled.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        TitleView myTitleview = findViewById(R.id.my_titleview);
        myTitleview.setLeftBtnClickListener(new backListener());
        searchEdit = findViewById(R.id.search_edit);
        lineTab = findViewById(R.id.line_tab);
        noteTab = findViewById(R.id.note_tab);
        emptyTv = findViewById(R.id.empty_tv);
        findViewById(R.id.search_btn).setOnClickListener(this);
        lineTab.setOnClickListener(this);
        noteTab.setOnClickListener(this);
        // Only the tab highlight is set at start. No request is made until the user searches or
        // switches tabs.
        lineTab.setSelected(true);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query and is consumed. Any other action
                // returns false, so normal handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                    return true;
                }
                return false;
            }
        });
        RecyclerView recyclerView = findViewById(R.id.m_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this, list, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                loadData();
                break;
            case R.id.line_tab:
                changeType(1);
                break;
            case R.id.note_tab:
                changeType(2);
                break;
        }
    }

    /**
     * 切换搜索类型：1线路，2游记
     */
    private void changeType(int type) {
        // Tapping the tab that is already active does nothing, so no repeat request is sent.
        if (adapter.getType() == type) {
            return;
        }
        lineTab.setSelected(type == 1);
        noteTab.setSelected(type == 2);
        // Old rows are removed and the adapter is refreshed before the request. This way rows from
        // the previous type are not shown under the new type while the reply is awaited.
        list.clear();
        adapter.setType(type);
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void loadData() {
        // Closes the keyboard first, because this runs from the button, the keyboard action and
        // tab switches alike.
        HideSoftInput(searchEdit.getWindowToken());
        HashMap<String, String> map = new HashMap<>();
        // An empty keyword is still sent. Only page 1 is ever requested, so at most 20 results
        // appear.
        map.put("keyword", searchEdit.getText().toString().trim());
        map.put("page", "1");
        map.put("pagesize", "20");
        map.put("type", "");
        Observable<ResponseBody> observable;
        // Type 1 calls the line endpoint. Any other type calls the notes endpoint. The two
        // endpoints take different filter keys, which are sent here as fixed values or empty
        // strings.
        if (adapter.getType() == 1) {
            map.put("destpy", "");
            map.put("dayid", "");
            map.put("priceid", "");
            map.put("startcityid", "");
            map.put("attrid", "");
            observable = RetrofitFactory.getInstance().API().getOutIn(map);
        } else {
            map.put("memberid", "");
            map.put("status", "1");
            map.put("kindlist", "");
            map.put("finaldestid", "");
            map.put("place", "");
            observable = RetrofitFactory.getInstance().API().getNotes(map);
        }
        observable.compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Replaces earlier results with the "list" entry of the parsed content.
                        // For example, three items give three rows and hide the empty text. Zero
                        // items leave the list empty and show it.
                        list.clear();
                        DataUtils.parseList(DataUtils.parseDatas(resultBean.getContent()).get("list"), list);
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        HashMap<String, String> map = list.get(position);
        // The position indexes the same list the adapter shows. A line opens with its "aid" as the
        // id. A note passes its id, title, "model_url" page and "share_url" address.
        if (adapter.getType() == 1) {
            Intent intent = new Intent(this, LineDetailActivity.class);
            intent.putExtra("id", map.get("aid"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, StrategyDetailActivity.class);
            intent.putExtra("id", map.get("id"));
            intent.putExtra("title", map.get("title"));
            intent.putExtra("url", map.get("model_url"));
            intent.putExtra("share_url", map.get("share_url"));
            startActivity(intent);
        }
    }
}
