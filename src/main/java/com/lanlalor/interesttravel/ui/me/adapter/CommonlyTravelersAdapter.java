/*
 * Shows saved travelers. Each row gives the contact name, the card type and number, and a choose
 * mark driven by the item's "is_select" flag. The type string, fixed at construction, decides
 * whether the choose mark appears at all. The body, the name and the delete view of a row all
 * share one click handler that reports the same position, so only the view passed along
 * distinguishes them.
 */
package com.lanlalor.interesttravel.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saved travelers as swipe rows. A tap on the name, on the delete menu or on the rest of the row
 * goes to the listener with the tapped view, which tells them apart by id.
 */
public class CommonlyTravelersAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * "1" only views and edits, so the choose image is hidden. Other types pick rows.
     */
    private String type = "";

    /**
     * A null type leaves the choose mark visible, because "1".equals(null) is false.
     */
    public CommonlyTravelersAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener, String type) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commonly_travelers, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> info = list.get(position);
        Holder itemHolder = (Holder) holder;
        itemHolder.nameTv.setText(info.get("linkman"));
        // For example, cardtype "ID" and idcard "123" show "ID 123". A missing key shows as "null"
        // through string concatenation.
        itemHolder.cardTv.setText(info.get("cardtype") + " " + info.get("idcard"));
        // Selection state lives in the data, so every bind resets a recycled holder. Any value
        // other than "1", including a missing key, shows as unselected.
        itemHolder.chooseImg.setSelected("1".equals(info.get("is_select")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View contentView;
        TextView nameTv;
        TextView cardTv;
        ImageView chooseImg;
        View itemDelete;

        public Holder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.smContentView);
            nameTv = itemView.findViewById(R.id.name_tv);
            cardTv = itemView.findViewById(R.id.card_tv);
            chooseImg = itemView.findViewById(R.id.choose_img);
            itemDelete = itemView.findViewById(R.id.item_delete);
            // Decided once per holder when it is created, which holds because type never changes
            // after construction.
            chooseImg.setVisibility(("1".equals(type)) ? View.GONE : View.VISIBLE);
            contentView.setOnClickListener(this);
            // The name sits inside the row body but has its own listener, so taps on it arrive
            // with nameTv rather than contentView.
            nameTv.setOnClickListener(this);
            // Taps on the delete view go through the same onClick and report the same position.
            itemDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
        }
    }
}
