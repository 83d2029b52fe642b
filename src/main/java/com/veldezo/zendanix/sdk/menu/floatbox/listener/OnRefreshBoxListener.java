/*
 * Marks the caller's object that FloatBox hands to its panel (setRefreshBoxListener); the panel
 * calls nothing on it.
 */
package com.veldezo.zendanix.sdk.menu.floatbox.listener;

public interface OnRefreshBoxListener {
}
