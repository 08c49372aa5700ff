/*
 * Adapts a list of string maps into search result rows, drawing each row either as a card with a
 * strip of tag icons or as a note card with author avatar, name and date. One adapter-wide type
 * value, changed through setType, chooses the layout for every row. onCreateViewHolder and
 * onBindViewHolder both read that value, so the holder built and the cast made at bind time agree.
 * Images load through GlideUtils and Glide, and taps go to the listener passed in, together with
 * the row's adapter position.
 */
package com.lanlalor.interesttravel.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索界面列表适配器
 */

public class SearchAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied: the caller's later changes show up after a notify call, and
     * getItemCount reads its size directly.
     */
    private ArrayList<HashMap<String,String>> list;
    /**
     * Called from both holders' click listeners, so it must not be null when a row is tapped.
     */
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    /**
     * Every row uses this one view type, whatever its position. 1 selects item_search1 and
     * LineHolder; any other value selects item_search2 and NoteHolder.
     */
    private int type=1;

    private GlideUtils glideUtils;

    public SearchAdapter(Context context, ArrayList<HashMap<String,String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        glideUtils=new GlideUtils(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 1 maps to LineHolder. Every other view type, including 0 or negative values, falls
        // through to NoteHolder.
        if (viewType==1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_search1, parent, false);
            return new LineHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search2, parent, false);
            return new NoteHolder(view);
        }
    }

    /**
     * Reads the map at this position and fills whichever holder type getItemViewType reports, so
     * the cast below matches the holder that onCreateViewHolder built from the same type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String,String> map=list.get(position);
        if (getItemViewType(position)==1){
            LineHolder lineHolder= (LineHolder) holder;
            glideUtils.loadImage(map.get("litpic"),lineHolder.img,R.mipmap.icon_default1);
            lineHolder.titleTv.setText(map.get("title"));

            // Holders are recycled, so the tag icons from the row bound earlier must be removed
            // before this row's icons are added, and that row's late loads dropped: the icon row is
            // tagged with the icon list of the bind it shows.
            lineHolder.tagImgLl.removeAllViews();
            ArrayList<HashMap<String,String>> icon_list=new ArrayList<HashMap<String,String>>();
            lineHolder.tagImgLl.setTag(icon_list);
            DataUtils.parseList(map.get("icon_list"),icon_list);
            for (int i=0;i<icon_list.size();i++){
                Glide.with(context)
                        .asBitmap()
                        .load(icon_list.get(i).get("picurl"))
                        .into(new SimpleTarget<Bitmap>() {
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (lineHolder.tagImgLl.getTag() != icon_list) return;
                                // 在这里得到bitmap
                                float height= context.getResources().getDimension(R.dimen.layout_dimen_45);
                                float ratio=resource.getHeight()/height;
                                int width= (int) (resource.getWidth()/ratio);
                                ImageView imageView=new ImageView(context);
                                // Only the width is fixed here; the height follows the strip, and
                                // FIT_CENTER keeps the bitmap inside it.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                params.rightMargin=(int)context.getResources().getDimension(R.dimen.layout_dimen_30);
                                imageView.setLayoutParams(params);
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setImageBitmap(resource);
                                // Icons are appended as their loads finish, so their order in the
                                // strip can differ from the order in icon_list.
                                lineHolder.tagImgLl.addView(imageView);
                            }
                        });
            }

        }else {
            NoteHolder noteHolder= (NoteHolder) holder;
            glideUtils.loadImage(map.get("litpic"),noteHolder.img,R.mipmap.icon_default1);
            noteHolder.titleTv.setText(map.get("title"));

            // The member value is parsed into its own map; the avatar and nickname come from it,
            // while the date comes from the row map.
            HashMap<String,String> memberMap=DataUtils.parseDatas(map.get("member"));
            glideUtils.loadHead(memberMap.get("litpic"),noteHolder.headImg);
            noteHolder.nameTv.setText(memberMap.get("nickname"));
            noteHolder.dateTv.setText(map.get("mod_time"));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    class NoteHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.date_tv)
        TextView dateTv;

        public NoteHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated NoteHolder binding before the click
            // listener is set.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so it follows the row's current
                    // place; it is RecyclerView.NO_POSITION when the holder has no position.
                    mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }

    class LineHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.tag_img_ll)
        LinearLayout tagImgLl;

        public LineHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same tap handling as NoteHolder: the listener gets the tapped view and its
                    // current adapter position.
                    mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Changes the type for every row at once; nothing here notifies the RecyclerView of the
     * change.
     */
    public void setType(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }
}
