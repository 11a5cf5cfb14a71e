/*
 * Maps drawable resource names to int identifiers in the text order of the names. Most entries are
 * bg_ drawables, and the values mostly rise by one but jump in places.
 */
package com.lanrilia.voice2text3;

public final class R$drawable {
    public static final int bg_audio_adjust_seekbar = 2131230807;
    public static final int bg_audio_progressbar = 2131230808;
    public static final int bg_conner10_white = 2131230809;
    public static final int bg_conner11_18407e = 2131230810;
    public static final int bg_conner13_999999 = 2131230811;
    public static final int bg_conner13_ebf2fb = 2131230812;
    public static final int bg_conner13_efb44d = 2131230813;
    public static final int bg_conner16_222842 = 2131230814;
    public static final int bg_conner16_39eaab = 2131230815;
    public static final int bg_conner16_63b5fc = 2131230816;
    public static final int bg_conner16_fae4ac = 2131230817;
    public static final int bg_conner16_share_dialog = 2131230818;
    public static final int bg_conner16_white = 2131230819;
    public static final int bg_conner20_fee97d = 2131230820;
    public static final int bg_conner20_home = 2131230821;
    public static final int bg_conner20_update_cancel = 2131230822;
    public static final int bg_conner20_update_confirm = 2131230823;
    public static final int bg_conner21_e4ae8f = 2131230824;
    public static final int bg_conner22_4181ff = 2131230825;
    public static final int bg_conner22_f8f8f8 = 2131230826;
    public static final int bg_conner28_app_main = 2131230827;
    public static final int bg_conner29_ed2029 = 2131230828;
    public static final int bg_conner30_f9f9f9 = 2131230829;
    public static final int bg_conner50_d2e0fa = 2131230830;
    /**
     * bg_conner5_4181ff (2131230831) sorts after bg_conner50_d2e0fa (2131230830) because the
     * digits compare as text, so the number inside a name gives no order.
     */
    public static final int bg_conner5_4181ff = 2131230831;
    public static final int bg_conner5_stroke_4181ff = 2131230832;
    public static final int bg_conner6_update_version = 2131230833;
    public static final int bg_conner7_e5ad8f = 2131230834;
    public static final int bg_conner7_fbf4ec = 2131230835;
    public static final int bg_conner8_f6f7f9 = 2131230836;
    public static final int bg_conner8_stroke_eaeaea = 2131230837;
    public static final int bg_conner8_stroke_eda26b = 2131230838;
    public static final int bg_conner8_stroke_eeeeee = 2131230839;
    public static final int bg_conner8_white = 2131230840;
    public static final int bg_member_center_top = 2131230841;
    public static final int bg_seekbar_thumb = 2131230842;
    public static final int bg_suggestion_edit = 2131230843;
    public static final int bg_vip_discount = 2131230844;
    public static final int bg_web_view_progressbar = 2131230845;
    /**
     * Values jump here from 2131230845 to 2131230854, and again to 2131230955 for the selecter_
     * entries, so the block is not contiguous.
     */
    public static final int btn_green_shape = 2131230854;
    public static final int cursor_color = 2131230859;
    public static final int ic_launcher_background = 2131230869;
    public static final int selecter_regist_checkbox = 2131230955;
    public static final int selecter_video_mute_close = 2131230956;
    public static final int selecter_video_mute_open = 2131230957;

    /**
     * The private constructor keeps the class a holder of constants that no code outside it can
     * instantiate.
     */
    private R$drawable() {
    }
}
