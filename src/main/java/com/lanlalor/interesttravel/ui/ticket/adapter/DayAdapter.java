/*
 * Draws one month as grid cells, with leading blank cells so that the first day falls in its
 * weekday column. Binding and clicks both map a cell position to a list index by subtracting
 * getOffset. A click on an enabled day stores it in selectDay, redraws every cell so the old
 * highlight clears, and then reports the day's index to the listener. setSelectDay and setData
 * only change state and leave the redraw to the caller.
 */
package com.lanlalor.interesttravel.ui.ticket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.DayBean;
import com.zj.view.IOnRecyclerItemListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 一个月的日期表格(7列,周日在前)。月初前补空格,点击回调的position是该日在当月列表中的下标。
 * 今天之前的日期不可选;线路(isTicket为false)只有有套餐价格的日期可选。
 */
public class DayAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<DayBean> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * Used in isEnable. When false, a day also needs a non-empty package group (getPropgroup) to
     * be selectable.
     */
    private boolean isTicket;
    /**
     * Compared by year, month and day rather than by reference, so it still matches after setData
     * swaps in new DayBean objects for the same month.
     */
    private DayBean selectDay;
    /**
     * Drops needless decimals: 120.0 shows as 120 and 99.50 as 99.5.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.##");

    public DayAdapter(Context context, ArrayList<DayBean> list, IOnRecyclerItemListener mOnRecyclerItemListener, boolean isTicket) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.isTicket = isTicket;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        // Example: a month whose first day has week 4 gives an offset of 3, so positions 0 to 2
        // are blanks and position 3 is list index 0.
        int index = position - getOffset();
        if (index < 0) {
            holder.dayTv.setText("");
            holder.priceTv.setText("");
            // Blank cells are reset on every bind because their holders may be recycled from real
            // days that were selected or enabled.
            holder.itemView.setSelected(false);
            holder.itemView.setEnabled(false);
            return;
        }
        DayBean bean = list.get(index);
        holder.dayTv.setText(bean.isToday() ? "今天" : String.valueOf(bean.getDay()));
        // A price of zero or below shows no price text.
        holder.priceTv.setText(bean.getPrice() > 0 ? "¥" + priceFormat.format(bean.getPrice()) : "");
        holder.itemView.setSelected(isSelect(bean));
        holder.itemView.setEnabled(isEnable(bean));
    }

    @Override
    public int getItemCount() {
        // An empty month yields no cells at all, not even blanks.
        return list.isEmpty() ? 0 : getOffset() + list.size();
    }

    /**
     * 当月1日之前的空格数,week为1(周日)时不补
     */
    private int getOffset() {
        return list.isEmpty() ? 0 : list.get(0).getWeek() - 1;
    }

    private boolean isEnable(DayBean bean) {
        return bean.isAfterToday() && (isTicket || !StringUtil.isNull(bean.getPropgroup()));
    }

    private boolean isSelect(DayBean bean) {
        // Checked field by field, so a null selection matches no cell.
        return selectDay != null && selectDay.getYear() == bean.getYear()
                && selectDay.getMonth() == bean.getMonth() && selectDay.getDay() == bean.getDay();
    }

    /**
     * 替换显示的月份,需再刷新
     */
    public void setData(ArrayList<DayBean> list) {
        // Keeps the passed list by reference and leaves selectDay alone, so a selection from
        // another month simply matches no cell.
        this.list = list;
    }

    public DayBean getSelectDay() {
        return selectDay;
    }

    /**
     * 只记录选中日期,不刷新
     */
    public void setSelectDay(DayBean selectDay) {
        this.selectDay = selectDay;
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView dayTv, priceTv;

        public Holder(View v) {
            super(v);
            dayTv = v.findViewById(R.id.day_tv);
            priceTv = v.findViewById(R.id.price_tv);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition() - getOffset();
                    // Skips blank cells, a position of -1 while a layout is pending, and disabled
                    // days, so only selectable days change the selection.
                    if (index < 0 || index >= list.size() || !isEnable(list.get(index))) {
                        return;
                    }
                    selectDay = list.get(index);
                    // A full refresh is used because both the old and the new selected cells need
                    // redrawing, and their positions are not tracked.
                    notifyDataSetChanged();
                    // The list index, not the adapter position, is passed, so the caller can use
                    // it directly on the month's list.
                    mOnRecyclerItemListener.onItemClick(v, index);
                }
            });
        }
    }
}
