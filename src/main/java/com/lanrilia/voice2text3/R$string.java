/*
 * Maps string resource names to int identifiers for text lookups such as getString, which return
 * the text for the current configuration. The values rise in the text order of the names, with
 * gaps. Many names repeat ones in R$id or R$layout with other values, and since all are ints, a
 * mix-up compiles and shows only when the text is looked up.
 */
package com.lanrilia.voice2text3;

public final class R$string {
    /**
     * The first value is 2131755008, and the next name, account_already, is 2131755036. None of
     * the 27 numbers between them is a constant in this class, so stepping by one from aac reaches
     * none of these strings.
     */
    public static final int aac = 2131755008;
    public static final int account_already = 2131755036;
    public static final int adjust_evaluate_size = 2131755037;
    public static final int adjustment_audio = 2131755038;
    public static final int agree = 2131755039;
    public static final int anchor = 2131755040;
    public static final int app_name = 2131755042;
    public static final int app_name_vivo = 2131755043;
    public static final int app_recording = 2131755044;
    /**
     * audio_adjustment (2131755046) and adjustment_audio (2131755038) are two different strings;
     * only the word order of their names separates them.
     */
    public static final int audio_adjustment = 2131755046;
    public static final int audio_compression = 2131755047;
    /**
     * audio_conversion here is 2131755048. R$id.audio_conversion is 2131296352, and
     * R$layout.activity_audio_conversion is 2131492893, so the shared words link nothing at
     * runtime.
     */
    public static final int audio_conversion = 2131755048;
    public static final int audio_extraction = 2131755049;
    public static final int audio_file_format = 2131755050;
    public static final int audio_file_name = 2131755051;
    public static final int audio_file_size = 2131755052;
    public static final int audio_file_time = 2131755053;
    public static final int audio_form_transform = 2131755054;
    public static final int audio_to_text = 2131755055;
    public static final int audio_to_text_tips = 2131755056;
    public static final int audio_variable_speed = 2131755057;
    public static final int available_time = 2131755058;
    public static final int backward_five_second = 2131755059;
    public static final int basic_recommend = 2131755060;
    public static final int bps = 2131755063;
    public static final int bugly_app_id = 2131755068;
    public static final int clear_cache = 2131755073;
    public static final int click_audition = 2131755075;
    public static final int close_origin_voice = 2131755076;
    public static final int confirm_adjust = 2131755077;
    public static final int confirm_export = 2131755078;
    public static final int confirm_extract = 2131755079;
    public static final int confirm_identify = 2131755080;
    public static final int contact_customer_service = 2131755081;
    public static final int copy_text = 2131755082;
    public static final int customer_service_consultation = 2131755083;
    public static final int disagree_exit = 2131755084;
    public static final int edit_suggestion = 2131755085;
    public static final int enjoy_member_benefits = 2131755086;
    public static final int enlarge = 2131755087;
    public static final int exit_directly = 2131755089;
    public static final int export_format = 2131755090;
    public static final int export_text = 2131755091;
    public static final int export_word = 2131755092;
    public static final int extract_audio = 2131755094;
    public static final int extract_text = 2131755095;
    public static final int files_text = 2131755098;
    /**
     * The format names aac, flac, m4a, mp3 and wav are spread through the list by name order, at
     * 2131755008, 2131755099, 2131755146, 2131755175 and 2131755382.
     */
    public static final int flac = 2131755099;
    public static final int forget_password = 2131755100;
    public static final int form_transform = 2131755101;
    public static final int format_choose = 2131755102;
    public static final int forward_five_second = 2131755103;
    public static final int found_new_version = 2131755104;
    public static final int free_cut = 2131755105;
    public static final int get_verification = 2131755106;
    public static final int help_with_feedback = 2131755107;
    public static final int history_record = 2131755109;
    public static final int hot_recommend = 2131755110;
    public static final int huawei = 2131755111;
    public static final int hz = 2131755112;
    public static final int import_audio = 2131755114;
    public static final int import_picture = 2131755115;
    public static final int input_email_address = 2131755116;
    public static final int input_pass_word = 2131755117;
    public static final int input_pass_word_ag = 2131755118;
    public static final int input_phone_number = 2131755119;
    public static final int input_suggestion = 2131755120;
    public static final int input_verification = 2131755121;
    public static final int is_delete_current_recording = 2131755122;
    public static final int is_export = 2131755123;
    public static final int limit_cheap = 2131755126;
    public static final int limited_time_discount = 2131755127;
    public static final int line_break = 2131755128;
    public static final int login_exit = 2131755129;
    public static final int logout = 2131755130;
    public static final int m4a = 2131755146;
    public static final int mandarin = 2131755147;
    public static final int member_button_text = 2131755168;
    public static final int member_center = 2131755169;
    public static final int member_over_time = 2131755170;
    public static final int member_text = 2131755171;
    public static final int modify_confirm = 2131755172;
    public static final int more_files = 2131755173;
    public static final int more_service = 2131755174;
    public static final int mp3 = 2131755175;
    public static final int multiple_select = 2131755212;
    public static final int my_record = 2131755213;
    public static final int no_member = 2131755214;
    public static final int note_not_save_text = 2131755215;
    public static final int online_customer_service = 2131755216;
    public static final int open_member = 2131755217;
    public static final int open_origin_voice = 2131755218;
    public static final int oppo = 2131755219;
    public static final int origin_file_size = 2131755220;
    public static final int original_sound = 2131755221;
    public static final int pay_now = 2131755227;
    public static final int payment_amount = 2131755228;
    public static final int payment_type = 2131755229;
    public static final int picture_to_text = 2131755230;
    /**
     * The six privacy_policy strings are consecutive, from 2131755231 to 2131755236. They are
     * ordered as text, so privacy_policy_entrance comes before privacy_policy_text.
     */
    public static final int privacy_policy = 2131755231;
    public static final int privacy_policy_entrance = 2131755232;
    public static final int privacy_policy_text = 2131755233;
    public static final int privacy_policy_text_one = 2131755234;
    public static final int privacy_policy_text_two = 2131755235;
    public static final int privacy_policy_title = 2131755236;
    public static final int real_time_conversion = 2131755239;
    public static final int recently_used = 2131755240;
    public static final int reduce = 2131755241;
    public static final int reduced_amount = 2131755242;
    public static final int regist_title = 2131755243;
    public static final int remainder_time = 2131755244;
    public static final int remainder_time_text = 2131755245;
    public static final int restore = 2131755246;
    /**
     * The save_ strings run from 2131755247 to 2131755255. save_audio_text_file_name,
     * save_pic_text_file_name and save_text_audio_file_name are three separate entries.
     */
    public static final int save = 2131755247;
    public static final int save_audio_text_file_name = 2131755248;
    public static final int save_file = 2131755249;
    public static final int save_file_name = 2131755250;
    public static final int save_note = 2131755251;
    public static final int save_pic_text_file_name = 2131755252;
    public static final int save_qrcode = 2131755253;
    public static final int save_recording = 2131755254;
    public static final int save_text_audio_file_name = 2131755255;
    public static final int search_audio = 2131755256;
    public static final int select_audio = 2131755258;
    public static final int self = 2131755272;
    public static final int setting = 2131755273;
    public static final int share = 2131755274;
    public static final int speak_second_to_text = 2131755275;
    public static final int speak_to_text = 2131755276;
    public static final int standard_male_voice = 2131755277;
    public static final int standard_voice = 2131755278;
    public static final int start_change_speed = 2131755279;
    public static final int start_compress = 2131755280;
    public static final int start_conversion = 2131755281;
    public static final int start_transform = 2131755282;
    public static final int submit = 2131755284;
    public static final int sum_title = 2131755285;
    public static final int symbol_money = 2131755286;
    /**
     * The tab_ strings (2131755287 to 2131755290) are texts. They are distinct from the R$id
     * tab_item_ views and the R$mipmap ic_tab_ images.
     */
    public static final int tab_home = 2131755287;
    public static final int tab_mine = 2131755288;
    public static final int tab_record = 2131755289;
    public static final int tab_tool = 2131755290;
    public static final int text_alipay = 2131755291;
    public static final int text_cancel = 2131755292;
    public static final int text_limit_num = 2131755293;
    public static final int text_note = 2131755294;
    public static final int text_num = 2131755295;
    public static final int text_ok = 2131755296;
    public static final int text_to_audio = 2131755297;
    public static final int text_weixin_pay = 2131755298;
    public static final int time_default = 2131755299;
    /**
     * tips, tips_login_exit, tips_login_out and tips_text are consecutive, from 2131755300 to
     * 2131755303. login_exit and logout sit earlier, at 2131755129 and 2131755130.
     */
    public static final int tips = 2131755300;
    public static final int tips_login_exit = 2131755301;
    public static final int tips_login_out = 2131755302;
    public static final int tips_text = 2131755303;
    public static final int to_login = 2131755304;
    public static final int transform_ing = 2131755305;
    public static final int transform_now = 2131755306;
    public static final int transform_result = 2131755307;
    /**
     * After transform_result at 2131755307, the values jump to 2131755357 for turn_left, leaving
     * 49 numbers between them unnamed here.
     */
    public static final int turn_left = 2131755357;
    public static final int turn_right = 2131755358;
    public static final int tv_login = 2131755359;
    public static final int tv_register = 2131755360;
    public static final int txy_ocr_tip_card = 2131755361;
    public static final int um_app_key = 2131755362;
    public static final int um_app_key_package = 2131755363;
    public static final int update_now = 2131755364;
    public static final int used_time = 2131755365;
    public static final int user_agreement = 2131755366;
    public static final int user_agreement_entrance = 2131755367;
    public static final int version_information = 2131755368;
    public static final int video_mute = 2131755369;
    /**
     * The vip_ strings are consecutive from 2131755370 to 2131755374. vip_month and vip_quarter
     * are separated by vip_privileges because of name order.
     */
    public static final int vip_member = 2131755370;
    public static final int vip_month = 2131755371;
    public static final int vip_privileges = 2131755372;
    public static final int vip_quarter = 2131755373;
    public static final int vip_year = 2131755374;
    public static final int vivo = 2131755375;
    public static final int voice_record = 2131755376;
    public static final int voice_setting = 2131755377;
    public static final int voice_to_text = 2131755378;
    public static final int voice_to_text_artifact = 2131755379;
    public static final int volume = 2131755380;
    public static final int volume_adjustment = 2131755381;
    public static final int wav = 2131755382;
    public static final int wechat_scan = 2131755383;
    public static final int work_time = 2131755384;
    public static final int works_name = 2131755385;
    public static final int xiaomi = 2131755386;

    /**
     * The private constructor keeps the class a holder of constants that no code outside it can
     * instantiate.
     */
    private R$string() {
    }
}
