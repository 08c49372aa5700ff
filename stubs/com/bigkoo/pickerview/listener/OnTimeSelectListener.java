/*
 * Stand-in for the PickerView library's OnTimeSelectListener (com.bigkoo.pickerview, not served by any registry):
 * told the date chosen in a TimePickerView when its confirm button is tapped.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
