/*
 * Presents a selectable list of refund reasons, one inflated row per ChangeInfoBean.TgqReasonsBean
 * in change_reason_ll. setList stores the list, and the rows are rebuilt both there (when the
 * views exist) and on every show, so setList must be called before show. Tapping a row records its
 * index in selectPosition and marks only that row selected. It then calls the caller's listener,
 * which can read getSelectPosition. A tap on root_layout dismisses the dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.ChangeInfoBean;

import java.util.List;

/**
 * desc:退款原因
 */
public class RefundReasonDialog extends Dialog {


    @BindView(R.id.change_reason_ll)
    LinearLayout changeReasonLl;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    private View.OnClickListener onClickListener;

    /**
     * Index of the chosen row; -1 means none, so no row starts out selected.
     */
    private int selectPosition = -1;

    /**
     * Must be non-null before show, which iterates over it.
     */
    private List<ChangeInfoBean.TgqReasonsBean> tgqReasonList;


    public RefundReasonDialog(Context context) {
        super(context, R.style.dialog);
    }

    public RefundReasonDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    public RefundReasonDialog(Context context, int theme, int type) {
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund_reason);

        ButterKnife.bind(this);


        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 设置监听器
     *
     * @param onClickListener 监听器
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public void setList(List<ChangeInfoBean.TgqReasonsBean> tgqReasonList) {
        this.tgqReasonList = tgqReasonList;
        // Before onCreate the container is null, so only the list is kept and show builds the rows
        // later.
        if (changeReasonLl != null) {

            changeReasonLl.removeAllViews();
            if (!tgqReasonList.isEmpty()) {
                for (int i = 0; i < tgqReasonList.size(); i++) {
                    addView(tgqReasonList.get(i), i);
                }
            }
        }
    }


    /**
     * Appends one row showing the reason message and stores its index as the view tag, which the
     * click handler reads back. The row starts selected when its index equals selectPosition.
     */
    private void addView(ChangeInfoBean.TgqReasonsBean bean, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_reason, null);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(bean.getMsg());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the tag set below; tapping the third row, for example,
                // gives 2.
                int position = (int) v.getTag();
                selectPosition = position;
                int count = changeReasonLl.getChildCount();
                // Walks every row so that only the tapped one ends up selected and any earlier
                // choice is cleared.
                for (int i = 0; i < count; i++) {
                    if (i == selectPosition) {
                        changeReasonLl.getChildAt(i).setSelected(true);
                    } else {
                        changeReasonLl.getChildAt(i).setSelected(false);
                    }
                }

                // Runs after the selection is updated, so getSelectPosition already returns the
                // new index; setOnClickListener must have been called before any row is tapped.
                onClickListener.onClick(v);
            }
        });
        view.setSelected(position == selectPosition);
        view.setTag(position);
        changeReasonLl.addView(view);

    }


    /**
     * 设置选中位置
     */
    public void setSelectPosition(int selectPosition) {
        // Only stored here; the rows pick it up the next time setList or show rebuilds them.
        this.selectPosition = selectPosition;
    }

    /**
     * 获取选中位置
     *
     * @return 选中位置
     */
    public int getSelectPosition() {
        return selectPosition;
    }


    /**
     * 重写show方法，使该dialog宽度占满屏幕
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);

        // Rows are rebuilt each time the dialog opens, so the highlight matches selectPosition at
        // that moment.
        changeReasonLl.removeAllViews();
        if (!tgqReasonList.isEmpty()) {
            for (int i = 0; i < tgqReasonList.size(); i++) {
                addView(tgqReasonList.get(i), i);
            }
        }
    }

}
