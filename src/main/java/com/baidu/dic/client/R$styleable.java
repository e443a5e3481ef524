package com.baidu.dic.client;

/**
 * Each int[] lists attribute IDs from R$attr, and each name_attr constant is an index into that
 * array, e.g. roundedimageview_border_thickness = 0 selects 0x7f010002. The TypedArray from
 * obtainStyledAttributes(set, R$styleable.roundedimageview) is read at those indices, so an array
 * and its index constants must change together. Each array holds its IDs in ascending order, so an
 * index follows the attribute's numeric ID, not the order of any XML declaration. For example
 * roundWidth (0x7f010000) sits at 0 and roundHeight (0x7f010001) at 1. Reading an index at or past
 * the array length, such as 3 in the three-entry roundedimageview array, throws instead of
 * returning a default. Call recycle on the TypedArray after reading.
 */
public final class R$styleable {
    /**
     * Attributes that can be used with a PowerImageView.
     * <p/>
     * <p>Includes the following attributes:</p>
     * <table>
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #PowerImageView_auto_play com.baidu.dic.client:auto_play}</code></td><td></td></tr>
     * </table>
     *
     * @see #PowerImageView_auto_play
     */
    public static final int[] PowerImageView = { 0x7f010005 };
    /**
     * This symbol is the offset where the {@link com.baidu.dic.client.R.attr#auto_play}
     * attribute's value can be found in the {@link #PowerImageView} array.
     *
     * @attr name com.baidu.dic.client:auto_play
     */
    public static final int PowerImageView_auto_play = 0;
    /**
     * Attributes that can be used with a RoundAngleImageView.
     * <p/>
     * <p>Includes the following attributes:</p>
     * <table>
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #RoundAngleImageView_roundWidth com.baidu.dic.client:roundWidth}</code></td><td></td></tr>
     * <tr><td><code>{@link #RoundAngleImageView_roundHeight com.baidu.dic.client:roundHeight}</code></td><td></td></tr>
     * </table>
     *
     * @see #RoundAngleImageView_roundWidth
     * @see #RoundAngleImageView_roundHeight
     */
    public static final int[] RoundAngleImageView = { 0x7f010000, 0x7f010001 };
    /**
     * This symbol is the offset where the {@link com.baidu.dic.client.R.attr#roundHeight}
     * attribute's value can be found in the {@link #RoundAngleImageView} array.
     *
     * @attr name com.baidu.dic.client:roundHeight
     */
    public static final int RoundAngleImageView_roundHeight = 1;
    /**
     * This symbol is the offset where the {@link com.baidu.dic.client.R.attr#roundWidth}
     * attribute's value can be found in the {@link #RoundAngleImageView} array.
     *
     * @attr name com.baidu.dic.client:roundWidth
     */
    public static final int RoundAngleImageView_roundWidth = 0;
    /**
     * Attributes that can be used with a roundedimageview.
     * <p/>
     * <p>Includes the following attributes:</p>
     * <table>
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #roundedimageview_border_thickness com.baidu.dic.client:border_thickness}</code></td><td></td></tr>
     * <tr><td><code>{@link #roundedimageview_border_inside_color com.baidu.dic.client:border_inside_color}</code></td><td></td></tr>
     * <tr><td><code>{@link #roundedimageview_border_outside_color com.baidu.dic.client:border_outside_color}</code></td><td></td></tr>
     * </table>
     *
     * @see #roundedimageview_border_thickness
     * @see #roundedimageview_border_inside_color
     * @see #roundedimageview_border_outside_color
     */
    public static final int[] roundedimageview = { 0x7f010002, 0x7f010003, 0x7f010004 };
    /**
     * This symbol is the offset where the {@link com.baidu.dic.client.R.attr#border_inside_color}
     * attribute's value can be found in the {@link #roundedimageview} array.
     *
     * @attr name com.baidu.dic.client:border_inside_color
     */
    public static final int roundedimageview_border_inside_color = 1;
    /**
     * This symbol is the offset where the {@link com.baidu.dic.client.R.attr#border_outside_color}
     * attribute's value can be found in the {@link #roundedimageview} array.
     *
     * @attr name com.baidu.dic.client:border_outside_color
     */
    public static final int roundedimageview_border_outside_color = 2;
    /**
     * This symbol is the offset where the {@link com.baidu.dic.client.R.attr#border_thickness}
     * attribute's value can be found in the {@link #roundedimageview} array.
     *
     * @attr name com.baidu.dic.client:border_thickness
     */
    public static final int roundedimageview_border_thickness = 0;
}
