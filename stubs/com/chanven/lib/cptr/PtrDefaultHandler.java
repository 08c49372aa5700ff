/*
 * Stand-in for the CommonPullToRefresh library's PtrDefaultHandler (com.chanven.lib.cptr, not served by any
 * registry): the refresh handler of a PtrFrameLayout. A pull may start only while the content is scrolled to its
 * top; onRefreshBegin is called when a pull is released past the threshold.
 */
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
