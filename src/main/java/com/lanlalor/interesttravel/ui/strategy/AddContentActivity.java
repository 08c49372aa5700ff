/*
 * This is the second step of creating a travel note. It collects the body text and up to nine
 * photos, then sends them with the title and cover path that the launching screen put in its
 * intent. imgList backs the photo grid and is shared by the picker result, the delete handler and
 * the upload. While fewer than nine photos are chosen, the list ends with the Constants.camera_url
 * entry, which the grid treats as the add-photo cell. The right title button validates the input
 * and calls addNote. On success the activity finishes with RESULT_OK.
 */
package com.lanlalor.interesttravel.ui.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.windwolf.utils.ThreadTask;
import com.windwolf.utils.ThreadTask_OnThreadTask;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PhotoActivity;
import com.lanlalor.interesttravel.ui.common.adapter.GridImgAdapter;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.util.PermissionsUtil;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加文章内容
 */
public class AddContentActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.num_tv)
    TextView numTv;

    private GridImgAdapter adapter;
    /**
     * Holds the selected photo paths in order, followed by Constants.camera_url while there are
     * fewer than nine. A list holding only that entry means no photo is chosen. The list is
     * changed in place, and each change is followed by adapter.notifyDataSetChanged().
     */
    private ArrayList<String> imgList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);
        ButterKnife.bind(this);

        imgList = new ArrayList<>();
        // Starts with only the camera entry, so the grid shows one add-photo cell and the photo
        // check in the submit handler rejects an empty selection.
        imgList.add(Constants.camera_url);

        adapter = new GridImgAdapter(this, imgList, new mImgOnclickListener(), 4, (int) getResources().getDimension(R.dimen.layout_dimen_140));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_10)
                .build());
        mRecyclerview.setAdapter(adapter);

        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentEdit.getText().toString().trim().length() == 0) {
                    showTxt("足迹内容不能为空");
                } else if (imgList.get(0).equals(Constants.camera_url)) {
                    showTxt("足迹照片不能为空");
                } else {
                    addNote();
                }

            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count against 1000; for example, the text hello
                // gives 字数 5/1000.
                numTv.setText("字数 " + contentEdit.getText().length() + "/1000");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 is the photo picker started from cameraImgClick. Its selectlist
                // replaces the whole list rather than being appended to it.
                case 1:
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("selectlist");
                        if (list != null) {
                            imgList.clear();
                            imgList.addAll(list);
                            // Re-adds the camera entry only below the nine-photo limit. For
                            // example, 4 picked photos give five cells, while 9 picked photos give
                            // nine cells and no add cell.
                            if (imgList.size() < 9) {
                                imgList.add(Constants.camera_url);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    private void addNote() {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            // The map is filled in onThreadRun and read in onAfterUIRun, so the request must not
            // be built until every field, including the Base64 images, has been put in.
            HashMap<String, String> map = new HashMap<>();

            @Override
            public void beforeThreadRun() {
                showDialog();
            }

            @Override
            public void onThreadRun() {
                StringBuilder imgPaths = new StringBuilder();
                for (int i = 0; i < imgList.size(); i++) {
                    String path = imgList.get(i);
                    if (!path.equals(Constants.camera_url)) {
                        // Each real photo becomes a Base64 string followed by an underscore; the
                        // camera entry is skipped.
                        imgPaths.append(Utils.imgToBase64(imgList.get(i))).append("_");
                    }
                }
                // Drops the trailing separator, so photos A and B give A_B. This relies on at
                // least one photo having been appended, which the submit check ensures.
                imgPaths.deleteCharAt(imgPaths.length() - 1);
                map.put("memberid", UserInfoBean.getInstance().getId());
                map.put("type", "2");
                map.put("title", getIntent().getStringExtra("title"));
                map.put("content", contentEdit.getText().toString().trim());
                // The cover is encoded from the file path that AddStrategyActivity passed as
                // coverImgPath, and the title comes from the same intent.
                map.put("litpic", Utils.imgToBase64(getIntent().getStringExtra("coverImgPath")));
                map.put("piclist", imgPaths.toString());
            }

            @Override
            public void onAfterUIRun() {
                RetrofitFactory.getInstance().API().addNotes(map)
                        .compose(setThread())
                        .subscribe(new BaseObserver<String>(AddContentActivity.this, getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                                showTxt("操作成功");
                                // RESULT_OK tells AddStrategyActivity, which started this screen
                                // with request 2, to close itself as well.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * These are the grid callbacks: cameraImgClick opens the picker, delImgClick removes a photo,
     * and addImgClick does nothing here.
     */
    private class mImgOnclickListener implements GridImgAdapter.ImgOnclickListener {

        @Override
        public void cameraImgClick(View v) {
            if (PermissionsUtil.verifyTakePhotoPermissions(AddContentActivity.this)) {
                Intent intent = new Intent(AddContentActivity.this, PhotoActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("maxSize", 9);
                // The picker receives the current list, trailing camera entry included, together
                // with a limit of 9 through maxSize.
                intent.putStringArrayListExtra("selectlist", imgList);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void addImgClick(View v) {
        }

        @Override
        public void delImgClick(View v, int position) {
            imgList.remove(position);
            // A full list of nine photos has no camera entry, so after a removal the entry is put
            // back at the end. For example, deleting one of 9 photos leaves 8 photos plus the add
            // cell.
            if (!imgList.contains(Constants.camera_url)) {
                imgList.add(imgList.size(), Constants.camera_url);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
