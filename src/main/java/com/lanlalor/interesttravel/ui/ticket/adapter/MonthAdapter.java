/*
 * Lists a calendar's months as a row of tappable labels, one label per inner list of days, and
 * tracks which label is highlighted. Each label is built from the first day in its month's list. A
 * tap records the tapped position, rebinds every row so that only that label stays selected, and
 * then reports the position to the listener.
 */
package com.lanlalor.interesttravel.ui.ticket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.DayBean;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;

/**
 * 日历的月份栏,每项是一个月的日期列表
 */
public class MonthAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The outer index is the adapter position. Each inner list must hold at least one day, because
     * binding reads element 0 for the year and month.
     */
    private ArrayList<ArrayList<DayBean>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * -1 matches no adapter position, so no month is highlighted until one is tapped or set.
     */
    private int selectPosition = -1;

    public MonthAdapter(Context context, ArrayList<ArrayList<DayBean>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_calendar_month, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        DayBean bean = list.get(position).get(0);
        // The year and month print as plain numbers followed by 年 and 月, so month 5 shows as "5月"
        // with no leading zero.
        holder.monthTv.setText(bean.getYear() + "年" + bean.getMonth() + "月");
        holder.monthTv.setSelected(selectPosition == position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 只记录选中项,不刷新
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
                    // The position is stored before the full refresh, so the rebind highlights the
                    // new row and clears the previously selected one.
                    selectPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    mOnRecyclerItemListener.onItemClick(v, selectPosition);
                }
            });
        }
    }
}
