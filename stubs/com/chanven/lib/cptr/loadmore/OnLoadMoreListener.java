/*
 * Stand-in for the CommonPullToRefresh library's OnLoadMoreListener (com.chanven.lib.cptr, not served by any
 * registry): told by PtrFrameLayout when the list has been scrolled to its end while load-more is on.
 */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
