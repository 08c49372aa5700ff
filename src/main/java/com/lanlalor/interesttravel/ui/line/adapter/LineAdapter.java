/*
 * Renders travel-line cards from string maps: a cover image, tag text, title, a strip of icons,
 * the date, a struck-through original price and the current price. Icons are fetched as bitmaps
 * from the map's icon_list, scaled to a fixed height and appended to the holder's LinearLayout as
 * each load finishes. Taps on a row's reserve button go to the listener passed to the constructor,
 * along with the holder's adapter position.
 */
package com.lanlalor.interesttravel.ui.line.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class LineAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private GlideUtils glideUtils;
    /**
     * This receives reserve-button taps. It must be non-null, because the Holder's click handler
     * calls it without a check.
     */
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    public LineAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        glideUtils = new GlideUtils(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_line, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> hashMap = list.get(position);
        final Holder mHolder = (Holder) holder;
        // The cover falls back to icon_default1 when passed to loadImage alongside the litpic URL.
        glideUtils.loadImage(hashMap.get("litpic"), mHolder.img,R.mipmap.icon_default1);
        // line_tag is a format string, filled first with satisfyscore and then with recommendnum.
        mHolder.tagTv.setText(String.format(context.getResources().getString(R.string.line_tag), hashMap.get("satisfyscore"), hashMap.get("recommendnum")));
        mHolder.titleTv.setText(hashMap.get("title"));

        // Holders are recycled, so icons added for an earlier row must be removed before this
        // row's icons load, and a late load for an earlier row is dropped (the tag is its list).
        mHolder.tagImgLl.removeAllViews();
        final ArrayList<HashMap<String, String>> iconList = new ArrayList<>();
        mHolder.tagImgLl.setTag(iconList);
        // parseList fills iconList from the icon_list string. The loop then starts one
        // asynchronous bitmap load per entry, so icons are appended in the order their loads
        // finish, not in list order.
        DataUtils.parseList(hashMap.get("icon_list"), iconList);
        for (int i = 0; i < iconList.size(); i++) {
            Glide.with(context).asBitmap().load(iconList.get(i).get("picurl")).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // This is a reference comparison, so only the exact list created by this bind
                    // passes.
                    if (mHolder.tagImgLl.getTag() != iconList) return;
                    // scale the icon width so its height matches layout_dimen_45
                    int width = (int) (bitmap.getWidth() / (bitmap.getHeight()
                            / context.getResources().getDimension(R.dimen.layout_dimen_45)));
                    // Worked example: a 200×100 bitmap with layout_dimen_45 at 50 px gives 100 /
                    // 50 = 2, so width = 200 / 2 = 100 px. The float division keeps the ratio, and
                    // the cast then truncates it.
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                    // A right margin of layout_dimen_30 separates consecutive icons.
                    lp.rightMargin=(int) context.getResources().getDimension(R.dimen.layout_dimen_30);
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageBitmap(bitmap);
                    mHolder.tagImgLl.addView(imageView);
                }
            });
        }

        mHolder.dateTv.setText(String.format(context.getResources().getString(R.string.line_date), hashMap.get("linedate")));
        // Utils.getValue's result gets a ¥ prefix for the original price, which the Holder draws
        // struck through.
        mHolder.oldPriceTv.setText("¥" + Utils.getValue(hashMap.get("storeprice")));
        // setPriceFontSize receives two sizes, t7 and t3, each converted from a dimension to whole
        // pixels.
        Utils.setPriceFontSize(mHolder.newPriceTv, hashMap.get("price"), (int) context.getResources().getDimension(R.dimen.t7), (int) context.getResources().getDimension(R.dimen.t3));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder is an inner, non-static class so that its click handler can reach
     * mOnRecyclerItemListener.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tag_tv)
        TextView tagTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.tag_img_ll)
        LinearLayout tagImgLl;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.old_price_tv)
        TextView oldPriceTv;
        @BindView(R.id.new_price_tv)
        TextView newPriceTv;
        @BindView(R.id.reserve_tv)
        TextView reserveTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The flags are set once per holder rather than per bind, because the paint keeps them
            // across recycled rows. setFlags replaces the paint's existing flags with
            // strike-through plus anti-alias.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            reserveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // place rather than the position it was bound at.
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
