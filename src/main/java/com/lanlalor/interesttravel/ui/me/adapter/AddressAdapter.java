/*
 * Lists region choices as rows showing each map's "name", and reports each tap to a listener along
 * with the row's position. The public constructor uses the standard address row. The
 * package-private one accepts another layout, which must still contain a name_tv view.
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
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The options of the region picker's next level, one row per map, showing its "name".
 */
public class AddressAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * Layout inflated for every row. Without a name_tv view, nameTv is null and binding fails on
     * setText.
     */
    private int layoutId;

    public AddressAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this(context, list, mOnRecyclerItemListener, R.layout.item_address);
    }

    AddressAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener, int layoutId) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).nameTv.setText(list.get(position).get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTv;

        public Holder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            // The whole row is the click target, so the listener receives the row view rather than
            // the text view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects any inserts or removals made
            // since the row was bound.
            mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
        }
    }
}
