/*
 * Shows saved addresses, each a string map, in a RecyclerView and forwards taps on a row's
 * default, edit and delete labels to a listener with the row's position. One stored selected
 * position drives only the selected state of each row's choose image. The flag decides, when a
 * holder is created, whether that image is shown at all.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class UsualAddressAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * -1 means no row is selected, because no adapter position is negative.
     */
    private int selectPosition = -1;
    private String flag = "";

    public UsualAddressAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener, String flag) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.flag = flag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_usual_address, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> info = list.get(position);
        Holder itemHolder = (Holder) holder;
        // Absent keys become the text "null" when concatenated; for example, receiver "A" with no
        // phone shows "A null".
        itemHolder.nameTv.setText(info.get("receiver") + " " + info.get("phone"));
        itemHolder.addressTv.setText(info.get("province") + info.get("city") + info.get("address"));
        // Using "1".equals treats a missing is_default as not default, with no null check.
        itemHolder.defaultTv.setSelected("1".equals(info.get("is_default")));
        itemHolder.chooseImg.setSelected(selectPosition == position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the index; a row's choose image changes only when that row is rebound, so the
     * caller must notify the adapter afterwards.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.default_tv)
        TextView defaultTv;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.del_tv)
        TextView delTv;
        @BindView(R.id.choose_img)
        ImageView chooseImg;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // flag is read once per holder, at creation: with "1" the choose image is hidden on
            // every row.
            chooseImg.setVisibility(("1".equals(flag)) ? View.GONE : View.VISIBLE);
            defaultTv.setOnClickListener(this);
            editTv.setOnClickListener(this);
            delTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it follows moves made since binding. The
            // clicked view is passed so the listener can tell default, edit and delete apart by
            // id.
            mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
        }
    }
}
