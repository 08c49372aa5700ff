/*
 * Lists the user's products in a RecyclerView, one row for each map in a list the caller owns.
 * onBindViewHolder loads the cover image through GlideUtils with a placeholder, then copies order
 * count, price total, status, title, description and unit price into the row. A row click passes
 * the view and its adapter position to the listener.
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
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MyProductAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * Created once from the context in the constructor, so every bound row shares this helper
     * instead of building a new one.
     */
    private GlideUtils glideUtils;

    public MyProductAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        glideUtils = new GlideUtils(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_product, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = ((Holder) viewHolder);
        HashMap<String, String> map = list.get(position);

        // The litpic value is passed as the image source, with the mipmap as the fallback image.
        glideUtils.loadImage(map.get("litpic"), holder.img, R.mipmap.icon_default3);

        holder.totalCountTv.setText(map.get("ding_num"));
        holder.totalPriceTv.setText(map.get("price_num"));
        holder.statusTv.setText(map.get("status_name"));

        holder.titleTv.setText(map.get("title"));
        holder.instrTv.setText(map.get("description"));
        // A price of "99" shows as "¥99/人"; the other fields are shown as stored.
        holder.priceTv.setText("¥" + map.get("price") + "/人");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.total_count_tv)
        TextView totalCountTv;
        @BindView(R.id.total_price_tv)
        TextView totalPriceTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.instr_tv)
        TextView instrTv;
        @BindView(R.id.price_tv)
        TextView priceTv;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION (-1) if the row was removed before the click
                    // was handled.
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
