/*
 * Stand-in for the zj helper library's ObserveWebView (not served by any registry): a WebView that reports each
 * change of its scroll position to a listener.
 */
package com.zj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObserveWebView extends WebView {
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void scrollChanged(int l, int t, int oldl, int oldt);
    }

    public ObserveWebView(Context context) {
        super(context);
    }

    public ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.scrollChanged(l, t, oldl, oldt);
        }
    }
}
