package com.lanlalor.interesttravel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chanven.lib.cptr.PtrFrameLayout;

/**
 * The list frame of the app's paged lists: its child is the RecyclerView. Pulling the list down refreshes it and
 * scrolling it to the end loads the next page.
 */
public class PtrHTFrameLayout extends PtrFrameLayout {

    public PtrHTFrameLayout(Context context) {
        super(context);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
