/*
 * Lists message maps in a RecyclerView, one item_message row per map. onCreateViewHolder inflates
 * a row and wraps it in a Holder, which looks up its three TextViews once. onBindViewHolder then
 * copies the "title", "addtime" and "content" values into a recycled row each time it comes on
 * screen. The list is read live by position and by size, so the two must agree whenever the
 * RecyclerView asks.
 */
package com.lanlalor.interesttravel.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's messages, one row per map: title, time and content.
 */
public class MessageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, not copied, so whoever changes this list must also notify the adapter
     * before the next layout, or positions and size drift apart.
     */
    private ArrayList<HashMap<String, String>> list;

    public MessageAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, because the RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A key missing from the map gives null, and TextView shows null text as empty, so a
        // partial map leaves blank fields rather than failing.
        HashMap<String, String> info = list.get(position);
        // The cast holds because onCreateViewHolder creates only Holder instances.
        Holder itemHolder = (Holder) holder;
        itemHolder.titleTv.setText(info.get("title"));
        itemHolder.dateTv.setText(info.get("addtime"));
        itemHolder.contentTv.setText(info.get("content"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The views are found once per inflated row, so binding on scroll does no findViewById work.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView dateTv;
        TextView contentTv;

        public Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            dateTv = itemView.findViewById(R.id.date_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
        }
    }
}
