/*
 * Binds each map in the caller's list to one news row: the "litpic" image with the default icon as
 * placeholder, then the title, description and add time. The holder only caches its views and
 * attaches no listener, so handling taps is left to whatever wraps this adapter.
 */
package com.lanlalor.interesttravel.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻资讯列表（点击由 RecyclerAdapterWithHF 处理）
 */
public class NewAdapter extends RecyclerView.Adapter<NewAdapter.Holder> {

    private Context context;
    /**
     * Shared with the caller, not copied. Whoever changes it must notify the adapter.
     */
    private ArrayList<HashMap<String, String>> list;
    private GlideUtils glideUtils;

    public NewAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap<String, String> map = list.get(position);
        // Uses the same loader and default icon as the home section cards.
        glideUtils.loadImage(map.get("litpic"), holder.img, R.mipmap.icon_default1);
        holder.titleTv.setText(Utils.getValue(map.get("title")));
        holder.instrTv.setText(Utils.getValue(map.get("description")));
        // "addtime" is shown as delivered, with no date formatting here.
        holder.dateTv.setText(Utils.getValue(map.get("addtime")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView titleTv;
        TextView instrTv;
        TextView dateTv;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            titleTv = view.findViewById(R.id.title_tv);
            instrTv = view.findViewById(R.id.instr_tv);
            dateTv = view.findViewById(R.id.date_tv);
        }
    }
}
