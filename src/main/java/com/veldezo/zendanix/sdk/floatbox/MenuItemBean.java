/*
 * One item of the float box's menu.
 */
package com.veldezo.zendanix.sdk.floatbox;

public class MenuItemBean {
    private final String name;

    public MenuItemBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
