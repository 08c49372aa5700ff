/*
 * Lists option names in a RecyclerView, with one item_line_screen_item1 row per map showing the
 * map's kindname value. Rows have no click handling or selection state. The list is kept by
 * reference and read on every bind and count.
 */
package com.lanlalor.interesttravel.ui.line.adapter;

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

public class LineScreenItemAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is held as passed, so callers must notify the adapter after changing it.
     */
    private ArrayList<HashMap<String, String>> list;

    public LineScreenItemAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_line_screen_item1, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        Holder mHolder = (Holder) holder;
        // A map without kindname yields null from get, and setText shows null as empty text.
        mHolder.nameTv.setText(list.get(i).get("kindname"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The holder looks up its single text view once with findViewById, instead of on every bind.
     */
    private class Holder extends RecyclerView.ViewHolder {
        TextView nameTv;

        public Holder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
        }
    }
}
