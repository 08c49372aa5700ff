/*
 * Stand-in for the zj helper library's IOnRecyclerItemListener (not served by any registry): a tap on a list row,
 * with the row's view and its position.
 */
package com.zj.view;

import android.view.View;

public interface IOnRecyclerItemListener {
    void onItemClick(View view, int position);
}
