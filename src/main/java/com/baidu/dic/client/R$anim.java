package com.baidu.dic.client;

/**
 * Each constant is the integer ID of an animation resource. Pass it to
 * AnimationUtils.loadAnimation or overridePendingTransition, never to code that expects a duration
 * or a flag.
 */
public final class R$anim {
    /**
     * Android resource IDs have the form 0xPPTTEEEE: package byte, type byte, entry index. Here
     * 0x7f040000 is package 0x7f, type 0x04 (every anim in this class) and entry 0. Entries run
     * 0x00 to 0x15 in name order.
     */
    public static final int add_one = 0x7f040000;
    public static final int fade_in = 0x7f040001;
    public static final int fade_out = 0x7f040002;
    public static final int popwindow_enter_animation = 0x7f040003;
    public static final int popwindow_exit_animation = 0x7f040004;
    public static final int progress_bar = 0x7f040005;
    public static final int push_left_in = 0x7f040006;
    public static final int push_left_out = 0x7f040007;
    public static final int push_right_in = 0x7f040008;
    public static final int push_right_out = 0x7f040009;
    public static final int search_push_up_in = 0x7f04000a;
    public static final int search_push_up_out = 0x7f04000b;
    public static final int shake = 0x7f04000c;
    public static final int shake_cycle_7 = 0x7f04000d;
    public static final int slide_in_left = 0x7f04000e;
    public static final int slide_in_right = 0x7f04000f;
    public static final int slide_left_in = 0x7f040010;
    public static final int slide_left_out = 0x7f040011;
    public static final int slide_out_left = 0x7f040012;
    public static final int slide_out_right = 0x7f040013;
    public static final int slide_right_in = 0x7f040014;
    public static final int slide_right_out = 0x7f040015;
}
