/*
 * Shows one row per flight, with departure and arrival times, airports with their terminals,
 * duration, a flight line, price and cabin. The adapter keeps the caller's list reference rather
 * than its own, so the rows follow whatever order the caller gives that list. A tap hands the
 * row's adapter position to the listener, which resolves it in that same list.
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
import com.lanlalor.interesttravel.model.FlightBean;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;

/**
 * 机票列表
 */
public class TicketAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the caller's own list. After re-sorting or refilling it, the caller must notify the
     * adapter before the rows change.
     */
    private ArrayList<FlightBean> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    //是否携带儿童
    private boolean isHaveChild;

    public TicketAdapter(Context context, ArrayList<FlightBean> list, IOnRecyclerItemListener mOnRecyclerItemListener, boolean isHaveChild) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.isHaveChild = isHaveChild;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        FlightBean bean = list.get(position);
        holder.startTimeTv.setText(bean.getDptTime());
        holder.endTimeTv.setText(bean.getArrTime());
        // The terminal text is appended directly after the airport name, with no separator between
        // them.
        holder.startAirportTv.setText(bean.getDptAirport() + Utils.getValue(bean.getDptTerminal()));
        holder.endAirportTv.setText(bean.getArrAirport() + Utils.getValue(bean.getArrTerminal()));
        holder.flightTimesTv.setText(bean.getFlightTimes());
        // The carrier code and flight number run together, followed by " | " and the type name. A
        // direct flight's line ends here.
        String flight = Utils.getValue(bean.getCarrier()) + Utils.getValue(bean.getFlightNum()) + " | " + Utils.getValue(bean.getFlightTypeFullName());
        if (bean.isStop()) {
            // A stopping flight gains a third part: " | 经停" followed by the stop airport's name.
            flight += " | 经停" + Utils.getValue(bean.getStopAirportName());
        }
        holder.flightTv.setText(flight);
        // showPrice is a double, so String.valueOf gives text such as "1200.0" before
        // MathUtils.formatMoney formats it.
        holder.priceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(bean.getShowPrice())));
        holder.cabinTv.setText(bean.getCabinName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView startTimeTv, endTimeTv, startAirportTv, endAirportTv, flightTimesTv, flightTv, priceTv, cabinTv;

        public Holder(View v) {
            super(v);
            startTimeTv = v.findViewById(R.id.start_time_tv);
            endTimeTv = v.findViewById(R.id.end_time_tv);
            startAirportTv = v.findViewById(R.id.start_airport_tv);
            endAirportTv = v.findViewById(R.id.end_airport_tv);
            flightTimesTv = v.findViewById(R.id.flight_times_tv);
            flightTv = v.findViewById(R.id.flight_tv);
            priceTv = v.findViewById(R.id.price_tv);
            cabinTv = v.findViewById(R.id.cabin_tv);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the view together with the current adapter position,
                    // not the position the row was bound at.
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
