/*
 * Stand-in for the swipe-menu RecyclerView library's SwipeHorizontalMenuLayout (com.tubb.smrv, not served by any
 * registry): a list row whose content (direct child @id/smContentView) slides left under a horizontal drag to show
 * its menu (direct child @id/smMenuViewRight, laid out just right of the content). Let go past half the menu's width
 * and it stays open; a tap on the content of an open row closes it.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zj.R;

public class SwipeHorizontalMenuLayout extends FrameLayout {
    private static final int DURATION = 250;

    private final int touchSlop;
    private final Scroller scroller;
    private View contentView;
    private View menuView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.smContentView);
        // Only a right-hand menu is looked up. The library also supports a left menu under the id
        // smMenuViewLeft, which this stub never reads, so a drag can only scroll the content
        // leftwards.
        menuView = findViewById(R.id.smMenuViewRight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menuView != null) {
            int x = getWidth();
            menuView.layout(x, menuView.getTop(), x + menuView.getMeasuredWidth(), menuView.getBottom());
        }
    }

    public void smoothCloseMenu(int duration) {
        smoothScrollTo(0, duration);
    }

    private void smoothScrollTo(int x, int duration) {
        scroller.abortAnimation();
        if (duration <= 0) {
            scrollTo(x, 0);
            return;
        }
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // a recycled row comes back closed
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private boolean startDrag(MotionEvent ev) {
        if (!dragging && menuView != null) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                lastX = ev.getX();
                // the list must not take a sideways drag for a scroll
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            case MotionEvent.ACTION_UP:
                if (getScrollX() > 0 && contentView != null && ev.getX() < contentView.getRight() - getScrollX()) {
                    smoothCloseMenu(DURATION);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuView.getWidth())), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    smoothScrollTo(getScrollX() > menuView.getWidth() / 2 ? menuView.getWidth() : 0, DURATION);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
