/*
 * What a caller sets on the float box (FloatBox's chained setters write here): the mode (menu
 * popup or the caller's own view), the icon file names (the SDK's own icon unless a caller names
 * another), the menu items and the account whose presence lets the box show.
 */
package com.veldezo.zendanix.sdk.floatbox;

import java.util.List;

public class FloatBoxConfig {
    public static final int MODE_MENU = 1;
    public static final int MODE_PANEL = 2;

    public static String account = "";
    public static boolean debug;
    public static int mode = MODE_PANEL;
    public static String savePath;
    public static String iconName = "appicon_normal.png";
    public static String hiddenIconName = "appicon_hover.png";
    public static String backgroundName;
    public static String pressedIconName;
    public static String title;
    public static int color;
    public static List<MenuItemBean> menus;
}
