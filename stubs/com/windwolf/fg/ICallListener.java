/*
 * Stand-in for the windwolf helper library's ICallListener (not served by any registry): how a fragment asks its
 * host, or a host its fragment, to act.
 */
package com.windwolf.fg;

public interface ICallListener {
    void call(int type, Object obj);
}
