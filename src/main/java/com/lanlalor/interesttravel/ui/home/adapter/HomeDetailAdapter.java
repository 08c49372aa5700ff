/*
 * Shows one home-page section as a row of cards, each with an image, a title and, except for
 * guides, a price. The viewPosition given at construction controls both the price display and
 * where a tap leads: 5 opens the guide detail screen, and every other value opens the line detail
 * screen. The caller's list is read by index both when a card is bound and when it is tapped.
 */
package com.lanlalor.interesttravel.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.strategy.StrategyDetailActivity;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页各栏目横向列表
 *
 * viewPosition 1国内旅游，3国外旅游，4精选旅游（线路），5旅游攻略
 */
public class HomeDetailAdapter extends RecyclerView.Adapter<HomeDetailAdapter.Holder> {

    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * Section code from the caller. Only 5 is tested, so all other values behave the same way.
     */
    private int viewPosition;
    private GlideUtils glideUtils;

    public HomeDetailAdapter(Context context, ArrayList<HashMap<String, String>> list, int viewPosition) {
        this.context = context;
        this.list = list;
        this.viewPosition = viewPosition;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_detail, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap<String, String> map = list.get(position);
        glideUtils.loadImage(map.get("litpic"), holder.img, R.mipmap.icon_default1);
        holder.titleTv.setText(Utils.getValue(map.get("title")));
        // 攻略没有价格
        if (viewPosition == 5) {
            // Within one adapter viewPosition never changes, so either every card hides its price
            // or every card shows it.
            holder.priceTv.setVisibility(View.GONE);
        } else {
            holder.priceTv.setVisibility(View.VISIBLE);
            // The yen sign is prefixed to whatever Utils.getValue returns for "price".
            holder.priceTv.setText("¥" + Utils.getValue(map.get("price")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView titleTv;
        TextView priceTv;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            titleTv = view.findViewById(R.id.title_tv);
            priceTv = view.findViewById(R.id.price_tv);
            // The listener is attached once per holder but reads the position at click time. A
            // recycled holder therefore opens the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> item = list.get(getAdapterPosition());
                    if (viewPosition == 5) {
                        Intent intent = new Intent(context, StrategyDetailActivity.class);
                        intent.putExtra("id", item.get("id"));
                        intent.putExtra("title", item.get("title"));
                        intent.putExtra("url", item.get("model_url"));
                        // Guides pass their "detail_url" as the share address, whereas notes
                        // opened from search pass "share_url".
                        intent.putExtra("share_url", item.get("detail_url"));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LineDetailActivity.class);
                        // Lines get only the id extra. Guides also get title and page addresses.
                        intent.putExtra("id", item.get("id"));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
