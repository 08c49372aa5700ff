/*
 * Lists the fare options of one flight, with one row per string map showing its cabin name and
 * price. This is the map shape that DataUtils.parseList builds. A tap only reports the row's
 * adapter position to the listener, which resolves it in the same list, and the adapter keeps no
 * selection state.
 */
package com.lanlalor.interesttravel.ui.ticket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windwolf.utils.MathUtils;
import com.lanlalor.interesttravel.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 航班详情的报价列表,点击一行去预订
 */
public class TicketDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    public TicketDetailAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ticket_detail, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        HashMap<String, String> map = list.get(position);
        holder.cabinTv.setText(map.get("cabinName"));
        // The price arrives here already as text, so it is passed to MathUtils.formatMoney
        // unchanged and prefixed with "¥".
        holder.priceTv.setText("¥" + MathUtils.formatMoney(map.get("showPrice")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView cabinTv, priceTv;

        public Holder(View v) {
            super(v);
            cabinTv = v.findViewById(R.id.cabin_tv);
            priceTv = v.findViewById(R.id.price_tv);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
