/*
 * Shows guide and travel-note entries, each a string-keyed map, as rows of a RecyclerView.
 * onCreateViewHolder inflates one item layout and wraps it in a Holder whose views ButterKnife
 * binds. onBindViewHolder then copies map values into those views, loading the cover and avatar
 * through GlideUtils and parsing the nested "member" string into a second map for the author
 * fields. The adapter keeps the list passed to its constructor, so rows and count follow that
 * list.
 */
package com.lanlalor.interesttravel.ui.strategy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StrategyAdapter extends RecyclerView.Adapter {
    /**
     * Each entry maps keys such as "title", "type" and "mod_time" to strings; a missing key makes
     * get return null, which is passed straight to the views.
     */
    private ArrayList<HashMap<String, String>> list;
    private Context context;
    private GlideUtils glideUtils;

    public StrategyAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
        // One GlideUtils is created per adapter and reused for every bound row.
        glideUtils = new GlideUtils(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item its layout params from parent
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_strategy, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        // position indexes straight into list, so the list must not shrink without the adapter
        // being notified.
        HashMap<String, String> hashMap = list.get(position);
        Holder holder = (Holder) h;
        glideUtils.loadImage(hashMap.get("litpic"), holder.coverImg, R.mipmap.icon_default1);
        // "member" holds the author as a string that DataUtils turns into its own map, whose
        // "litpic" and "nickname" fill the avatar and name.
        HashMap<String,String> userHashMap = DataUtils.parseDatas(hashMap.get("member"));
        glideUtils.loadHead(userHashMap.get("litpic"),holder.userHeadImg);
        holder.userNameTv.setText(userHashMap.get("nickname"));
        holder.readCountTv.setText(hashMap.get("shownum"));
        holder.nameTv.setText(hashMap.get("title"));
        holder.instrTv.setText(hashMap.get("description"));
        // type "1" is a guide, anything else a travel note
        if ("1".equals(hashMap.get("type"))) {
            // Rows are recycled, so both branches set text, colour and background; otherwise a
            // reused view would keep the other type's styling.
            holder.strategyTv.setText("攻略");
            holder.strategyTv.setTextColor(ContextCompat.getColor(context,R.color.c5));
            holder.strategyTv.setBackgroundResource(R.drawable.btn_fillet_line_orange);
        } else {
            holder.strategyTv.setText("游记");
            holder.strategyTv.setTextColor(ContextCompat.getColor(context,R.color.c1));
            holder.strategyTv.setBackgroundResource(R.drawable.btn_fillet_line_green);
        }
        holder.dateTv.setText(hashMap.get("mod_time"));
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list's current size on each call.
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.cover_img)
        ImageView coverImg;
        @BindView(R.id.tag_tv)
        TextView tagTv;
        @BindView(R.id.user_head_img)
        ImageView userHeadImg;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.read_count_tv)
        TextView readCountTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.instr_tv)
        TextView instrTv;
        @BindView(R.id.strategy_tv)
        TextView strategyTv;
        @BindView(R.id.date_tv)
        TextView dateTv;

        public Holder(View view) {
            super(view);
            // Binding must come before the next line, because tagTv is only assigned by
            // ButterKnife.
            ButterKnife.bind(this, view);
            // The tag is hidden for every row but still takes its layout space, since INVISIBLE is
            // used rather than GONE.
            tagTv.setVisibility(View.INVISIBLE);
        }
    }


}
