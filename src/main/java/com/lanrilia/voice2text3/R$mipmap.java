/*
 * Maps mipmap image names to int identifiers for image calls such as setImageResource. The 98
 * values form one unbroken run from 2131558400 to 2131558497 in the text order of the names.
 */
package com.lanrilia.voice2text3;

public final class R$mipmap {
    public static final int bg_home_top = 2131558400;
    public static final int bg_member_center_t = 2131558401;
    public static final int bg_open_member = 2131558402;
    public static final int ic_alipay = 2131558403;
    /**
     * The anchor images use two-digit suffixes, so text order matches number order: ic_anchor_01
     * is 2131558404 and ic_anchor_12 is 2131558415. Adding n minus 1 to ic_anchor_01 gives
     * ic_anchor_n only while this run stays unbroken.
     */
    public static final int ic_anchor_01 = 2131558404;
    public static final int ic_anchor_02 = 2131558405;
    public static final int ic_anchor_03 = 2131558406;
    public static final int ic_anchor_04 = 2131558407;
    public static final int ic_anchor_05 = 2131558408;
    public static final int ic_anchor_06 = 2131558409;
    public static final int ic_anchor_07 = 2131558410;
    public static final int ic_anchor_08 = 2131558411;
    public static final int ic_anchor_09 = 2131558412;
    public static final int ic_anchor_10 = 2131558413;
    public static final int ic_anchor_11 = 2131558414;
    public static final int ic_anchor_12 = 2131558415;
    public static final int ic_app = 2131558416;
    public static final int ic_avatar_default = 2131558417;
    /**
     * ic_back and ic_back_white are separate images, 2131558418 and 2131558419. R$id.ic_back is a
     * view identifier with a different value.
     */
    public static final int ic_back = 2131558418;
    public static final int ic_back_white = 2131558419;
    public static final int ic_clear_cache = 2131558420;
    public static final int ic_close = 2131558421;
    /**
     * Each origin voice image has a select and an unselect form, adjacent here.
     * ic_close_origin_voice_select is 2131558422 and ic_close_origin_voice_unselect is 2131558423,
     * and the open pair sits at 2131558458 and 2131558459.
     */
    public static final int ic_close_origin_voice_select = 2131558422;
    public static final int ic_close_origin_voice_unselect = 2131558423;
    public static final int ic_contact_customer_service = 2131558424;
    public static final int ic_copy = 2131558425;
    public static final int ic_cut = 2131558426;
    public static final int ic_delete = 2131558427;
    public static final int ic_edit_clean = 2131558428;
    public static final int ic_export_txt = 2131558429;
    public static final int ic_export_word = 2131558430;
    public static final int ic_file = 2131558431;
    public static final int ic_functional_experience = 2131558432;
    public static final int ic_help_with_feedback = 2131558433;
    public static final int ic_history_record = 2131558434;
    /**
     * The ic_home_ images run from 2131558435 to 2131558440, and the ic_item_ images follow from
     * 2131558441 to 2131558452.
     */
    public static final int ic_home_audio_conversion = 2131558435;
    public static final int ic_home_record = 2131558436;
    public static final int ic_home_recording = 2131558437;
    public static final int ic_home_video_mute = 2131558438;
    public static final int ic_home_voice = 2131558439;
    public static final int ic_home_volume_adjustment = 2131558440;
    public static final int ic_item_audio_compress = 2131558441;
    public static final int ic_item_audio_extract = 2131558442;
    public static final int ic_item_audio_format = 2131558443;
    public static final int ic_item_audio_record = 2131558444;
    public static final int ic_item_audio_speed = 2131558445;
    public static final int ic_item_audio_text = 2131558446;
    public static final int ic_item_note = 2131558447;
    public static final int ic_item_picture_text = 2131558448;
    public static final int ic_item_text_audio = 2131558449;
    public static final int ic_item_video_mute = 2131558450;
    public static final int ic_item_voice_text = 2131558451;
    public static final int ic_item_volume_adjust = 2131558452;
    public static final int ic_login_top_bg = 2131558453;
    public static final int ic_logo = 2131558454;
    public static final int ic_more = 2131558455;
    public static final int ic_next = 2131558456;
    public static final int ic_no_data = 2131558457;
    public static final int ic_open_origin_voice_select = 2131558458;
    public static final int ic_open_origin_voice_unselect = 2131558459;
    public static final int ic_pic_restore = 2131558460;
    public static final int ic_play = 2131558461;
    public static final int ic_play_pause = 2131558462;
    public static final int ic_privacy_policy = 2131558463;
    public static final int ic_search = 2131558464;
    /**
     * ic_selected (2131558465) and ic_unselected (2131558488) are 23 apart because other names
     * sort between them.
     */
    public static final int ic_selected = 2131558465;
    public static final int ic_setting = 2131558466;
    public static final int ic_share = 2131558467;
    /**
     * Each tab image sits directly before its _selected form; for example, ic_tab_home is
     * 2131558468 and ic_tab_home_selected is 2131558469.
     */
    public static final int ic_tab_home = 2131558468;
    public static final int ic_tab_home_selected = 2131558469;
    public static final int ic_tab_mine = 2131558470;
    public static final int ic_tab_mine_selected = 2131558471;
    public static final int ic_tab_record = 2131558472;
    public static final int ic_tab_record_selected = 2131558473;
    public static final int ic_tab_tool = 2131558474;
    public static final int ic_tab_tool_selected = 2131558475;
    public static final int ic_time_backward = 2131558476;
    public static final int ic_time_forward = 2131558477;
    /**
     * ic_to_large and ic_to_small are neighbours, 2131558478 and 2131558479.
     */
    public static final int ic_to_large = 2131558478;
    public static final int ic_to_small = 2131558479;
    public static final int ic_tool_audio_compression = 2131558480;
    public static final int ic_tool_audio_extraction = 2131558481;
    public static final int ic_tool_audio_variable_speed = 2131558482;
    public static final int ic_tool_picture_to_text = 2131558483;
    public static final int ic_tool_text_to_voice = 2131558484;
    public static final int ic_transform_default = 2131558485;
    public static final int ic_turn_left = 2131558486;
    public static final int ic_turn_right = 2131558487;
    public static final int ic_unselected = 2131558488;
    public static final int ic_user_agreement = 2131558489;
    public static final int ic_vip = 2131558490;
    public static final int ic_vip_bg = 2131558491;
    public static final int ic_voice = 2131558492;
    public static final int ic_voice_to_text_share = 2131558493;
    public static final int ic_wechat = 2131558494;
    public static final int ic_weixin_pay = 2131558495;
    public static final int ic_wx_kefu = 2131558496;
    public static final int ic_wx_kefu_avatar = 2131558497;

    /**
     * The private constructor keeps the class a holder of constants that no code outside it can
     * instantiate.
     */
    private R$mipmap() {
    }
}
