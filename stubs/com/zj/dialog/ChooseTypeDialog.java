/*
 * Stand-in for the zj helper library's ChooseTypeDialog (not served by any registry): a list of TypeBean rows at the
 * bottom of the screen. A tap on a row calls the item listener with the row's position; with the change style on
 * (the default) the tapped row also becomes the checked one, and the checked row is drawn in the second of the text
 * colours. The list may be set or changed while the dialog shows.
 */
package com.zj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zj.bean.TypeBean;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;

public class ChooseTypeDialog extends Dialog {
    private ArrayList<TypeBean> list = new ArrayList<>();
    private IOnRecyclerItemListener onItemClickListener;
    private boolean changeStyle = true;
    private int normalColor = 0xFF333333;
    private int checkedColor = 0xFF19B37B;
    private LinearLayout rowsLl;
    private ArrayList<TextView> rowTvs = new ArrayList<>();

    public ChooseTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);
        rowsLl = new LinearLayout(context);
        rowsLl.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rowsLl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(IOnRecyclerItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<TypeBean> getList() {
        return list;
    }

    public void setList(ArrayList<TypeBean> list) {
        this.list = list;
        refresh();
    }

    /** Whether a tapped row becomes the checked one and the checked row is coloured. */
    public void setChangeStyle(boolean changeStyle) {
        this.changeStyle = changeStyle;
        updateColors();
    }

    /** Colour resource ids: the normal text colour and the checked row's. */
    public void setTextColors(int[] colorResIds) {
        normalColor = ContextCompat.getColor(getContext(), colorResIds[0]);
        checkedColor = ContextCompat.getColor(getContext(), colorResIds[1]);
        updateColors();
    }

    @Override
    public void show() {
        refresh();
        super.show();
    }

    private void refresh() {
        rowsLl.removeAllViews();
        rowTvs.clear();
        Context context = getContext();
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE5E5E5);
                rowsLl.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView rowTv = new TextView(context);
            rowTv.setText(list.get(i).getName());
            rowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rowTv.setGravity(Gravity.CENTER);
            final int position = i;
            rowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeStyle) {
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).setCheck(j == position);
                        }
                        updateColors();
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            rowsLl.addView(rowTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            rowTvs.add(rowTv);
        }
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < rowTvs.size(); i++) {
            rowTvs.get(i).setTextColor(changeStyle && list.get(i).isCheck() ? checkedColor : normalColor);
        }
    }
}
