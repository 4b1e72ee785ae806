package com.galdafen.client.util;

import java.util.ArrayList;

/**
 * 已选图片
 */
public class Bimp {

    /** 当前选中的图片，查看大图页按这个列表翻页 */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
