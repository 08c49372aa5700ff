/*
 * Adapts an image-path list into a RecyclerView grid of square cells built in code, where two
 * marker entries (Constants.add_url and Constants.camera_url) draw fixed add and camera icons and
 * any other entry is loaded through GlideUtils with a delete button on top. Taps are routed
 * outward: marker cells and delete buttons call the ImgOnclickListener, while a real image opens
 * ImageBrowseActivity with the list minus the markers. The cell width is computed once in the
 * constructor from the screen width, the margin and the span count. setDelIsVisible only changes a
 * flag read during binding, so it shows once rows are bound again.
 */
package com.lanlalor.interesttravel.ui.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlalor.interesttravel.IntTraApplication;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.ui.common.ImageBrowseActivity;
import com.zj.util.GlideUtils;

import java.util.ArrayList;

public class GridImgAdapter extends RecyclerView.Adapter {
    /**
     * Replaced in the constructor by the caller's list, so the adapter and the caller share one
     * list and changes made by the caller are seen on the next bind.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Rebuilt on every image tap from a clone of imgList, so it reflects the list at tap time.
     */
    private ArrayList<String> selectList = new ArrayList<>();

    private boolean isVisible = true;
    private Context context;
    private ImgOnclickListener mOnClickListener;
    private GlideUtils glideUtils;
    private int imgWidth;
    private int delImgWidth;

    /**
     * margin is the total horizontal space subtracted from the screen width before dividing by
     * spanCount; a spanCount of 0 would throw an ArithmeticException at the division.
     */
    public GridImgAdapter(Context context, ArrayList<String> imgList, ImgOnclickListener listener, int spanCount, int margin) {
        this.context = context;
        this.imgList = imgList;
        this.mOnClickListener = listener;
        glideUtils = new GlideUtils(context);
        // Integer division, e.g. a 1080 px screen, margin 60 and spanCount 4 give (1080 - 60) / 4
        // = 255 px per square cell.
        imgWidth = (IntTraApplication.SCREEN_WIDTH - margin) / spanCount;
        delImgWidth = (int) context.getResources().getDimension(R.dimen.layout_dimen_60);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is built without XML; ViewHolder depends on the add order here, image at child
        // 0 and delete button at child 1.
        RelativeLayout layoutView = new RelativeLayout(context);
        layoutView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView item_img = new ImageView(context);
        item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item_img.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
        layoutView.addView(item_img);

        ImageView item_delete = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(delImgWidth, delImgWidth);
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.layout_dimen_15), (int) context.getResources().getDimension(R.dimen.layout_dimen_20), 0);
        // Pins the delete button to the top-right corner, inset by the top and right margins set
        // above.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item_delete.setLayoutParams(params);
        item_delete.setBackgroundResource(R.drawable.btn_qingchu_select);
        layoutView.addView(item_delete);

        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        String uri = imgList.get(position);

        // Marker entries are matched by string equality, so a real path equal to a marker would be
        // drawn as the add or camera icon.
        if (uri.equals(Constants.add_url)) {
            viewHolder.item_delete.setVisibility(View.GONE);
            viewHolder.item_img.setImageResource(R.mipmap.pic_add);
            viewHolder.item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.addImgClick(v);
                }
            });
        } else if (uri.equals(Constants.camera_url)) {
            viewHolder.item_delete.setVisibility(View.GONE);
            viewHolder.item_img.setImageResource(R.mipmap.pic_camera);
            viewHolder.item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.cameraImgClick(v);
                }
            });
        } else {
            viewHolder.item_delete.setVisibility(View.VISIBLE);
            viewHolder.item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Working on a copy keeps the removal of the markers from changing the
                    // adapter's own list.
                    selectList = (ArrayList<String>) imgList.clone();
                    selectList.remove(Constants.add_url);
                    selectList.remove(Constants.camera_url);
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("list", selectList);
                    // position is the index in imgList as bound, markers included.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            glideUtils.loadImage(uri, viewHolder.item_img);
            // The visibility set at the start of this branch is overridden here, so the delete
            // button's final state on image cells follows isVisible.
            viewHolder.item_delete.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        // Attached on every cell, marker cells included, where the button is hidden; the position
        // captured is the one from this bind.
        viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.delImgClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid instead of an exception.
        return imgList == null ? 0 : imgList.size();
    }

    public void setDelIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * Looks up the two views by child index, matching the order in which onCreateViewHolder adds
     * them.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_img;
        private ImageView item_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layoutView = (RelativeLayout) itemView;
            item_img = (ImageView) layoutView.getChildAt(0);
            item_delete = (ImageView) layoutView.getChildAt(1);
        }
    }

    public interface ImgOnclickListener {
        void delImgClick(View view, int position);

        void addImgClick(View view);

        void cameraImgClick(View view);
    }
}
