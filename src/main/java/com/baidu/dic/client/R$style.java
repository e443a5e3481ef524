package com.baidu.dic.client;

/**
 * Style and theme IDs, type byte 0x07, for setTheme, Dialog constructors and the windowAnimations
 * of a window's attributes.
 */
public final class R$style {
    /**
     * AppBaseTheme is entry 0. Entries 0x00 to 0x21 are all in use, and progress_Dialog at 0x21 is
     * the highest.
     */
    public static final int AppBaseTheme = 0x7f070000;
    public static final int AppTheme = 0x7f070001;
    public static final int AppTheme_NO_ANIM = 0x7f070002;
    public static final int Dialog_loading = 0x7f070017;
    public static final int MyDialog = 0x7f070020;
    public static final int activityAnimation = 0x7f070003;
    public static final int banner_background = 0x7f070005;
    public static final int banner_btn_left = 0x7f07000d;
    public static final int banner_btn_right = 0x7f07000c;
    public static final int banner_title_textview = 0x7f07000a;
    public static final int base_dialog = 0x7f07001a;
    public static final int base_wrap = 0x7f070009;
    public static final int btn_note_bottom = 0x7f07000e;
    public static final int btn_study_greybtn = 0x7f07000b;
    public static final int dialogActivity = 0x7f07001d;
    public static final int edittext_keyborad = 0x7f070015;
    public static final int go_or_cant = 0x7f070011;
    public static final int go_or_cant_2 = 0x7f070012;
    public static final int keyboard = 0x7f070014;
    public static final int line = 0x7f07000f;
    public static final int line_banner = 0x7f070010;
    public static final int popProgressDialog = 0x7f070004;
    public static final int popwin_anim_style = 0x7f070016;
    public static final int rating_style_big = 0x7f07001f;
    public static final int rating_style_small = 0x7f07001e;
    public static final int search_dialog = 0x7f07001c;
    public static final int search_dialog_anim = 0x7f07001b;
    public static final int tab_test_tv1 = 0x7f070006;
    public static final int tab_test_tv2 = 0x7f070007;
    public static final int tab_test_tv3 = 0x7f070008;
    public static final int test_bottom = 0x7f070013;
    public static final int text_local_black = 0x7f070019;
    public static final int text_local_grey = 0x7f070018;
    public static final int progress_Dialog =0x7f070021;

}
