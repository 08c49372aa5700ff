/*
 * Stand-in for the CommonPullToRefresh library's PtrFrameLayout (com.chanven.lib.cptr, not served by any registry):
 * a frame around one list, its only child (a RecyclerView). Dragging the list down from its top past the header's
 * height and letting go starts a refresh (PtrDefaultHandler.onRefreshBegin) that lasts until refreshComplete().
 * While load-more is on, the list's RecyclerAdapterWithHF shows a footer row, and scrolling the list to its end
 * starts a load (OnLoadMoreListener.loadMore) that lasts until loadMoreComplete() or refreshComplete().
 */
package com.chanven.lib.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class PtrFrameLayout extends FrameLayout {
    /** how far the content moves for a finger movement */
    private static final float RESISTANCE = 0.5f;
    private static final int BACK_DURATION = 200;

    private final int headerHeight;
    private final int touchSlop;
    private final TextView headerView;
    private final TextView footerView;
    private View contentView;
    private PtrDefaultHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean pulling;
    private float downY;
    private float pullStartY;
    private int offset;
    private ValueAnimator offsetAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header height is a fixed 60dp and the frame makes its own text header. The library's
        // PtrFrameLayout takes its header view from its layout attributes or from setHeaderView,
        // and sizes it from that view.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = tipView(context);
        headerView.setText("下拉刷新");
        footerView = tipView(context);
        footerView.setText("上拉加载更多");
        footerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
    }

    private static TextView tipView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff666666);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        setOffset(0);
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // reached the end by scrolling (a list that fits the screen never scrolls)
                    if ((dy > 0 || recyclerView.canScrollVertically(-1)) && !recyclerView.canScrollVertically(1)) {
                        startLoadMore(recyclerView);
                    }
                }
            });
        }
    }

    public void setPtrHandler(PtrDefaultHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Ends a refresh (the header slides away) and a load-more still in progress. */
    public void refreshComplete() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setText("上拉加载更多");
        }
        if (refreshing) {
            refreshing = false;
            headerView.setText("刷新完成");
            animateOffsetTo(0);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        RecyclerAdapterWithHF adapter = listAdapter();
        if (adapter != null) {
            if (enable) {
                adapter.addFooter(footerView);
            } else {
                adapter.removeFooter(footerView);
            }
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Ends a load-more; with hasMore false load-more turns off. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        footerView.setText("上拉加载更多");
        if (!hasMore) {
            setLoadMoreEnable(false);
        }
    }

    private RecyclerAdapterWithHF listAdapter() {
        if (contentView instanceof RecyclerView
                && ((RecyclerView) contentView).getAdapter() instanceof RecyclerAdapterWithHF) {
            return (RecyclerAdapterWithHF) ((RecyclerView) contentView).getAdapter();
        }
        return null;
    }

    private void startLoadMore(RecyclerView recyclerView) {
        if (!loadMoreEnable || loadingMore || refreshing || pulling || onLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        // called after the scroll or layout pass that got here, so the listener may change the list
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingMore && onLoadMoreListener != null) {
                    onLoadMoreListener.loadMore();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null || ptrHandler == null || refreshing || loadingMore || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop
                        && ptrHandler.checkCanDoRefresh(this, contentView, headerView)) {
                    // from here on the drag moves the frame's content, not the list inside it
                    pulling = true;
                    pullStartY = ev.getY();
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    setOffset((int) Math.max(0, (ev.getY() - pullStartY) * RESISTANCE));
                    headerView.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A release starts a refresh as soon as the pull reaches the full header
                    // height. The library's default threshold is 1.2 times the header height.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerHeight) {
                        refreshing = true;
                        headerView.setText("正在刷新...");
                        animateOffsetTo(headerHeight);
                        ptrHandler.onRefreshBegin(this);
                    } else {
                        animateOffsetTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setOffset(int offset) {
        this.offset = offset;
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        headerView.setTranslationY(offset - headerHeight);
    }

    private void animateOffsetTo(int to) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        offsetAnimator = ValueAnimator.ofInt(offset, to).setDuration(BACK_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }
}
