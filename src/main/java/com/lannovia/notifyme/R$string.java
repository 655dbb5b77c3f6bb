package com.lannovia.notifyme;

/**
 * String IDs, type 0x09, are numbered in declaration order rather than by name: popup_type_choose
 * is 0x0000 and the highest, UMUpdateCheck, is 0x0092, giving 147 strings. Adding a string shifts
 * the IDs after it, so persist the text or the name, never the int.
 */
public final class R$string {
    /**
     * The UM and umeng_ strings sit after the app's own: umeng_common_ from 0x68, umeng_fb_ from
     * 0x77, and the UM names from 0x85 to 0x92.
     */
    public static final int UMAppUpdate = 0x7f09008d;
    public static final int UMBreak_Network = 0x7f090085;
    public static final int UMDialog_InstallAPK = 0x7f090091;
    public static final int UMGprsCondition = 0x7f09008b;
    public static final int UMIgnore = 0x7f09008f;
    public static final int UMNewVersion = 0x7f090087;
    public static final int UMNotNow = 0x7f09008e;
    public static final int UMTargetSize = 0x7f09008a;
    public static final int UMToast_IsUpdating = 0x7f090090;
    public static final int UMUpdateCheck = 0x7f090092;
    public static final int UMUpdateContent = 0x7f090088;
    public static final int UMUpdateNow = 0x7f09008c;
    public static final int UMUpdateSize = 0x7f090089;
    public static final int UMUpdateTitle = 0x7f090086;
    public static final int about_atalert_summary = 0x7f09005b;
    public static final int about_author = 0x7f090057;
    public static final int about_author_summary = 0x7f090058;
    public static final int about_good_summary = 0x7f090067;
    public static final int about_version = 0x7f090056;
    /**
     * These IDs become text only through getString or getText. Concatenating the constant into a
     * message inserts a number such as 2131296290, the decimal form of 0x7f090022, instead of the
     * string.
     */
    public static final int acitive_service_content = 0x7f090022;
    public static final int acitive_service_title = 0x7f090021;
    public static final int action_settings = 0x7f090006;
    public static final int advanceSetting_key = 0x7f09001a;
    public static final int alert_activity = 0x7f090012;
    public static final int alert_emo = 0x7f090054;
    public static final int alert_emo_summary = 0x7f090053;
    public static final int alert_exc_app = 0x7f09004d;
    public static final int alert_exc_app_add = 0x7f090050;
    public static final int alert_exc_person = 0x7f09004f;
    public static final int alert_exc_person_add = 0x7f09004e;
    public static final int alert_fontsize = 0x7f090051;
    public static final int alert_fontsize_summary = 0x7f090052;
    public static final int alert_tip = 0x7f090060;
    public static final int alert_version = 0x7f09004c;
    public static final int app_name = 0x7f090005;
    public static final int apple_info = 0x7f090038;
    public static final int back = 0x7f090045;
    public static final int bring_there = 0x7f090023;
    public static final int button_close = 0x7f09000e;
    public static final int button_view = 0x7f09000d;
    public static final int buy_info = 0x7f090032;
    public static final int buysoft = 0x7f09002e;
    public static final int buysoft_summary = 0x7f09002f;
    public static final int cancel = 0x7f09003f;
    public static final int choose_exception_apps = 0x7f090003;
    public static final int choose_popup_apps = 0x7f090020;
    public static final int current_version = 0x7f09002a;
    public static final int delete = 0x7f090044;
    public static final int demo_show = 0x7f090004;
    public static final int endtime = 0x7f09003e;
    public static final int enter_app = 0x7f09001d;
    public static final int enter_set = 0x7f090011;
    public static final int exception_app_summary = 0x7f090001;
    public static final int exception_app_title = 0x7f090002;
    public static final int feedback_key = 0x7f090010;
    public static final int feedback_summary = 0x7f09000f;
    public static final int first_sms = 0x7f090066;
    public static final int fiveStar_key = 0x7f09001f;
    public static final int fiveStar_summary = 0x7f09001e;
    public static final int font_choose = 0x7f090014;
    public static final int forward = 0x7f090043;
    public static final int general_info = 0x7f090019;
    public static final int getscore = 0x7f090030;
    public static final int hello_world = 0x7f09000c;
    public static final int help_key = 0x7f09001c;
    public static final int help_sum = 0x7f090063;
    public static final int help_summary = 0x7f09001b;
    public static final int hide_open = 0x7f09000b;
    public static final int hide_sms_summary = 0x7f090041;
    public static final int hide_sms_title = 0x7f090040;
    public static final int hide_switch = 0x7f090009;
    public static final int input = 0x7f090049;
    public static final int inputtext = 0x7f09005d;
    public static final int last_sms = 0x7f090064;
    public static final int leftdays = 0x7f090033;
    public static final int load_tip = 0x7f090055;
    public static final int menu_emo = 0x7f09004b;
    public static final int miss_call = 0x7f090007;
    public static final int nothing = 0x7f09004a;
    public static final int notice = 0x7f09005f;
    public static final int notnow = 0x7f090031;
    public static final int ok = 0x7f090024;
    public static final int only_one_sms = 0x7f090065;
    public static final int open = 0x7f090042;
    public static final int pend = 0x7f090046;
    public static final int popup_app_key = 0x7f090017;
    public static final int popup_app_summary = 0x7f090018;
    public static final int popup_open = 0x7f09000a;
    public static final int popup_switch = 0x7f090008;
    public static final int popup_type_choose = 0x7f090000;
    public static final int qq_backgrang = 0x7f090026;
    public static final int run_backgroud = 0x7f090025;
    public static final int scroll = 0x7f09005c;
    public static final int seen = 0x7f090047;
    public static final int send = 0x7f090048;
    public static final int sending = 0x7f09005e;
    public static final int set_float = 0x7f09002d;
    public static final int setsleeptime = 0x7f09003a;
    public static final int share_key = 0x7f090035;
    public static final int share_summary = 0x7f090036;
    public static final int share_to_friend = 0x7f090037;
    public static final int skin_choose = 0x7f090013;
    public static final int sms_permission = 0x7f090062;
    public static final int sms_summary = 0x7f090059;
    public static final int sms_title = 0x7f09005a;
    public static final int starttime = 0x7f09003d;
    public static final int summary_sleeptime = 0x7f09003c;
    public static final int sure = 0x7f09002c;
    public static final int title_sleeptime = 0x7f09003b;
    public static final int to_person = 0x7f090061;
    public static final int umeng_common_action_cancel = 0x7f09006c;
    public static final int umeng_common_action_continue = 0x7f09006b;
    public static final int umeng_common_action_info_exist = 0x7f090068;
    public static final int umeng_common_action_pause = 0x7f09006a;
    public static final int umeng_common_download_failed = 0x7f090072;
    public static final int umeng_common_download_finish = 0x7f090073;
    public static final int umeng_common_download_notification_prefix = 0x7f09006d;
    public static final int umeng_common_icon = 0x7f090076;
    public static final int umeng_common_info_interrupt = 0x7f090069;
    public static final int umeng_common_network_break_alert = 0x7f090071;
    public static final int umeng_common_patch_finish = 0x7f090074;
    public static final int umeng_common_pause_notification_prefix = 0x7f09006e;
    public static final int umeng_common_silent_download_finish = 0x7f090075;
    public static final int umeng_common_start_download_notification = 0x7f09006f;
    public static final int umeng_common_start_patch_notification = 0x7f090070;
    public static final int umeng_fb_back = 0x7f090079;
    public static final int umeng_fb_contact_info = 0x7f09007c;
    public static final int umeng_fb_contact_info_hint = 0x7f090077;
    public static final int umeng_fb_contact_title = 0x7f09007b;
    public static final int umeng_fb_contact_update_at = 0x7f090078;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f090084;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f090083;
    public static final int umeng_fb_notification_ticker_text = 0x7f090082;
    public static final int umeng_fb_powered_by = 0x7f090081;
    public static final int umeng_fb_reply_content_default = 0x7f09007f;
    public static final int umeng_fb_reply_content_hint = 0x7f09007d;
    public static final int umeng_fb_reply_date_default = 0x7f090080;
    public static final int umeng_fb_send = 0x7f09007e;
    public static final int umeng_fb_title = 0x7f09007a;
    public static final int validversion = 0x7f090034;
    public static final int version_info = 0x7f09002b;
    public static final int version_key = 0x7f090029;
    public static final int vibrator_choose = 0x7f090015;
    public static final int vibrator_summary = 0x7f090016;
    public static final int view_now = 0x7f090039;
    public static final int weibo_backgrang1 = 0x7f090027;
    public static final int weibo_backgrang2 = 0x7f090028;
}
