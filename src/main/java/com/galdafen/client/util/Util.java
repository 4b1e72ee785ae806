/*
 * Stores strings and returns one by position, wrapping: with three entries position 4 gives index
 * 1 and -2 gives index 2; a null array is stored as empty, yielding "".
 */
package com.galdafen.client.util;

/**
 * 保存待展示的文字，按位置取回
 */
public class Util {

    private static String[] contentArray = new String[0];

    public static void setContentArray(String[] array) {
        contentArray = array == null ? new String[0] : array;
    }

    /**
     * 按位置取回 setContentArray 保存的文字；位置超出数组长度时从头循环
     */
    public static String getContent(int position) {
        if (contentArray.length == 0) {
            return "";
        }
        return contentArray[Math.abs(position) % contentArray.length];
    }
}
