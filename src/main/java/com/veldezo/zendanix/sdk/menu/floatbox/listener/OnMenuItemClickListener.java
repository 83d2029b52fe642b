/*
 * A pick in the float box's menu, by the item's text.
 */
package com.veldezo.zendanix.sdk.menu.floatbox.listener;

public interface OnMenuItemClickListener {

    void onMenuItemSelected(String menuText);
}
