/*
 * Shows a row of month labels in which one can be selected. setData sets how many months exist,
 * and onBindViewHolder labels each row from its position and marks it selected when it equals
 * selectPosition. A click stores the new position, redraws every row, and then tells the listener.
 */
package com.lanlalor.interesttravel.ui.me.myproduct.adapter;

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

public class MyProductMonthAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Integer> monthList;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * -1 means no month is selected, so no row is marked until a click or a call to
     * setSelectPosition.
     */
    private int selectPosition = -1;

    public MyProductMonthAdapter(Context context, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        monthList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_product_month, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = ((Holder) viewHolder);
        // Position 0 shows "1月" and position 11 shows "12月". Only the list's size is used; its
        // stored values are never read.
        holder.monthTv.setText(String.valueOf(position + 1) + "月");
        holder.monthTv.setSelected(selectPosition == position);
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    /**
     * Refills the list with 0 to size-1 and does not notify, so the caller has to refresh the
     * adapter for the new count to show.
     */
    public void setData(int size) {
        monthList.clear();
        for (int i=0; i<size; i++) {
            monthList.add(i);
        }
    }

    /**
     * Only records the index; the highlight changes after the caller refreshes the adapter.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView monthTv;

        public Holder(View v) {
            super(v);

            monthTv = v.findViewById(R.id.month_tv);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = getAdapterPosition();
                    // Redraws every row, so the month that was selected before loses its state
                    // while the clicked one gains it.
                    notifyDataSetChanged();
                    mOnRecyclerItemListener.onItemClick(v, selectPosition);
                }
            });
        }
    }
}
