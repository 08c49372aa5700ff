/*
 * Stand-in for the swipe-menu RecyclerView library's SwipeMenuRecyclerView (com.tubb.smrv, not served by any
 * registry): a RecyclerView whose rows are SwipeHorizontalMenuLayouts, with access to the row view of a position.
 */
package com.tubb.smrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row view showing the adapter's item at this position, or null when it is not laid out. */
    public View getRealChildAt(int index) {
        ViewHolder holder = findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }
}
