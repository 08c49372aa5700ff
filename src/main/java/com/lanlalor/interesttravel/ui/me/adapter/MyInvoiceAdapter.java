/*
 * Binds invoice-title maps to swipe rows and keeps one chosen row in selectPosition. Each Holder
 * wires three click targets. A tap on the content view records the row as chosen, unless flag is
 * "1", and redraws every row so only that row's choose image is selected. Taps on the name or on
 * the delete view are passed on with the row position, and the host reads the final choice through
 * getSelectPosition. flag and the listener are fixed at construction and read by every holder.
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
 * Invoice titles as swipe rows. The name and the delete menu go to the listener; a tap on the rest
 * of the row chooses it when the list is opened for picking.
 */
public class MyInvoiceAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * "1" manages the list only, so nothing is chosen and the choose image is hidden.
     */
    private String flag = "";
    /**
     * Receives both name and delete taps, so it must tell them apart by the view it is given.
     */
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * -1 means no row is chosen.
     */
    private int selectPosition = -1;

    public MyInvoiceAdapter(Context context, ArrayList<HashMap<String, String>> list, String flag, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.flag = flag;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_invoice, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> info = list.get(position);
        Holder itemHolder = (Holder) holder;
        itemHolder.nameTv.setText(info.get("title"));
        itemHolder.typeTv.setText(info.get("typename"));
        // Each row compares its own position, so after a full refresh only one row is selected.
        // For example, with selectPosition 2, rows 0, 1 and 3 show unselected.
        itemHolder.chooseImg.setSelected(selectPosition == position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View contentView;
        TextView nameTv;
        TextView typeTv;
        ImageView chooseImg;
        View itemDelete;

        public Holder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.smContentView);
            nameTv = itemView.findViewById(R.id.name_tv);
            typeTv = itemView.findViewById(R.id.type_tv);
            chooseImg = itemView.findViewById(R.id.choose_img);
            itemDelete = itemView.findViewById(R.id.item_delete);
            // flag never changes after construction, so visibility is decided once per holder, not
            // on every bind.
            chooseImg.setVisibility(("1".equals(flag)) ? View.GONE : View.VISIBLE);
            contentView.setOnClickListener(this);
            nameTv.setOnClickListener(this);
            itemDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == contentView) {
                if (!"1".equals(flag)) {
                    // getAdapterPosition gives -1 if the tap lands while an update is pending,
                    // which here reads as nothing chosen.
                    selectPosition = getAdapterPosition();
                    // A full refresh rather than a single-item update, so the previously chosen
                    // row is also redrawn unselected.
                    notifyDataSetChanged();
                }
            } else {
                // Both nameTv and itemDelete land here, and the position lets the listener find
                // the map in list.
                mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
