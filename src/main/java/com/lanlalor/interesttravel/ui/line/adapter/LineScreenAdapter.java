/*
 * Builds a filter panel as a RecyclerView of sections: one destinations row, one row per attribute
 * bean, one price row and one travel-days row. Each row shows its options in a TagFlowLayout
 * through a LineScreenTagAdapter. Row counts and the isOpenList expand flags are set only in
 * notifyData, so that method must run after construction and after any list change. Each row
 * switches between a height clipped to minHeight and WRAP_CONTENT. The listener handed to each tag
 * adapter, when invoked, posts a check that hides the toggle if the tags fit on one line.
 */
package com.lanlalor.interesttravel.ui.line.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.LineScreenAttrBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class LineScreenAdapter extends RecyclerView.Adapter {
    private Context context;

    private ArrayList<HashMap<String, String>> destinationsList;
    private ArrayList<LineScreenAttrBean> attrList;
    private ArrayList<HashMap<String, String>> priceList;
    private ArrayList<HashMap<String, String>> dateList;

    /**
     * This holds one expand flag per row, indexed by adapter position. It is null until notifyData
     * runs, and until then getItemCount is 0, so no row binds early.
     */
    private Boolean[] isOpenList;

    /**
     * These are the row counts per section. Destinations, price and date are each 0 or 1, while
     * attributes count one per bean. Rows are laid out in that order: destinations, then
     * attributes, then price, then date.
     */
    private int destinationSize, attrSize, priceSize, dateSize;
    private int minHeight;

    public LineScreenAdapter(Context context, ArrayList<HashMap<String, String>> destinationsList, ArrayList<LineScreenAttrBean> attrList, ArrayList<HashMap<String, String>> priceList, ArrayList<HashMap<String, String>> dateList) {
        this.context = context;
        this.destinationsList = destinationsList;
        this.attrList = attrList;
        this.priceList = priceList;
        this.dateList = dateList;
        // collapsed height: one line of text plus padding
        minHeight=(int)(StringUtil.getTxtWidthAndHeight("测试测试",(int)context.getResources().getDimension(R.dimen.t6))[1]+context.getResources().getDimension(R.dimen.layout_dimen_60));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType 1 would inflate the row that holds an inner RecyclerView. Because
        // getItemViewType returns 2 for every position, only FlowHolder rows are created.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_line_screening1, viewGroup, false);
            return new RecyclerHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_line_screening2, viewGroup, false);
            return new FlowHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType always returns 2, so every row is bound as FlowHolder.
        if (getItemViewType(position) != 1) {
            final FlowHolder mHolder = (FlowHolder) holder;

            // Position 0 is the destinations row only when destinationsList is non-empty.
            // Otherwise destinationSize is 0, and position 0 falls to the attribute branch or the
            // branch after it.
            if (position == 0 && !destinationsList.isEmpty()) {
                mHolder.nameTv.setText("目的地");
                // A new tag adapter and listener are created on every bind, including the rebind
                // that follows each toggle tap.
                mHolder.screenItemFlowlayout.setAdapter(new LineScreenTagAdapter(context, destinationsList, 1, new mLoadingLastLineListener(mHolder)));
                // When collapsed, the row shows 展开 with the jt_you icon and clips the flow layout
                // to minHeight. When expanded, it shows 收起 with jt_zhankai and WRAP_CONTENT. The
                // same pattern repeats in every branch below.
                if (!isOpenList[position]) {
                    mHolder.isOpenTv.setText("展开");
                    Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_you);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.isOpenTv.setCompoundDrawables(null, null, drawable, null);
                    // Height is set on every bind in both branches, so a recycled holder never
                    // keeps another row's clipped or expanded height.
                    mHolder.screenItemFlowlayout.getLayoutParams().height = minHeight;
                } else {
                    mHolder.isOpenTv.setText("收起");
                    Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_zhankai);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.isOpenTv.setCompoundDrawables(null,null,drawable,null);
                    mHolder.screenItemFlowlayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else if (position >= destinationSize + attrSize) {
                // With priceList empty, priceSize is 0, this test fails, and the first row past
                // the attributes becomes the days row.
                if (position < destinationSize + attrSize + priceSize) {
                    mHolder.nameTv.setText("价格区间");
                    mHolder.screenItemFlowlayout.setAdapter(new LineScreenTagAdapter(context, priceList, 3, new mLoadingLastLineListener(mHolder)));
                    if (!isOpenList[position]) {
                        mHolder.isOpenTv.setText("展开");
                        Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_you);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mHolder.isOpenTv.setCompoundDrawables(null,null,drawable,null);
                        mHolder.screenItemFlowlayout.getLayoutParams().height = minHeight;
                    } else {
                        mHolder.isOpenTv.setText("收起");
                        Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_zhankai);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mHolder.isOpenTv.setCompoundDrawables(null,null,drawable,null);
                        mHolder.screenItemFlowlayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    mHolder.nameTv.setText("旅游天数");
                    // The days row passes 4 to the tag adapter, where price passes 3 and
                    // destinations pass 1; attribute rows use the constructor without that
                    // argument.
                    mHolder.screenItemFlowlayout.setAdapter(new LineScreenTagAdapter(context, dateList, 4, new mLoadingLastLineListener(mHolder)));
                    if (!isOpenList[position]) {
                        mHolder.isOpenTv.setText("展开");
                        Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_you);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mHolder.isOpenTv.setCompoundDrawables(null,null,drawable,null);
                        mHolder.screenItemFlowlayout.getLayoutParams().height = minHeight;
                    } else {
                        mHolder.isOpenTv.setText("收起");
                        Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_zhankai);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mHolder.isOpenTv.setCompoundDrawables(null,null,drawable,null);
                        mHolder.screenItemFlowlayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            } else {
                // Attribute rows start after the destinations row, so subtracting destinationSize
                // gives the bean index. For example, with destinations present, position 1 reads
                // attrList[0].
                LineScreenAttrBean bean = attrList.get(position - destinationSize);
                mHolder.nameTv.setText(bean.getAttrname());
                mHolder.screenItemFlowlayout.setAdapter(new LineScreenTagAdapter(context, attrList.get(position - destinationSize).getChild(), new mLoadingLastLineListener(mHolder)));
                if (!isOpenList[position]) {
                    mHolder.isOpenTv.setText("展开");
                    Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_you);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.isOpenTv.setCompoundDrawables(null,null,drawable,null);
                    mHolder.screenItemFlowlayout.getLayoutParams().height = minHeight;
                } else {
                    mHolder.isOpenTv.setText("收起");
                    Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.jt_zhankai);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.isOpenTv.setCompoundDrawables(null,null,drawable,null);
                    mHolder.screenItemFlowlayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // This sums the counts stored by notifyData, not the live list sizes, so list changes
        // appear only after notifyData.
        return destinationSize + attrSize + priceSize + dateSize;
    }

    /**
     * Recomputes section counts from the current lists, treating a null or empty list as an absent
     * section. It then resets every row to collapsed and redraws all rows, so earlier expand state
     * is lost.
     */
    public void notifyData() {
        destinationSize = attrSize = priceSize = dateSize = 0;
        if (destinationsList != null && !destinationsList.isEmpty()) {
            destinationSize = 1;
        }
        if (attrList != null && !attrList.isEmpty()) {
            attrSize = attrList.size();
        }
        if (priceList != null && !priceList.isEmpty()) {
            priceSize = 1;
        }
        if (dateList != null && !dateList.isEmpty()) {
            dateSize = 1;
        }

        int size = destinationSize + attrSize + priceSize + dateSize;
        // The array is sized to the row count so that positions index it directly. For example, 1
        // + 3 + 1 + 0 gives 4 flags.
        isOpenList = new Boolean[size];
        for (int i = 0; i < size; i++) {
            isOpenList[i] = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the flow layout, so RecyclerHolder is never created while this returns 2.
        return 2;
    }


    /**
     * This row holds an inner RecyclerView. Its toggle only rebinds the row and flips no flag in
     * isOpenList.
     */
    private class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView isOpenTv;
        RecyclerView screenItemRecyclerview;

        public RecyclerHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
            isOpenTv = view.findViewById(R.id.is_open_tv);
            screenItemRecyclerview = view.findViewById(R.id.screen_item_recyclerview);

            isOpenTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    private class FlowHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView isOpenTv;
        TagFlowLayout screenItemFlowlayout;

        public FlowHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
            isOpenTv = view.findViewById(R.id.is_open_tv);
            screenItemFlowlayout = view.findViewById(R.id.screen_item_flowlayout);
            isOpenTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // This flips the row's flag and rebinds it, so onBindViewHolder redoes the
                    // label, icon and height for the new state.
                    isOpenList[position] = !isOpenList[position];
                    notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Keeps the row's FlowHolder so that the check reads the views of the row that created this
     * listener.
     */
    private class mLoadingLastLineListener implements LoadingLastLineListener {
        FlowHolder mHolder;

        mLoadingLastLineListener(FlowHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void listener() {
            // The check is posted to the flow layout and runs later on the UI thread, not inside
            // the listener call.
            mHolder.screenItemFlowlayout.post(new Runnable() {
                @Override
                public void run() {
                    // hide the toggle when all tags fit on a single line
                    View firstView = mHolder.screenItemFlowlayout.getChildAt(0);
                    // Equal tops for the first and last children mean a single line. The toggle is
                    // then made INVISIBLE, which keeps its space.
                    View lastView = mHolder.screenItemFlowlayout.getChildAt(mHolder.screenItemFlowlayout.getChildCount() - 1);
                    mHolder.isOpenTv.setVisibility(firstView.getTop() == lastView.getTop() ? View.INVISIBLE : View.VISIBLE);
                }
            });

        }
    }

    /**
     * This is the callback given to each LineScreenTagAdapter; invoking it runs the single-line
     * check for that row.
     */
    public interface LoadingLastLineListener {
        void listener();
    }
}
