/*
 * Maps layout resource names to int identifiers taken by inflation calls such as setContentView or
 * LayoutInflater.inflate. In text order the names fall into activity_, dialog_, fragment_, item_
 * and layout_ runs, and the values rise with a few gaps.
 */
package com.lanrilia.voice2text3;

public final class R$layout {
    /**
     * Values skip numbers, for example 2131492896 between activity_audio_select and
     * activity_customer_service, and 2131492900 and 2131492906 further down. Arithmetic on these
     * ints therefore does not yield another layout.
     */
    public static final int activity_anchor_list = 2131492892;
    public static final int activity_audio_conversion = 2131492893;
    public static final int activity_audio_detail = 2131492894;
    public static final int activity_audio_select = 2131492895;
    public static final int activity_customer_service = 2131492897;
    public static final int activity_feedback = 2131492898;
    public static final int activity_forget_password = 2131492899;
    public static final int activity_launcher = 2131492901;
    public static final int activity_login = 2131492902;
    public static final int activity_main = 2131492903;
    public static final int activity_member_center = 2131492904;
    public static final int activity_picture_to_text = 2131492905;
    public static final int activity_regist = 2131492907;
    public static final int activity_setting = 2131492908;
    public static final int activity_text_result = 2131492909;
    public static final int activity_text_to_audio = 2131492910;
    public static final int activity_video_extract_audio = 2131492911;
    public static final int activity_video_mute = 2131492912;
    public static final int activity_video_select = 2131492913;
    public static final int activity_voice_record = 2131492914;
    public static final int activity_voice_to_text = 2131492915;
    public static final int activity_web = 2131492916;
    public static final int activity_wx_service = 2131492917;
    /**
     * The dialog_ run starts at 2131492938, well past activity_wx_service at 2131492917.
     */
    public static final int dialog_audio_compression = 2131492938;
    public static final int dialog_audio_conversion = 2131492939;
    public static final int dialog_custom = 2131492940;
    public static final int dialog_load_progress = 2131492941;
    public static final int dialog_privacy_policy = 2131492942;
    public static final int dialog_share = 2131492943;
    public static final int dialog_transform_save = 2131492944;
    public static final int dialog_transform_tips = 2131492945;
    public static final int dialog_update = 2131492946;
    public static final int dialog_voice_setting = 2131492947;
    public static final int dialog_volume_adjust = 2131492948;
    /**
     * The fragment_ layouts follow the dialog_ run directly, from 2131492949 to 2131492952.
     */
    public static final int fragment_home = 2131492949;
    public static final int fragment_mine = 2131492950;
    public static final int fragment_record = 2131492951;
    public static final int fragment_tool = 2131492952;
    /**
     * The item_ layouts hold 2131492953 to 2131492959, and the layout_ run continues without a
     * break up to 2131492969.
     */
    public static final int item_anchor = 2131492953;
    public static final int item_app_member_plan = 2131492954;
    public static final int item_audio_conversion = 2131492955;
    public static final int item_audio_conversion_select = 2131492956;
    public static final int item_audio_select = 2131492957;
    public static final int item_member_rights = 2131492958;
    public static final int item_video_select = 2131492959;
    public static final int layout_audio_play_progress = 2131492960;
    public static final int layout_base_top = 2131492961;
    public static final int layout_control_voice = 2131492962;
    public static final int layout_empty = 2131492963;
    public static final int layout_item_recently_used = 2131492964;
    public static final int layout_login_regist_agree = 2131492965;
    public static final int layout_login_regist_titie = 2131492966;
    public static final int layout_tools = 2131492967;
    public static final int layout_transform_active = 2131492968;
    public static final int layout_transform_top = 2131492969;

    /**
     * The private constructor keeps the class a holder of constants that no code outside it can
     * instantiate.
     */
    private R$layout() {
    }
}
