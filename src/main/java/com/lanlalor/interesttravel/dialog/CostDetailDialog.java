/*
 * Builds a cost breakdown inside a full-width dialog. Each of the three set*Data methods clears
 * the content_ll container and then appends rows in a fixed order, using addTitle for headline
 * rows and addItem for per-person rows. Prices arrive as strings, are parsed with
 * StringUtil.stringToDouble where sums or checks are needed, and pass through
 * MathUtils.formatMoney before display. contentLl is looked up only in onCreate, which Dialog runs
 * during the first show, so the set*Data methods must be called after show. A tap on root_layout
 * dismisses the dialog.
 */
package com.lanlalor.interesttravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;

/**
 * desc:费用明细弹窗
 */
public class CostDetailDialog extends Dialog {


    /**
     * Container the set*Data methods fill; it stays null until onCreate has run.
     */
    private LinearLayout contentLl;
    //订单类型
    private int type;


    /**
     * All three constructors apply R.style.dialog; the theme and type arguments are not passed on.
     */
    public CostDetailDialog(Context context) {
        super(context, R.style.dialog);
    }

    public CostDetailDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    public CostDetailDialog(Context context, int theme, int type) {
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cost_detail);

        // This is the only place contentLl is assigned, so a set*Data call made before the first
        // show finds it null.
        contentLl = findViewById(R.id.content_ll);

        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows air ticket costs: an adult block and a child block, each only when its head count is
     * above zero, then an optional postage row. Each block's title carries (price + tax) × count.
     * For example, price "1000", tax "50" and 2 adults give a title from formatMoney("2100.0"),
     * followed by fare and tax rows of the form "¥" + formatted price + "X2人".
     */
    public void setTicketData(String ticketAdultPrice, String ticketAdultTax, int adultNum, String ticketChildPrice, String ticketChildTax, int childNum, String ticketLogisticsFee) {
        // Clearing first means a repeat call replaces the breakdown instead of appending to it.
        contentLl.removeAllViews();
        //计算机票成人价格总计
        if (adultNum > 0) {
            double ticketAdultPriceD = StringUtil.stringToDouble(ticketAdultPrice);
            double ticketAdultTaxD = StringUtil.stringToDouble(ticketAdultTax);
            // Per-person fare plus tax, multiplied by head count; the two rows below show the
            // per-person parts separately.
            double ticketAdultPriceSumD = (ticketAdultPriceD + ticketAdultTaxD) * adultNum;
            addTitle("成人", MathUtils.formatMoney(String.valueOf(ticketAdultPriceSumD)));
            addItem("票价", MathUtils.formatMoney(String.valueOf(ticketAdultPriceD)), adultNum);
            addItem("机建+燃油", MathUtils.formatMoney(String.valueOf(ticketAdultTaxD)), adultNum);
        }
        //计算机票儿童价格总计
        if (childNum > 0) {
            double ticketChildPriceD = StringUtil.stringToDouble(ticketChildPrice);
            double ticketChildTaxD = StringUtil.stringToDouble(ticketChildTax);
            double ticketChildPriceSumD = (ticketChildPriceD + ticketChildTaxD) * childNum;
            addTitle("儿童", MathUtils.formatMoney(String.valueOf(ticketChildPriceSumD)));
            addItem("票价", MathUtils.formatMoney(String.valueOf(ticketChildPriceD)), childNum);
            addItem("燃油", MathUtils.formatMoney(String.valueOf(ticketChildTaxD)), childNum);
        }
        // The postage row is added only when the string passes StringUtil.isNull and parses above
        // zero, so a fee of "0" adds no row.
        if (!StringUtil.isNull(ticketLogisticsFee) && StringUtil.stringToDouble(ticketLogisticsFee) > 0) {
            addTitle("邮费", MathUtils.formatMoney(ticketLogisticsFee));
        }
    }

