/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the share board's look.
 * The stand-in's board is a plain list, so the menu item shape is only kept.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private int menuItemBackgroundShape;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }
}
