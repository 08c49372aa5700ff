/*
 * Lets the user pick a city from the airport list fetched from the server and hands the chosen
 * CityBean back to the calling screen under "data". onCreate builds the list, adapter and title
 * bar first, then calls loadData. The success callback of loadData refills the shared cityList in
 * place, sorts it and refreshes the adapter. The adapter holds that same list object, so it sees
 * the new content without being given it again. A tap on a city name reaches the anonymous
 * listener with the row position, which indexes cityList before the result is set and the screen
 * closes.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.CityBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择城市:机场城市按拼音排序,按首字母分组,选中后以"data"(CityBean)返回
 */
public class ChooseCityActivity extends BaseActivity {

    private TitleView myTitleview;
    private RecyclerView cityRecyclerview;
    /**
     * Shared with CityAdapter by reference; it is only cleared and refilled, never replaced, so
     * the adapter always points at the current data.
     */
    private ArrayList<CityBean> cityList;
    private CityAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        myTitleview = findViewById(R.id.my_titleview);
        cityRecyclerview = findViewById(R.id.city_recyclerview);

        cityList = new ArrayList<>();
        // Row positions equal list indexes because the adapter adds no extra rows; the letter
        // header sits inside the same row as its city.
        adapter = new CityAdapter(this, cityList, new IOnRecyclerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Passing a CityBean as an extra requires it to be Serializable or Parcelable; the
                // caller reads it back under the key "data".
                intent.putExtra("data", cityList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cityRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        cityRecyclerview.setAdapter(adapter);

        myTitleview.setLeftBtnClickListener(new backListener());
        loadData();
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().getAirport()
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Clearing first means a repeated load replaces the earlier entries
                        // instead of appending duplicates.
                        cityList.clear();
                        cityList.addAll(JSON.parseArray(resultBean.getContent(), CityBean.class));
                        // Sorting uses CityBean's natural order. onBindViewHolder only compares
                        // each row with the one before it, so a letter header appears once per
                        // group only when equal first letters end up next to each other.
                        Collections.sort(cityList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Static nested class, so it reaches the activity only through the passed Context and holds no
     * implicit outer reference.
     */
    private static class CityAdapter extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<CityBean> list;
        private IOnRecyclerItemListener mOnRecyclerItemListener;

        CityAdapter(Context context, ArrayList<CityBean> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
            this.context = context;
            this.list = list;
            this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_choose_city, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            Holder holder = (Holder) viewHolder;
            CityBean bean = list.get(position);
            // Letters are upper-cased on both sides of the comparison, so "b" and "B" count as the
            // same group and show as "B".
            String letter = Utils.getValue(bean.getFirst_letter()).toUpperCase();
            // 每组的第一个城市上方显示首字母
            if (position == 0 || !letter.equals(Utils.getValue(list.get(position - 1).getFirst_letter()).toUpperCase())) {
                holder.letterTv.setVisibility(View.VISIBLE);
                holder.letterTv.setText(letter);
            } else {
                // GONE is needed because holders are recycled; a holder that showed a header for
                // an earlier row must hide it again.
                holder.letterTv.setVisibility(View.GONE);
            }
            holder.nameTv.setText(bean.getName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private class Holder extends RecyclerView.ViewHolder {
            TextView letterTv, nameTv;

            Holder(View v) {
                super(v);
                letterTv = v.findViewById(R.id.letter_tv);
                nameTv = v.findViewById(R.id.name_tv);
                // Only the name view is clickable, so a tap on the letter header selects nothing.
                nameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the position at click time rather than bind
                        // time, so it still matches cityList after refreshes.
                        mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }
}
