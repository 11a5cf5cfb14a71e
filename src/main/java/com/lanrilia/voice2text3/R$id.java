/*
 * Maps view identifier names to int constants that findViewById looks up in an inflated layout.
 * The values rise with the text order of the names and leave gaps. Several names also appear in
 * R$array, R$string or R$mipmap with other values. Every constant is a plain int, so the compiler
 * accepts one where another is meant, and a mix-up shows only when the lookup runs.
 */
package com.lanrilia.voice2text3;

public final class R$id {
    /**
     * Each field is a static final int with a constant initializer. Java therefore copies the
     * value into any class that refers to it and lets it serve as a switch case label. Changing a
     * value here means rebuilding those classes.
     */
    public static final int actual_expenses = 2131296330;
    public static final int alipay = 2131296334;
    public static final int alipay_item = 2131296335;
    /**
     * anchor_name and anchor_type here are 2131296339 and 2131296342. The same names in R$array
     * are 2130903041 and 2130903042, so only the class prefix tells them apart.
     */
    public static final int anchor_name = 2131296339;
    public static final int anchor_pic = 2131296340;
    public static final int anchor_select = 2131296341;
    public static final int anchor_type = 2131296342;
    public static final int animation_view = 2131296345;
    public static final int audio_compression = 2131296351;
    public static final int audio_conversion = 2131296352;
    public static final int audio_progress = 2131296353;
    public static final int audio_to_text_item = 2131296354;
    public static final int audio_variable_speed = 2131296355;
    public static final int bps_seekbar = 2131296373;
    public static final int btn_copy = 2131296376;
    public static final int btn_export_txt = 2131296377;
    public static final int btn_export_word = 2131296378;
    public static final int btn_share = 2131296381;
    public static final int button_open_vip = 2131296383;
    public static final int button_open_vip_card = 2131296384;
    /**
     * clear_cache is 2131296408 here and 2131755073 in R$string. Passing this one to a text lookup
     * names some other resource or none.
     */
    public static final int clear_cache = 2131296408;
    public static final int contact_customer_service = 2131296419;
    public static final int content = 2131296421;
    public static final int control_root = 2131296425;
    /**
     * The four dialog_ views take the consecutive values 2131296447 to 2131296450 only because
     * their names sort together. No code should rely on that adjacency.
     */
    public static final int dialog_cancel = 2131296447;
    public static final int dialog_content = 2131296448;
    public static final int dialog_ok = 2131296449;
    public static final int dialog_title = 2131296450;
    public static final int et_edit = 2131296486;
    public static final int et_email = 2131296487;
    public static final int et_search = 2131296488;
    public static final int help_with_feedback = 2131296528;
    public static final int history_record = 2131296530;
    public static final int home_item_container = 2131296533;
    public static final int hz_seekbar = 2131296537;
    /**
     * ic_back and ic_more here identify views (2131296538, 2131296539). They are not the images of
     * the same names in R$mipmap, which are 2131558418 and 2131558455.
     */
    public static final int ic_back = 2131296538;
    public static final int ic_more = 2131296539;
    public static final int ic_remainder_time = 2131296540;
    public static final int ic_right = 2131296541;
    /**
     * The five item_*_text constants run from 2131296555 to 2131296559. item_view then skips to
     * 2131296561, so 2131296560 is not one of these names.
     */
    public static final int item_home_text = 2131296555;
    public static final int item_mine_text = 2131296556;
    public static final int item_recently_icon = 2131296557;
    public static final int item_record_text = 2131296558;
    public static final int item_tool_text = 2131296559;
    public static final int item_view = 2131296561;
    public static final int iv_audio_play = 2131296563;
    public static final int iv_clean = 2131296565;
    public static final int iv_close = 2131296566;
    public static final int iv_customer_qrcode = 2131296567;
    public static final int iv_picture = 2131296574;
    public static final int iv_select = 2131296577;
    public static final int iv_time_backward = 2131296578;
    public static final int iv_time_forward = 2131296579;
    public static final int iv_transform = 2131296580;
    public static final int iv_video = 2131296581;
    public static final int iv_voice = 2131296582;
    public static final int iv_wx_login = 2131296583;
    public static final int iv_zoom = 2131296584;
    public static final int ll_available_time = 2131296599;
    public static final int login_exit = 2131296606;
    public static final int login_tv_submit = 2131296607;
    public static final int logout = 2131296608;
    public static final int member_over_time = 2131296634;
    public static final int mine_item_container = 2131296638;
    public static final int modify_submit = 2131296641;
    public static final int no_member = 2131296685;
    public static final int no_member_tips = 2131296686;
    public static final int open_member = 2131296696;
    public static final int open_vip = 2131296697;
    public static final int open_vip_card = 2131296698;
    public static final int open_vip_des = 2131296699;
    public static final int payment_amount = 2131296712;
    public static final int payment_submit = 2131296713;
    public static final int picture_to_text = 2131296717;
    public static final int privacy_policy = 2131296721;
    public static final int proposed_price = 2131296728;
    public static final int record_item_container = 2131296756;
    public static final int record_to_text_title = 2131296757;
    public static final int reduced_amount = 2131296759;
    public static final int regist_ck_agree = 2131296760;
    public static final int regist_tv_submit = 2131296761;
    public static final int remainder_time = 2131296762;
    public static final int remainder_time_text = 2131296763;
    public static final int root_audio_play = 2131296774;
    public static final int root_audio_progress = 2131296775;
    public static final int root_contaier = 2131296776;
    public static final int rv_anchor = 2131296779;
    public static final int rv_audio_conversion = 2131296780;
    public static final int rv_audio_select = 2131296781;
    public static final int rv_member_plan = 2131296784;
    public static final int rv_recently_data = 2131296785;
    public static final int rv_rights = 2131296786;
    public static final int rv_video_list = 2131296787;
    public static final int rx_player = 2131296788;
    public static final int send_verification = 2131296812;
    public static final int setting = 2131296813;
    public static final int share_title = 2131296814;
    public static final int share_wechat = 2131296815;
    public static final int splash_container = 2131296833;
    public static final int sum_title = 2131296854;
    /**
     * The four tab_item_ views hold 2131296858 to 2131296861, and tab_items_container follows at
     * 2131296862. Again this order comes from the names alone.
     */
    public static final int tab_item_home = 2131296858;
    public static final int tab_item_mine = 2131296859;
    public static final int tab_item_record = 2131296860;
    public static final int tab_item_tool = 2131296861;
    public static final int tab_items_container = 2131296862;
    public static final int text_more = 2131296890;
    public static final int text_num = 2131296891;
    public static final int text_to_audio = 2131296892;
    public static final int to_forget = 2131296905;
    public static final int to_login = 2131296906;
    public static final int to_regist = 2131296907;
    public static final int tool_item_container = 2131296909;
    public static final int top_bar = 2131296912;
    public static final int top_root = 2131296913;
    public static final int top_time = 2131296914;
    public static final int top_title = 2131296915;
    /**
     * The transform_ views take five consecutive values, from transform_active at 2131296917 to
     * transform_start at 2131296921, in name order.
     */
    public static final int transform_active = 2131296917;
    public static final int transform_control = 2131296918;
    public static final int transform_default = 2131296919;
    public static final int transform_result = 2131296920;
    public static final int transform_start = 2131296921;
    /**
     * The format views are scattered across the list: tv_aac is 2131296942, tv_m4a 2131296983,
     * tv_mp3 2131296984 and tv_wav 2131297024. Each sorts by name among the other tv_ entries.
     */
    public static final int tv_aac = 2131296942;
    public static final int tv_audio_conversion = 2131296948;
    public static final int tv_audio_date = 2131296949;
    public static final int tv_audio_duration = 2131296950;
    public static final int tv_audio_format = 2131296951;
    public static final int tv_audio_name = 2131296952;
    public static final int tv_audio_size = 2131296953;
    public static final int tv_audio_size_estimate = 2131296954;
    public static final int tv_audio_start_transform = 2131296955;
    public static final int tv_audio_time = 2131296956;
    public static final int tv_audition = 2131296957;
    public static final int tv_available_time = 2131296958;
    /**
     * The suffix sorts as text. tv_bps_64 is 2131296963, the largest of the five, and sits after
     * tv_bps_320 at 2131296962.
     */
    public static final int tv_bps_128 = 2131296959;
    public static final int tv_bps_192 = 2131296960;
    public static final int tv_bps_258 = 2131296961;
    public static final int tv_bps_320 = 2131296962;
    public static final int tv_bps_64 = 2131296963;
    public static final int tv_cache_total = 2131296964;
    public static final int tv_close_voice = 2131296965;
    public static final int tv_confirm = 2131296966;
    public static final int tv_contact = 2131296967;
    public static final int tv_content = 2131296968;
    public static final int tv_cut = 2131296969;
    public static final int tv_date = 2131296970;
    public static final int tv_feedback_submit = 2131296972;
    /**
     * The hz views follow the same pattern as the bps views. tv_hz_8000 is 2131296980, one past
     * tv_hz_48000 at 2131296979, although its suffix is the smallest.
     */
    public static final int tv_hz_11025 = 2131296976;
    public static final int tv_hz_22050 = 2131296977;
    public static final int tv_hz_44100 = 2131296978;
    public static final int tv_hz_48000 = 2131296979;
    public static final int tv_hz_8000 = 2131296980;
    public static final int tv_line_break = 2131296982;
    public static final int tv_m4a = 2131296983;
    public static final int tv_mp3 = 2131296984;
    public static final int tv_open_vip = 2131296985;
    public static final int tv_open_voice = 2131296986;
    public static final int tv_original_volume = 2131296987;
    public static final int tv_password = 2131296988;
    public static final int tv_password_ag = 2131296989;
    public static final int tv_phone_number = 2131296992;
    public static final int tv_plan_description = 2131296993;
    public static final int tv_plan_name = 2131296994;
    public static final int tv_progress_msg = 2131296996;
    public static final int tv_progress_time = 2131296997;
    public static final int tv_progress_time_total = 2131296998;
    public static final int tv_quarter_bottom = 2131297000;
    public static final int tv_quarter_top = 2131297001;
    public static final int tv_regist_welcome = 2131297002;
    public static final int tv_renewal = 2131297003;
    public static final int tv_restore = 2131297004;
    public static final int tv_right = 2131297005;
    public static final int tv_save = 2131297006;
    public static final int tv_save_qrcode = 2131297007;
    public static final int tv_setting_voice = 2131297009;
    public static final int tv_speed_progress = 2131297010;
    public static final int tv_title = 2131297012;
    public static final int tv_top_time = 2131297013;
    /**
     * tv_turn_left and tv_turn_right are view identifiers. The texts R$string.turn_left and
     * R$string.turn_right are separate constants, 2131755357 and 2131755358.
     */
    public static final int tv_turn_left = 2131297014;
    public static final int tv_turn_right = 2131297015;
    public static final int tv_type = 2131297016;
    public static final int tv_update_content = 2131297017;
    public static final int tv_used_time = 2131297018;
    public static final int tv_verification = 2131297019;
    public static final int tv_version = 2131297020;
    public static final int tv_vip_rights_content = 2131297021;
    public static final int tv_voice = 2131297022;
    public static final int tv_volume_progress = 2131297023;
    public static final int tv_wav = 2131297024;
    /**
     * user_agreement is 2131297034 here and also names a string in R$string at 2131755366. The two
     * ints are unrelated.
     */
    public static final int user_agreement = 2131297034;
    public static final int user_avatar = 2131297035;
    public static final int user_name = 2131297036;
    public static final int version_information = 2131297041;
    public static final int video_mute = 2131297044;
    public static final int video_size = 2131297045;
    public static final int video_time = 2131297046;
    public static final int video_to_audio = 2131297047;
    public static final int view_member_info = 2131297048;
    /**
     * voice_record (2131297057) shares its name with R$string.voice_record (2131755376) and with
     * part of R$layout.activity_voice_record. Each is a distinct identifier.
     */
    public static final int voice_record = 2131297057;
    public static final int voice_speed_seekbar = 2131297058;
    public static final int voice_to_text_item = 2131297059;
    public static final int voice_to_text_title = 2131297060;
    public static final int voice_volume_seekbar = 2131297061;
    public static final int volume_adjustment = 2131297062;
    public static final int volume_seekbar = 2131297063;
    public static final int wave_view = 2131297065;
    public static final int web_progressbar = 2131297066;
    public static final int web_view = 2131297067;
    public static final int weixin_pay = 2131297068;
    public static final int weixinpay_item = 2131297069;

    /**
     * The private constructor keeps the class a holder of constants that no code outside it can
     * instantiate.
     */
    private R$id() {
    }
}
