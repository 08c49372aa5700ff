/*
 * Shows comments in a RecyclerView, with one item_comment row for each map in the supplied list.
 * Each map is read by string key for the avatar URL, time, author name, score and text, and
 * onBindViewHolder copies these into the Holder's views. ButterKnife fills those view fields when
 * a Holder is created. The list is kept by reference, so callers change it and then notify the
 * adapter.
 */
package com.lanlalor.interesttravel.ui.line.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is held as passed and read live by getItemCount and by binding, so callers must
     * notify the adapter after changing it.
     */
    private ArrayList<HashMap<String, String>> list;
    private  GlideUtils glideUtils;

    public CommentAdapter(Context context, ArrayList<HashMap<String, String>> list ){
        this.context = context ;
        this.list = list ;
        glideUtils = new GlideUtils(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
       final HashMap<String, String> hashMap = list.get(position);
        Holder mHolder = (Holder) holder;
        glideUtils.loadHead(hashMap.get("member_pic"),mHolder.commentHeadImg);
        mHolder.commentDateTv.setText(hashMap.get("time"));
        mHolder.commentNameTv.setText(hashMap.get("member_name"));
        // The score1 string goes through StringUtil.stringToFloat before it becomes the star
        // rating.
        mHolder.ratingbar.setRating(StringUtil.stringToFloat(hashMap.get("score1")));
        mHolder.commentContentTv.setText(hashMap.get("content"));
        // The divider under the last row is made INVISIBLE rather than GONE, so it keeps its
        // space. For example, with 3 comments only position 2 hides it. Visibility is set on every
        // bind, so a recycled holder never keeps a stale value.
        mHolder.commentItemLineView.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


     class Holder extends RecyclerView.ViewHolder {
         @BindView(R.id.comment_head_img)
         ImageView commentHeadImg;
         @BindView(R.id.comment_date_tv)
         TextView commentDateTv;
         @BindView(R.id.comment_name_tv)
         TextView commentNameTv;
         @BindView(R.id.ratingbar)
         RatingBar ratingbar;
         @BindView(R.id.comment_content_tv)
         TextView commentContentTv;
         @BindView(R.id.comment_item_line_view)
         View commentItemLineView;
          public Holder(View view) {
              super(view);
              // This fills the @BindView fields through the matching Holder_ViewBinding, and it
              // throws if any id is absent from item_comment.
              ButterKnife.bind(this, view);
          }
      }
}
