package com.baidu.dic.client;

/**
 * IDs of custom XML attributes. The arrays in R$styleable list these same numbers, so a value
 * changed here must change there too.
 */
public final class R$attr {
    /**
     * auto_play is entry 5 of type 0x01. It is the only member of R$styleable.PowerImageView.
     */
    public static final int auto_play = 0x7f010005;
    public static final int border_inside_color = 0x7f010003;
    public static final int border_outside_color = 0x7f010004;
    public static final int border_thickness = 0x7f010002;
    public static final int roundHeight = 0x7f010001;
    public static final int roundWidth = 0x7f010000;
}