    /**
     * Shows tour line costs. A title carries the total, followed by per-head rows for adults,
     * seniors and children whose counts are above zero. Optional rows for the single-room
     * supplement, postage, discount and U-coin come last. Discount and U-coin use the subtracting
     * title form, so a discountPrice of "30" is shown as "-¥" + formatMoney("30").
     */
    public void setLineData(String lineAdultPrice, int lineAdultNum, String lineOldPrice, int lineOldNum,
                            String lineChildPrice, int lineChildNum, String lineTotalPrice,
                            String singleDifferPrice, String lineLogisticsPrice, String discountPrice
            , String costUPrice) {
        contentLl.removeAllViews();

        // The title shows lineTotalPrice exactly as passed. It is not the sum of the rows below it,
        // which show unit price times head count.
        addTitle("线路费用", MathUtils.formatMoney(lineTotalPrice));
        double lineAdultPriceD = StringUtil.stringToDouble(lineAdultPrice);
        if (lineAdultNum > 0) {
            addItem("成人", MathUtils.formatMoney(String.valueOf(lineAdultPriceD)), lineAdultNum);
        }
        if (lineOldNum > 0) {
            addItem("老人", MathUtils.formatMoney(String.valueOf(StringUtil.stringToDouble(lineOldPrice))), lineOldNum);
        }
        if (lineChildNum > 0) {
            addItem("儿童", MathUtils.formatMoney(String.valueOf(StringUtil.stringToDouble(lineChildPrice))), lineChildNum);
        }

        // Each optional row follows the same rule: the string must be present and parse above
        // zero, otherwise the row is omitted.
        if (!StringUtil.isNull(singleDifferPrice) && StringUtil.stringToDouble(singleDifferPrice) > 0) {
            addTitle("单房差", MathUtils.formatMoney(singleDifferPrice));
        }
        if (!StringUtil.isNull(lineLogisticsPrice) && StringUtil.stringToDouble(lineLogisticsPrice) > 0) {
            addTitle("邮费", MathUtils.formatMoney(lineLogisticsPrice));
        }

        if (!StringUtil.isNull(discountPrice) && StringUtil.stringToDouble(discountPrice) > 0) {
            // Passing true selects the "-¥" prefix, so the discount reads as an amount taken off.
            addTitle("优惠金额", MathUtils.formatMoney(discountPrice), true);
        }


        if (!StringUtil.isNull(costUPrice) && StringUtil.stringToDouble(costUPrice) > 0) {
            addTitle("U币", MathUtils.formatMoney(costUPrice), true);
        }

    }

    /**
     * Shows ticket change costs. A change-fee title with per-head rows for adults and children
     * comes first, then a cabin-upgrade title with price-difference rows. Both titles are always
     * added. The difference rows appear only when their price parses above zero, and they reuse
     * adultCount and childCount as multipliers.
     */
    public void setChangeData(String adultPrice, int adultCount, String childPrice, int childCount, String lineTransferFee
            ,String difftAdultPrice, String difftChildPrice,String cabinPrice) {
        contentLl.removeAllViews();
        addTitle("改签手续费", MathUtils.formatMoney(lineTransferFee));

        if (adultCount > 0) {
            // Prices here go to formatMoney as given, without the stringToDouble step the other
            // methods use.
            addItem("成人", MathUtils.formatMoney(String.valueOf(adultPrice)), adultCount);
        }
        if (childCount > 0) {
            addItem("儿童", MathUtils.formatMoney(String.valueOf(childPrice)), childCount);
        }

        addTitle("升舱费", MathUtils.formatMoney(cabinPrice));
        if (!StringUtil.isNull(difftAdultPrice) && StringUtil.stringToDouble(difftAdultPrice)>0) {
            addItem("成人", MathUtils.formatMoney(String.valueOf(difftAdultPrice)), adultCount);
        }
        if (!StringUtil.isNull(difftChildPrice) && StringUtil.stringToDouble(difftChildPrice)>0) {
            addItem("儿童", MathUtils.formatMoney(String.valueOf(difftChildPrice)), childCount);
        }

    }

    /**
     * Headline row without a minus sign.
     */
    private void addTitle(String title, String price) {
        addTitle(title, price, false);
    }
    /**
     * Inflates item_cost_detail1 and fills in name and price. needSubtract chooses "-¥" over "¥"
     * as the prefix, so price "30" with true shows "-¥30". Rows are appended to the end, so calls
     * must come in display order.
     */
    private void addTitle(String title, String price, boolean needSubtract) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cost_detail1, null);
        TextView nameTv = view.findViewById(R.id.name_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        nameTv.setText(title);
        if(needSubtract){
            priceTv.setText("-¥" + price);
        }else{
            priceTv.setText("¥" + price);
        }

        contentLl.addView(view);
    }

    /**
     * Per-person row from item_cost_detail2, with text "¥" + price + "X" + num + "人"; for example,
     * price "800" and num 3 read "¥800X3人".
     */
    private void addItem(String title, String price, int num) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cost_detail2, null);
        TextView nameTv = view.findViewById(R.id.name_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        nameTv.setText(title);
        priceTv.setText("¥" + price + "X" + num + "人");

        contentLl.addView(view);
    }


    /**
     * 重写show方法，使该dialog宽度占满屏幕
     */
    @Override
    public void show() {
        // The first call runs onCreate, so the layout exists before the window is resized below.
        super.show();
        Window window = getWindow();
        // Zeroing the decor padding and setting MATCH_PARENT width stretches the dialog across the
        // screen, while its height still follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
    }


}
