package com.baidu.dic.client;

/**
 * Resolve through Resources.getDimension or getDimensionPixelSize. The stored number is an ID, not
 * a size in dp or pixels.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f090000;
    public static final int activity_vertical_margin = 0x7f090001;
}
