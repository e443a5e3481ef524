package com.baidu.dic.client;

/**
 * These are resource IDs, not ARGB values. 0x7f080017 read as a colour would be a mostly
 * transparent tint. Resolve them through Resources.getColor before handing them to anything that
 * paints.
 */
public final class R$color {
    /**
     * Colour entries use type byte 0x08. Their entry indices do not follow name order:
     * app_name-like ordering does not hold, as textcolor is entry 0 and app_bg is entry 0x17.
     */
    public static final int app_bg = 0x7f080017;
    public static final int banner_color = 0x7f08000d;
    public static final int bg_tab = 0x7f080021;
    public static final int bg_tab_selected = 0x7f080020;
    public static final int bg_trans = 0x7f080016;
    public static final int black = 0x7f080005;
    public static final int black_light = 0x7f080007;
    public static final int bushuxi = 0x7f08001b;
    public static final int comm_blur = 0x7f08001e;
    public static final int comm_orange = 0x7f08001f;
    public static final int grey_item = 0x7f08000c;
    public static final int groupcolor = 0x7f080003;
    public static final int icant_1 = 0x7f080026;
    public static final int item_color = 0x7f08000e;
    public static final int item_right = 0x7f080029;
    public static final int item_wrong = 0x7f08002a;
    public static final int line = 0x7f080018;
    public static final int line_banner = 0x7f08001a;
    public static final int line_vertival = 0x7f080019;
    public static final int linecolor = 0x7f080001;
    public static final int little_title = 0x7f080008;
    public static final int local_black = 0x7f080010;
    public static final int local_green = 0x7f08000a;
    public static final int local_grey = 0x7f08000f;
    public static final int orange = 0x7f080009;
    public static final int progress_under = 0x7f080022;
    public static final int shuxi = 0x7f08001c;
    public static final int shuxi_pressed = 0x7f08001d;
    public static final int textcolor = 0x7f080000;
    public static final int textcolor1 = 0x7f080011;
    public static final int textcolor2 = 0x7f080012;
    public static final int textcolor3 = 0x7f080013;
    public static final int textcolor4 = 0x7f080014;
    public static final int textcolor5 = 0x7f080015;
    public static final int topic_locked = 0x7f080025;
    public static final int tx_black = 0x7f080028;
    public static final int tx_pressed = 0x7f080024;
    public static final int tx_selected = 0x7f080023;
    public static final int tx_word_info = 0x7f080027;
    public static final int white = 0x7f080004;
    public static final int white_item = 0x7f08000b;
    public static final int white_trans = 0x7f080006;
    public static final int wordinfolinecolor = 0x7f080002;
}
