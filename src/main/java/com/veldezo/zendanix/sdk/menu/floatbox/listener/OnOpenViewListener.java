/*
 * A tap on the float box when it has no menu: the caller opens its own view.
 */
package com.veldezo.zendanix.sdk.menu.floatbox.listener;

public interface OnOpenViewListener {

    void onOpenView();
}
