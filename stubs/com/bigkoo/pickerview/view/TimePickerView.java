/*
 * Stand-in for the PickerView library's TimePickerView (com.bigkoo.pickerview, not served by any registry): a dialog
 * at the bottom of the screen with a wheel for each shown column (year, month, day), kept within the given range.
 * "确定" hands the chosen date to the OnTimeSelectListener and closes; "取消" only closes.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Dialog dialog;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, boolean[] type) {
        start = startDate != null ? (Calendar) startDate.clone() : dayOf(1900, 0, 1);
        end = endDate != null ? (Calendar) endDate.clone() : dayOf(2100, 11, 31);
        selected = date != null ? (Calendar) date.clone() : Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xfff2f2f2);
        TextView cancel = button(context, "取消");
        TextView confirm = button(context, "确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // Only type[0..2] are read here. PickerView's TimePickerView also shows hour, minute and
        // second wheels when type[3..5] are true, so those flags have no effect in this stub.
        yearPicker = wheel(context, wheels, "年", type.length > 0 && type[0]);
        monthPicker = wheel(context, wheels, "月", type.length > 1 && type[1]);
        dayPicker = wheel(context, wheels, "日", type.length > 2 && type[2]);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                select(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        select(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(selected.getTime(), v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xff1e9e5a);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static NumberPicker wheel(Context context, LinearLayout parent, String unit, boolean shown) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(0xff333333);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        parent.addView(picker);
        parent.addView(label);
        if (!shown) {
            picker.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
        }
        return picker;
    }

    /** Takes the date nearest to year/month/day within the range and shows it. */
    private void select(int year, int month, int day) {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        year = Math.max(startYear, Math.min(year, endYear));
        int minMonth = year == startYear ? start.get(Calendar.MONTH) : 0;
        int maxMonth = year == endYear ? end.get(Calendar.MONTH) : 11;
        month = Math.max(minMonth, Math.min(month, maxMonth));
        int monthDays = dayOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = year == startYear && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == endYear && month == end.get(Calendar.MONTH)
                ? Math.min(end.get(Calendar.DAY_OF_MONTH), monthDays) : monthDays;
        day = Math.max(minDay, Math.min(day, maxDay));
        selected.set(year, month, day);

        setRange(yearPicker, startYear, endYear, year);
        setRange(monthPicker, minMonth + 1, maxMonth + 1, month + 1);
        setRange(dayPicker, minDay, maxDay, day);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(Math.min(min, picker.getMaxValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
    }
}
