/*
 * Stand-in for the zj helper library's HackyViewPager (not served by any registry): a ViewPager for zoomable photo
 * pages. A pinch inside a zoomable page can hand the pager a pointer index it no longer tracks, which makes
 * ViewPager throw IllegalArgumentException; such an event is not intercepted instead.
 */
package com.zj.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
