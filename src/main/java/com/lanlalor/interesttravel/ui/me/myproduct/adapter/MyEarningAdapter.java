/*
 * Shows one earnings record per row of a RecyclerView, using one string-keyed map per row. The
 * list is held by reference, so getItemCount follows the caller's list and any change to it needs
 * a notify call from the caller. onCreateViewHolder inflates each row, onBindViewHolder fills it,
 * and a click reports the holder's adapter position to the listener.
 */
package com.lanlalor.interesttravel.ui.me.myproduct.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MyEarningAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The same list object the constructor received; each map supplies the keys that
     * onBindViewHolder reads.
     */
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    public MyEarningAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_earning, parent, false);
        return new MyEarningAdapter.Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> map = list.get(position);
        MyEarningAdapter.Holder holder = ((MyEarningAdapter.Holder) viewHolder);

        // A type of "1" selects the referral style, which has its own icon and label and hides the
        // instruction line. Any other value, including a missing type, takes the other branch.
        // Rows are recycled, so each branch sets the visibility itself.
        if("1".equals(map.get("type"))) {
            holder.typeImg.setImageResource(R.mipmap.tjrtb);
            holder.typeTv.setText("推荐人员");

            holder.instrTv.setVisibility(View.GONE);
        }else {
            holder.typeImg.setImageResource(R.mipmap.icon_dd_fj);
            holder.typeTv.setText("机票推荐");

            holder.instrTv.setVisibility(View.VISIBLE);
            // Example: productname "A", dingnum "2" and price "300" give "A 2张  金额 ¥300". A
            // missing key shows up as the text null through string concatenation.
            holder.instrTv.setText(
                    map.get("productname") + " " +
                            map.get("dingnum") + "张" + "  " +
                            "金额 ¥" +
                            map.get("price")
            );
        }

        holder.titleTv.setText(map.get("product_name"));
        holder.earningTv.setText("收益：" + map.get("income") + "元");
        holder.dateTv.setText(map.get("create_time"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_img)
        ImageView typeImg;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.earning_tv)
        TextView earningTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.instr_tv)
        TextView instrTv;
        @BindView(R.id.date_tv)
        TextView dateTv;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item left
                    // the adapter before the click was handled, and that value is passed on
                    // unchanged.
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
