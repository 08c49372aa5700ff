/*
 * Lets the user pick gallery images or take a new photo, returning either one path or a list of
 * paths. imgList drives the grid: index 0 always holds the camera marker, and the rest are
 * MediaStore image paths, newest first. selectList holds the chosen paths and is what multi-select
 * returns. Single-select returns at the first image tap or right after a photo is taken.
 * Multi-select toggles paths up to maxSize and returns on the title's right button. Gallery
 * loading needs storage permission: it runs in onCreate if access is already granted, or later
 * from the permission callback.
 */
package com.lanlalor.interesttravel.ui.common;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.zj.util.GlideUtils;
import com.zj.util.PermissionsUtil;
import com.zj.view.TitleView;

import java.util.ArrayList;

/**
 * 选择图片：列出相册里的图片，第一格拍照。
 * "type" 1 单选，点一张即返回 "photo"（本地路径）；
 * "type" 2 多选，最多 "maxSize" 张，"selectlist" 传入已选的，点完成返回 "selectlist"。
 */
public class PhotoActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private static final int SPAN_COUNT = 3;

    private TitleView myTitleview;
    private int type;
    private int maxSize;
    /**
     * 第一项是拍照格 Constants.camera_url，其后是相册图片路径
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> selectList = new ArrayList<>();
    private PhotoAdapter adapter;
    private GlideUtils glideUtils;
    private Uri cameraUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Defaults are type 1, single pick, and maxSize 9 when the caller passes neither.
        type = getIntent().getIntExtra("type", 1);
        maxSize = getIntent().getIntExtra("maxSize", 9);
        ArrayList<String> list = getIntent().getStringArrayListExtra("selectlist");
        if (list != null) {
            selectList.addAll(list);
            // Drops the camera marker if the caller's list contained it, so the marker is not
            // counted as a selection; remove takes out only its first occurrence.
            selectList.remove(Constants.camera_url);
        }
        glideUtils = new GlideUtils(this);
        myTitleview = findViewById(R.id.my_titleview);
        myTitleview.setLeftBtnClickListener(new backListener());
        if (type == 2) {
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectlist", selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Shows the starting count, e.g. 完成(2/9) when two paths were passed in with the
            // default maxSize.
            showSelectCount();
        }
        RecyclerView recyclerView = findViewById(R.id.m_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        // The camera cell is added here too, so it shows even when permission is missing and
        // loadData never runs.
        imgList.add(Constants.camera_url);
        if (PermissionsUtil.verifyTakePhotoPermissions(this)) {
            loadData();
        }
    }

    /**
     * 读取相册图片，新的在前
     */
    @Override
    public void loadData() {
        // Clearing first means a second call, e.g. after the permission callback, does not
        // duplicate paths; the marker is then re-added at index 0.
        imgList.clear();
        imgList.add(Constants.camera_url);
        // Reads only the DATA column, the file path, sorted by DATE_ADDED descending; a null
        // cursor leaves just the camera cell.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imgList.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the read permission itself rather than requestCode or grantResults, so any
        // permission result reloads the gallery whenever reading is allowed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadData();
        }
    }

    private void showSelectCount() {
        myTitleview.setRightText("完成(" + selectList.size() + "/" + maxSize + ")");
    }

    /**
     * 拍照，照片存入相册
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns early with a message when no app handles the capture intent, before any
        // MediaStore row is created.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showTxt("没有可用的相机");
            return;
        }
        // An empty image row is inserted first so the camera app writes into that Uri; cameraUri
        // is kept for onActivityResult to read back or delete.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, and results that arrive when no capture Uri was made.
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // 取消拍照，删掉预留的空记录
            getContentResolver().delete(cameraUri, null, null);
            return;
        }
        String path = null;
        // Reads back the file path of the row the camera filled; if no path is found, nothing
        // changes.
        Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        if (path == null) {
            return;
        }
        if (type == 1) {
            selectPhoto(path);
        } else {
            // The new photo goes just after the camera cell and is selected only if there is room;
            // with maxSize 9 and 9 already chosen, it shows up unchecked.
            imgList.add(1, path);
            if (selectList.size() < maxSize) {
                selectList.add(path);
                showSelectCount();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 单选：返回所选图片
     */
    private void selectPhoto(String path) {
        Intent intent = new Intent();
        intent.putExtra("photo", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.item_photo, parent, false);
            // 正方形格子
            view.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            String path = imgList.get(position);
            if (Constants.camera_url.equals(path)) {
                holder.img.setImageResource(R.mipmap.pic_camera);
                holder.checkImg.setVisibility(View.GONE);
            } else {
                glideUtils.loadImage(path, holder.img);
                // Check marks show only in multi-select, and each one's selected state follows
                // selectList membership at bind time.
                holder.checkImg.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
                holder.checkImg.setSelected(selectList.contains(path));
            }
        }

        @Override
        public int getItemCount() {
            return imgList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView img;
            ImageView checkImg;

            Holder(View view) {
                super(view);
                img = view.findViewById(R.id.img);
                checkImg = view.findViewById(R.id.check_img);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because rows shift when a photo is
                        // inserted at index 1.
                        int position = getAdapterPosition();
                        String path = imgList.get(position);
                        if (Constants.camera_url.equals(path)) {
                            takePhoto();
                        } else if (type == 1) {
                            selectPhoto(path);
                        } else if (selectList.contains(path)) {
                            selectList.remove(path);
                            showSelectCount();
                            // Only this row is rebound; the title count was already refreshed by
                            // showSelectCount.
                            notifyItemChanged(position);
                        } else if (selectList.size() >= maxSize) {
                            showTxt("最多选择" + maxSize + "张图片");
                        } else {
                            selectList.add(path);
                            showSelectCount();
                            notifyItemChanged(position);
                        }
                    }
                });
            }
        }
    }
}
