/*
 * Maps color resource names to int identifiers. The values climb in the text order of the names
 * but skip numbers: black is 2131099682 and the next name, colorTabText, is 2131099705. A
 * neighbour therefore cannot be reached by adding one.
 */
package com.lanrilia.voice2text3;

public final class R$color {
    public static final int app_main_blue = 2131099677;
    public static final int black = 2131099682;
    public static final int colorTabText = 2131099705;
    /**
     * Each color_ suffix is part of the name only. The constant identifies a resource and is not a
     * color, so passing it where a color value is expected, without resolving it through the
     * resources first, gives a wrong color.
     */
    public static final int color_1d2029 = 2131099706;
    public static final int color_222222 = 2131099707;
    public static final int color_444444 = 2131099708;
    public static final int color_6a3314 = 2131099709;
    public static final int color_6b3214 = 2131099710;
    public static final int color_999999 = 2131099711;
    public static final int color_bfbfbf = 2131099712;
    public static final int color_cc111111 = 2131099713;
    public static final int color_dividing = 2131099714;
    public static final int color_e50000 = 2131099715;
    public static final int color_eda26b = 2131099716;
    public static final int color_f5f5f5 = 2131099717;
    public static final int color_f7f7f7 = 2131099718;
    public static final int color_f9f9f9 = 2131099719;
    public static final int color_fa98870 = 2131099720;
    public static final int color_home_bg = 2131099721;
    public static final int color_title_one = 2131099722;
    public static final int color_title_three = 2131099723;
    public static final int color_title_two = 2131099724;
    /**
     * transparent and white lie far beyond color_title_two (2131100317 against 2131099724), yet
     * they still follow it in name order.
     */
    public static final int transparent = 2131100317;
    public static final int white = 2131100326;

    private R$color() {
    }
}
