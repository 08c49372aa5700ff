/*
 * Displays orders, each a map of string fields, as rows in a RecyclerView. onCreateViewHolder
 * inflates the same row layout for every position and wraps it in a Holder. onBindViewHolder reads
 * the map at that position, branches on typeid into tour, flight or fallback handling, and then
 * branches on the status code to set the icon, labels, colours and visible action buttons. Taps on
 * either of a Holder's two action buttons go to the listener passed to the constructor, together
 * with the tapped view and the row position.
 */
package com.lanlalor.interesttravel.ui.me.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The order rows, one map per order. This is the caller's list reference, not a copy, so a
     * caller that changes it must notify the adapter before the next layout pass.
     */
    private ArrayList<HashMap<String, String>>  list;
    /**
     * Receives taps on either action button; Holder.onClick calls it.
     */
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    public OrderAdapter( Context context, ArrayList<HashMap<String, String>>  list,   IOnRecyclerItemListener  mOnRecyclerItemListener) {
        this.context =  context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params resolve. viewType is ignored because all rows share one
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, viewGroup, false);
        return new Holder(view);
    }

    /**
     * Every branch sets or resets each view it may touch, because a holder is reused across rows
     * of different types and states and otherwise keeps what the previous row showed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> hashMap = list.get(position);
            // This cast holds because onCreateViewHolder only ever returns a Holder.
            Holder holder = (Holder) viewHolder;
            //1、13: 旅游订单  21: 机票订单
        if ("1".equals(hashMap.get("typeid"))
                || "13".equals(hashMap.get("typeid"))) {
            //旅游订单
            holder.orderImg.setImageResource(R.mipmap.icon_dd_ly);
            holder.orderTypeTv.setText("旅游");

            holder.orderNoTv.setText(hashMap.get("ordersn"));
            // The label is shown again here because a recycled holder may still have INVISIBLE
            // from a completed tour row or GONE from the fallback branch.
            holder.orderStatusTv.setVisibility(View.VISIBLE);


            // Every optional part is reset before the status checks, so no buttons, finish image
            // or price carry over from a reused holder. Each status branch below then turns on
            // only the parts it needs.
            holder.finishImg.setVisibility(View.GONE);
            holder.operationLl.setVisibility(View.GONE);
            holder.operationTv.setVisibility(View.GONE);
            holder.operationTv1.setVisibility(View.GONE);
            holder.priceTv.setText("");
            // 0待确认 1待付款 2待消费 3已取消 4已退款 5已完成 6退款中

            String status = hashMap.get("status");
            // Putting the constant first means a missing status (null) falls through to the
            // unknown-status label instead of throwing.
            if ("0".equals(status)) {
                holder.orderStatusTv.setText("待确认");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c4));
            }else if ("1".equals(status)) {
                holder.orderStatusTv.setText("待付款");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c3));

                // The action row and each button inside it have separate visibility, and both must
                // be visible for a button to appear.
                holder.operationLl.setVisibility(View.VISIBLE);

                holder.operationTv.setText("去支付");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_red);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c3));
            }else if ("2".equals(status)) {
                holder.orderStatusTv.setText("待消费");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));

                holder.operationLl.setVisibility(View.VISIBLE);

                // Tour statuses 2 and 5 use both buttons; statuses 1 and 3 use only operationTv,
                // and the rest show none.
                holder.operationTv1.setText("申请退款");
                holder.operationTv1.setVisibility(View.VISIBLE);
                holder.operationTv1.setBackgroundResource(R.drawable.btn_fillet_line_green);
                holder.operationTv1.setTextColor(ContextCompat.getColor(context, R.color.c1));

                holder.operationTv.setText("确认消费");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_green);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c1));

            }else if ("3".equals(status)) {
                holder.orderStatusTv.setText("已取消");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c4));

                holder.operationLl.setVisibility(View.VISIBLE);

                holder.operationTv.setText("删除");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_green);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            }else if ("4".equals(status)) {
                holder.orderStatusTv.setText("已退款");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            }else if ("5".equals(status)) {

                // Completed orders show the finish image in place of the text status. INVISIBLE,
                // unlike GONE, keeps the label's space in the layout.
                holder.orderStatusTv.setVisibility(View.INVISIBLE);
                holder.finishImg.setVisibility(View.VISIBLE);

                // If Utils.getValue of ispinlun yields "1", the grey already-reviewed label is
                // shown; any other result shows the orange review prompt.
                if ("1".equals(Utils.getValue(hashMap.get("ispinlun")))) {
                    holder.operationLl.setVisibility(View.VISIBLE);
                    holder.operationTv1.setText("已点评");
                    holder.operationTv1.setVisibility(View.VISIBLE);
                    holder.operationTv1.setBackgroundResource(R.drawable.btn_fillet_gary1);
                    holder.operationTv1.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.operationLl.setVisibility(View.VISIBLE);
                    holder.operationTv1.setText("去点评");
                    holder.operationTv1.setVisibility(View.VISIBLE);
                    holder.operationTv1.setBackgroundResource(R.drawable.btn_fillet_line_orange);
                    holder.operationTv1.setTextColor(ContextCompat.getColor(context, R.color.c5));
                }
                holder.operationTv.setText("删除");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_green);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            }else if ("6".equals(status)) {
                holder.orderStatusTv.setText("退款中");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            } else {
                holder.orderStatusTv.setText("未知状态");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c3));
            }
            holder.nameTv.setText(hashMap.get("name"));
            int aduNum = StringUtil.stringToInt(hashMap.get("dingnum"));
            int oldNum = StringUtil.stringToInt(hashMap.get("oldnum"));
            int chiNum = StringUtil.stringToInt(hashMap.get("childnum"));
            // The traveller count is the sum of the three headcount fields. For example, dingnum
            // "2", oldnum "1" and childnum "0" give 3, which appears after the time followed by 人.
            int sum = aduNum + oldNum + chiNum;
            // String concatenation turns a missing time value into the text "null".
            holder.instrTv.setText(hashMap.get("time") + " " + sum + "人");


        } else if ("21".equals(hashMap.get("typeid"))) {
            //机票订单
            holder.orderImg.setImageResource(R.mipmap.icon_dd_fj);
            holder.orderTypeTv.setText("机票");

            holder.orderNoTv.setText(hashMap.get("ordersn"));
            holder.orderStatusTv.setVisibility(View.VISIBLE);


            // The same reset as in the tour branch, needed for the same holder-reuse reason.
            holder.finishImg.setVisibility(View.GONE);
            holder.operationLl.setVisibility(View.GONE);
            holder.operationTv.setVisibility(View.GONE);
            holder.operationTv1.setVisibility(View.GONE);
            holder.priceTv.setText("");

            // Flight codes 0, 1, 3 and 4 get the same labels and colours as tour orders, but 2, 5
            // and 6 name different states here, and 7, 8, 40 and 42 occur only for flights.
            String status = hashMap.get("status");
            if ("0".equals(status)) {
                holder.orderStatusTv.setText("待确认");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c4));
            }else if ("1".equals(status)) {
                holder.orderStatusTv.setText("待付款");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c3));

                holder.operationLl.setVisibility(View.VISIBLE);

                holder.operationTv.setText("去支付");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_red);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c3));
            }else if ("2".equals(status)) {
                // This state has no button, so the reset above leaves the action row hidden.
                holder.orderStatusTv.setText("出票中");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));


            }else if ("3".equals(status)) {
                holder.orderStatusTv.setText("已取消");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c4));

                holder.operationLl.setVisibility(View.VISIBLE);

                holder.operationTv.setText("删除");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_green);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            }else if ("4".equals(status)) {
                holder.orderStatusTv.setText("已退款");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));

            }else if ("5".equals(status)) {

                // Unlike the tour branch, status 5 keeps the text status and never shows the
                // finish image.
                holder.orderStatusTv.setText("已出票");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            }else if ("6".equals(status)) {
                holder.orderStatusTv.setText("退票处理中");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            }else if ("7".equals(status)) {
                holder.orderStatusTv.setText("票已退待退款");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c4));
            }else if ("8".equals(status)) {
                holder.orderStatusTv.setText("出票失败");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c3));

                holder.operationLl.setVisibility(View.VISIBLE);

                // The refund action for a flight uses operationTv, whereas tour status 2 puts its
                // refund action on operationTv1.
                holder.operationTv.setText("申请退款");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_red);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c3));
            }else if ("40".equals(status)) {
                holder.orderStatusTv.setText("改签受理中");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));

                holder.operationLl.setVisibility(View.VISIBLE);

                holder.operationTv.setText("改签详情");
                holder.operationTv.setVisibility(View.VISIBLE);
                holder.operationTv.setBackgroundResource(R.drawable.btn_fillet_line_green);
                holder.operationTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            }else if ("42".equals(status)) {
                holder.orderStatusTv.setText("改签完成");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c1));
            } else {
                holder.orderStatusTv.setText("未知状态");
                holder.orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.c3));
            }
            holder.nameTv.setText(hashMap.get("name"));

            int aduNum = StringUtil.stringToInt(hashMap.get("dingnum"));
            int oldNum = StringUtil.stringToInt(hashMap.get("oldnum"));
            int chiNum = StringUtil.stringToInt(hashMap.get("childnum"));
            int sum = aduNum + oldNum+chiNum;
            // With time "T", dpt_date "D", arr_date "A", a sum of 2 and flight_num "F", the text
            // is "T D-A 2张" followed by a line break and "F", so the flight number sits on a
            // second line.
            holder.instrTv.setText(hashMap.get("time")+" "+hashMap.get("dpt_date")+"-"+hashMap.get("arr_date")+" "+sum+"张\n"+ hashMap.get("flight_num"));
        }else {
            // A typeid other than 1, 13 or 21, including a missing one, gets a generic label, with
            // no icon, status, details or action row, besides its own order number and name.
            holder.orderTypeTv.setText("未知订单");
            // Clears any icon left on a recycled row. Hiding operationLl below also hides both
            // buttons inside it.
            holder.orderImg.setImageDrawable(null);
            holder.orderNoTv.setText(hashMap.get("ordersn"));
            holder.nameTv.setText(hashMap.get("name"));
            holder.instrTv.setText("");
            holder.finishImg.setVisibility(View.GONE);
            holder.operationLl.setVisibility(View.GONE);
            // GONE removes the status label from the layout; both typed branches set it back to
            // VISIBLE.
            holder.orderStatusTv.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count reflects the caller's changes as soon as
        // they are made.
        return list.size();
    }
    /**
     * Holds the views for one order row. As an inner class it reaches the adapter's listener field
     * directly.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.order_img)
        ImageView orderImg;
        @BindView(R.id.order_type_tv)
        TextView orderTypeTv;
        @BindView(R.id.order_no_tv)
        TextView orderNoTv;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.instr_tv)
        TextView instrTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.img_rl)
        RelativeLayout imgRl;
        @BindView(R.id.operation_tv1)
        TextView operationTv1;
        @BindView(R.id.operation_tv)
        TextView operationTv;
        @BindView(R.id.operation_ll)
        LinearLayout operationLl;
        @BindView(R.id.finish_img)
        ImageView finishImg;

        public Holder(View itemView) {
            super(itemView);
            // This must run before the listener lines, because the view fields stay null until
            // bind fills them from the row layout.
            ButterKnife.bind(this, itemView);
            // Only the two action buttons forward clicks; taps elsewhere on the row do not reach
            // the listener.
            operationTv.setOnClickListener(this);
            operationTv1.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // The listener tells the two buttons apart by v. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) when the row no longer maps to a position, for example
            // during removal, and that value is passed on unchanged.
            mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());


        }
    }



}
