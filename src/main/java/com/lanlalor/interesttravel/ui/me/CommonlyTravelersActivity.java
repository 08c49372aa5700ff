/*
 * Shows the signed-in user's saved travelers and lets the user edit, delete or add them. In two of
 * its modes it also returns the picked travelers to the caller. The intent extra "type" chooses
 * the mode: "1" only manages the list, "2" picks travelers up to max_count and can refuse anyone
 * under 12, and "3" must pick exact numbers of adults, seniors and children. Each row is a string
 * map that also carries an "is_select" flag, which taps toggle; selectCount and the hint text are
 * rebuilt from those flags. The confirm button collects the flagged maps into the "data" extra and
 * finishes with RESULT_OK.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanlalor.interesttravel.ui.me.adapter.CommonlyTravelersAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonlyTravelersActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.choose_count_tv)
    TextView chooseCountTv;
    @BindView(R.id.my_recyclerview)
    SwipeMenuRecyclerView myRecyclerview;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    /**
     * The same list instance is handed to the adapter, and every change made here is followed by
     * an adapter notify call.
     */
    private ArrayList<HashMap<String, String>> list;
    private CommonlyTravelersAdapter adapter;
    private TipsDialog tipsDialog;
    /**
     * Position of the last tapped row. The delete confirmation and the delete response read it
     * later instead of capturing their own copy.
     */
    private int currentPosition = -1;
    private String type = "";
    /**
     * -1 means there is no upper limit in mode "2", and the limit check is skipped.
     */
    private int maxCount = -1;
    private boolean allowChild;
    /**
     * Mode "3" quotas default to 0. A quota of 0 blocks every pick in that age group, because the
     * group's count already equals it.
     */
    private int adultNum;
    private int oldNum;
    private int childNum;
    /**
     * Number of rows whose flag is exactly "1". It is recounted after each tap in modes "2" and
     * "3" and set back to 0 when the list reloads.
     */
    private int selectCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonly_travelers);
        ButterKnife.bind(this);
        // getStringExtra may return null. Every mode check compares against the literal first, so
        // a missing type matches no mode, and taps on a row body then do nothing.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            myTitleview.setTitleText("常用游客");
            // Mode "1" has no confirm text and no right-button listener, and the count label is
            // hidden.
            myTitleview.setRightText("");
            chooseCountTv.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            // Defaults to -1, so the selection stays unlimited when the caller sends no max_count.
            maxCount = getIntent().getIntExtra("max_count", -1);
            allowChild = getIntent().getBooleanExtra("allowChild", false);
            myTitleview.setTitleText("选择常用游客");
            myTitleview.setRightText("确定");
            chooseCountTv.setVisibility(View.VISIBLE);
            myTitleview.setRightTextColorId(R.color.c4);
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode "2" confirms any selection that is not empty. listMap gathers the maps
                    // whose flag is "1", in list order.
                    if (selectCount > 0) {
                        ArrayList<HashMap<String, String>> listMap
                                = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> map =
                                    list.get(i);
                            if (map.get("is_select") != null
                                    && "1".equals(map.get("is_select"))) {
                                listMap.add(map);
                            }
                        }
                        // When no flag is "1", nothing is returned and the screen stays open.
                        if (!listMap.isEmpty()) {
                            Intent intent = new Intent();
                            intent.putExtra("data", listMap);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            });
        } else if ("3".equals(type)) {
            adultNum = getIntent().getIntExtra("adultNum", 0);
            oldNum = getIntent().getIntExtra("oldNum", 0);
            childNum = getIntent().getIntExtra("childNum", 0);
            myTitleview.setTitleText("选择常用游客");
            myTitleview.setRightText("确定");
            chooseCountTv.setVisibility(View.VISIBLE);
            // Builds the remaining-count hint. For example, adultNum 2, oldNum 0 and childNum 1
            // give the prefix, then 2 adults and a comma, then 1 child and a comma. Groups with a
            // quota of 0 are skipped.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("您还需选择");
            if (adultNum > 0) {
                stringBuilder.append(adultNum);
                stringBuilder.append("位成人");
                stringBuilder.append(",");
            }
            if (oldNum > 0) {
                stringBuilder.append(oldNum);
                stringBuilder.append("位老人");
                stringBuilder.append(",");
            }
            if (childNum > 0) {
                stringBuilder.append(childNum);
                stringBuilder.append("位儿童");
                stringBuilder.append(",");
            }
            // The prefix is 5 characters long, so a longer builder always ends in a comma, which
            // is dropped. When all quotas are 0, only the prefix is shown.
            if (stringBuilder.length() > 5) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            chooseCountTv.setText(stringBuilder.toString());
            myTitleview.setRightTextColorId(R.color.c4);
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode "3" confirms only when the total picked equals the sum of the three
                    // quotas. The tap handler stops each age group at its own quota.
                    if (selectCount == adultNum + oldNum + childNum) {
                        ArrayList<HashMap<String, String>> listMap
                                = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> map =
                                    list.get(i);
                            if (map.get("is_select") != null
                                    && "1".equals(map.get("is_select"))) {
                                listMap.add(map);
                            }
                        }
                        if (!listMap.isEmpty()) {
                            Intent intent = new Intent();
                            intent.putExtra("data", listMap);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            });
        }
        // loadData runs after the adapter exists, so its success handler has an adapter to notify.
        list = new ArrayList<>();
        adapter = new CommonlyTravelersAdapter(this, list, new mOnRecyclerItemListener(), type);
        myRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerview.setAdapter(adapter);
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        // Requests the travelers for the current user id through the activity's setThread
        // transformer and a BaseObserver that is given the loading dialog.
        RetrofitFactory.getInstance().API()
                .getUsedLinkMan(UserInfoBean.getInstance().getId())
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> value) throws Exception {
                        // The response content is parsed into the shared list in place, and then
                        // the whole adapter is refreshed.
                        DataUtils.parseList(value.getContent(), list);
                        adapter.notifyDataSetChanged();
                        // Exactly one of the empty layout and the list is visible, depending on
                        // whether any rows were parsed.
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

    /**
     * Handles taps reported by the adapter, chosen by the id of the tapped view. The name opens
     * the editor, delete asks for confirmation, and any other view toggles selection under the
     * current mode's rules.
     */
    private class mOnRecyclerItemListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View v, int position) {
            currentPosition = position;
            final HashMap<String, String> map = list.get(position);
            switch (v.getId()) {
                case R.id.name_tv:
                    // flag "2" together with the row's map opens the editor on this traveler. A
                    // RESULT_OK reply reloads the list in onActivityResult.
                    Intent intent = new Intent(CommonlyTravelersActivity.this, AddTravelersActivity.class);
                    intent.putExtra("flag", "2");
                    intent.putExtra("data", map);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.item_delete:
                    // One dialog is created lazily and reused; its click listener is replaced on
                    // every delete tap.
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(CommonlyTravelersActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            // currentPosition is read when the user confirms, not when the dialog
                            // was opened.
                            del(list.get(currentPosition).get("id"));
                        }
                    });
                    tipsDialog.setContent("是否确认删除");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
                default:
                    if ("2".equals(type)) {
                        // The limit only applies when selecting, not when deselecting
                        if (maxCount != -1
                                && (map.get("is_select") == null || "0".equals(map.get("is_select")))) {
                            // Counts the current "1" flags. With maxCount 3 and three rows already
                            // picked, a fourth pick shows the limit message and leaves every flag
                            // unchanged.
                            int yetSelect = 0;
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).get("is_select") != null
                                        && "1".equals(list.get(k).get("is_select"))) {
                                    yetSelect++;
                                }
                            }
                            if (yetSelect == maxCount) {
                                showTxt("数量已达上线");
                                return;
                            }
                        }
                        // When children are not allowed, a row aged under 12 is refused before its
                        // flag changes.
                        if (!allowChild) {
                            int age = Utils.getAgeByBirth(map.get("birthday"));
                            if (age < 12) {
                                showTxt("不支持儿童票");
                                return;
                            }
                        }
                        // Any flag other than null or "0" counts as picked and is cleared; null or
                        // "0" becomes "1".
                        if (map.get("is_select") != null
                                && !"0".equals(map.get("is_select"))) {
                            map.put("is_select", "0");
                        } else {
                            map.put("is_select", "1");
                        }
                        adapter.notifyItemChanged(position);
                        // selectCount is recounted from all flags instead of being adjusted by
                        // one.
                        selectCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).get("is_select") != null
                                    && "1".equals(list.get(i).get("is_select"))) {
                                selectCount++;
                            }
                        }
                        // The confirm text uses color c4 when nothing is picked and c1 otherwise.
                        if (selectCount == 0) {
                            myTitleview.setRightTextColorId(R.color.c4);
                        } else {
                            myTitleview.setRightTextColorId(R.color.c1);
                        }
                        chooseCountTv.setText("已选择" + selectCount + "人");
                    } else if ("3".equals(type)) {
                        // Counts the flagged rows by age group before applying this tap: 65 and
                        // over against oldNum, 12 to 64 against adultNum, and under 12 against
                        // childNum.
                        selectCount = 0;
                        int yetSelectAdult = 0;
                        int yetSelectOld = 0;
                        int yetSelectChild = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).get("is_select") != null
                                    && "1".equals(list.get(i).get("is_select"))) {
                                int age = Utils.getAgeByBirth(list.get(i).get("birthday"));
                                if (age >= 65) {
                                    yetSelectOld++;
                                } else if (age >= 12) {
                                    yetSelectAdult++;
                                } else {
                                    yetSelectChild++;
                                }
                                selectCount++;
                            }
                        }
                        // Unpicking is always allowed and lowers the group's count. Picking first
                        // checks the group against its quota.
                        if (map.get("is_select") != null && !"0".equals(map.get("is_select"))) {
                            int age = Utils.getAgeByBirth(map.get("birthday"));
                            if (age >= 65) {
                                yetSelectOld--;
                            } else if (age >= 12) {
                                yetSelectAdult--;
                            } else {
                                yetSelectChild--;
                            }
                            map.put("is_select", "0");
                            selectCount--;
                        } else {
                            int age = Utils.getAgeByBirth(map.get("birthday"));
                            if (age >= 65) {
                                // With oldNum 1 and one senior already picked, picking a second
                                // senior shows the limit message and returns before any flag or
                                // count changes.
                                if (yetSelectOld == oldNum) {
                                    showTxt("老人数量已达上线");
                                    return;
                                }
                                yetSelectOld++;
                            } else if (age >= 12) {
                                if (yetSelectAdult == adultNum) {
                                    showTxt("成人数量已达上线");
                                    return;
                                }
                                yetSelectAdult++;
                            } else {
                                if (yetSelectChild == childNum) {
                                    showTxt("儿童数量已达上线");
                                    return;
                                }
                                yetSelectChild++;
                            }
                            map.put("is_select", "1");
                            selectCount++;
                        }
                        adapter.notifyItemChanged(position);
                        // When every quota is met, the hint shows the done text and the confirm
                        // text turns c1. Otherwise only the groups still short are listed:
                        // adultNum 2 with one adult picked and childNum 1 with none gives 1 adult
                        // and 1 child.
                        int countNum = adultNum + oldNum + childNum;
                        if (selectCount == countNum) {
                            myTitleview.setRightTextColorId(R.color.c1);
                            chooseCountTv.setText("已完成");
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("您还需选择");
                            if (adultNum > 0 && adultNum - yetSelectAdult > 0) {
                                stringBuilder.append(adultNum - yetSelectAdult);
                                stringBuilder.append("位成人");
                                stringBuilder.append(",");
                            }
                            if (oldNum > 0 && oldNum - yetSelectOld > 0) {
                                stringBuilder.append(oldNum - yetSelectOld);
                                stringBuilder.append("位老人");
                                stringBuilder.append(",");
                            }
                            if (childNum > 0 && childNum - yetSelectChild > 0) {
                                stringBuilder.append(childNum - yetSelectChild);
                                stringBuilder.append("位儿童");
                                stringBuilder.append(",");
                            }
                            // Drops the trailing comma, as in the initial hint.
                            if (stringBuilder.length() > 5) {
                                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            }
                            myTitleview.setRightTextColorId(R.color.c4);
                            chooseCountTv.setText(stringBuilder.toString());
                        }
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.add_ll)
    public void onViewClicked() {
        // The add row opens the same editor with flag "1" and no data, using the same request code
        // as edits.
        Intent intent = new Intent(this, AddTravelersActivity.class);
        intent.putExtra("flag", "1");
        startActivityForResult(intent, 1);
    }

    private void del(String travelerId) {
        // Sends the delete for the traveler id under the current user id. The row leaves the list
        // only in onSuccess.
        RetrofitFactory.getInstance().API()
                .delLinkMan(UserInfoBean.getInstance().getId(),travelerId)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> value) throws Exception {
                        showTxt("操作成功");
                        // The row's swipe menu is closed before the row is removed from the list
                        // and from the adapter. A picked row is first unpicked, as a tap on it
                        // would, so the count and the hint leave it out.
                        SwipeHorizontalMenuLayout swipeHorizontalMenuLayout =
                                myRecyclerview.getRealChildAt(currentPosition).findViewById(R.id.swipe_layout);
                        swipeHorizontalMenuLayout.smoothCloseMenu(0);
                        // The unpick must run before the removal, because the tap handler reads
                        // list.get(currentPosition) and recounts over the whole list.
                        if ("1".equals(list.get(currentPosition).get("is_select"))) {
                            new mOnRecyclerItemListener().onItemClick(swipeHorizontalMenuLayout, currentPosition);
                        }
                        list.remove(currentPosition);
                        // Only this row is animated out, and later rows move up one position.
                        adapter.notifyItemRemoved(currentPosition);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply, from an edit or an add, empties the list and notifies the adapter
        // at once, so no old rows remain on screen while the reload runs.
        if (resultCode == RESULT_OK) {
            list.clear();
            adapter.notifyDataSetChanged();
            loadData();
            // Selection resets along with the reload: the count goes to 0, the confirm color goes
            // back to c4, and mode "3" rebuilds the full quota hint as in onCreate.
            selectCount = 0;
            if ("2".equals(type)) {
                chooseCountTv.setText("已选择0人");
                myTitleview.setRightTextColorId(R.color.c4);
            } else if ("3".equals(type)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("您还需选择");
                if (adultNum > 0) {
                    stringBuilder.append(adultNum);
                    stringBuilder.append("位成人");
                    stringBuilder.append(",");
                }
                if (oldNum > 0) {
                    stringBuilder.append(oldNum);
                    stringBuilder.append("位老人");
                    stringBuilder.append(",");
                }
                if (childNum > 0) {
                    stringBuilder.append(childNum);
                    stringBuilder.append("位儿童");
                    stringBuilder.append(",");
                }
                if (stringBuilder.length() > 5) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                chooseCountTv.setText(stringBuilder.toString());
                myTitleview.setRightTextColorId(R.color.c4);
            }
        }

    }
}
