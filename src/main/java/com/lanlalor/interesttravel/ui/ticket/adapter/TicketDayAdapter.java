/*
 * Backs a horizontal strip of days, with one cell per DayBean and one selected cell. The selection
 * lives in this adapter: callers can read it back or set it, and a tap updates it, redraws every
 * cell and only then calls the listener. Because of that order, a listener calling
 * getSelectPosition already sees the new day.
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
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.IOnRecyclerItemListener;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 横向日期条：每格显示日期、星期和当日价格。type "1" 机票列表，"2" 线路详情（无价格的日期显示"--"）。
 * 点击时先记下选中位置再回调。
 */
public class TicketDayAdapter extends RecyclerView.Adapter {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private Context context;
    private ArrayList<DayBean> list;
    private String type;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * The default is 0, so the first day is highlighted until another is chosen or set.
     */
    private int selectPosition;

    public TicketDayAdapter(Context context, ArrayList<DayBean> list, String type, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ticket_day, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        DayBean bean = list.get(position);
        holder.dateTv.setText(Utils.autoGenericCode(String.valueOf(bean.getMonth())) + "-" + Utils.autoGenericCode(String.valueOf(bean.getDay())));
        // getWeek: 1 周日 ... 7 周六
        holder.weekTv.setText(bean.getWeek() >= 1 && bean.getWeek() <= 7 ? WEEKS[bean.getWeek() - 1] : "");
        if (bean.getPrice() > 0) {
            // The double goes through its decimal string, which drops trailing zeros: 680.0 shows
            // "¥680" and 680.5 shows "¥680.5". toPlainString keeps 680 from printing as "6.8E+2",
            // which stripTrailingZeros alone would produce.
            holder.priceTv.setText("¥" + new BigDecimal(String.valueOf(bean.getPrice())).stripTrailingZeros().toPlainString());
        } else {
            // A price of zero or below counts as having no price.
            holder.priceTv.setText("2".equals(type) ? "--" : "");
        }
        holder.itemView.setSelected(selectPosition == position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Does not redraw; notify the adapter afterwards.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView weekTv;
        TextView priceTv;

        public Holder(View v) {
            super(v);
            dateTv = v.findViewById(R.id.date_tv);
            weekTv = v.findViewById(R.id.week_tv);
            priceTv = v.findViewById(R.id.price_tv);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder that is being removed, or is not yet laid out, has no adapter
                    // position. Ignoring its tap keeps -1 out of both selectPosition and the
                    // listener.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectPosition = position;
                    notifyDataSetChanged();
                    mOnRecyclerItemListener.onItemClick(v, position);
                }
            });
        }
    }
}
