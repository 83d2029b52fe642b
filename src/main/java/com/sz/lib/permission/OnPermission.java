package com.sz.lib.permission;

import java.util.List;

/** The outcome of a permission request: what was granted (isAll when every one was), what was denied. */
public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    /** quick: denied for good, the system will not ask again. */
    void noPermission(List<String> denied, boolean quick);
}
