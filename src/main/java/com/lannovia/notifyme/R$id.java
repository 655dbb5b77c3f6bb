package com.lannovia.notifyme;

/**
 * View IDs, type 0x0c, are numbered in the order the build first meets them, not by name:
 * item_appIcon is 0x0000 and action_settings is 0x004a, the last of 75. One constant serves every
 * layout that declares the same id, so findViewById must be called on the hierarchy that actually
 * contains that view, or it returns null.
 */
public final class R$id {
    /**
     * This has the same name as R$string.action_settings, 0x7f090006, but a different value. Both
     * are ints, so using one in place of the other compiles without complaint.
     */
    public static final int action_settings = 0x7f0c004a;
    public static final int btn_enter_app = 0x7f0c0049;
    public static final int btn_version_ok = 0x7f0c0048;
    public static final int etFlyme_message = 0x7f0c0026;
    public static final int gridView_apps = 0x7f0c0006;
    public static final int image_view = 0x7f0c0015;
    public static final int img_ui_blue_close = 0x7f0c0017;
    public static final int item_appIcon = 0x7f0c0000;
    public static final int item_appName = 0x7f0c0001;
    public static final int item_checkbox = 0x7f0c0002;
    public static final int ivEmo = 0x7f0c0012;
    public static final int ivEmoName = 0x7f0c0013;
    public static final int ll = 0x7f0c0004;
    public static final int mms_view = 0x7f0c0014;
    public static final int popup_button_close = 0x7f0c0010;
    public static final int popup_button_view = 0x7f0c0011;
    public static final int popup_buttons_layout = 0x7f0c000f;
    public static final int popup_close = 0x7f0c0019;
    public static final int popup_content = 0x7f0c0008;
    public static final int popup_footer = 0x7f0c000e;
    public static final int popup_header = 0x7f0c0009;
    public static final int popup_icon = 0x7f0c000a;
    public static final int popup_layout_main = 0x7f0c0007;
    public static final int popup_subtitle = 0x7f0c000c;
    public static final int popup_text = 0x7f0c000d;
    public static final int popup_title = 0x7f0c000b;
    public static final int progress_send_sms = 0x7f0c0020;
    public static final int timepicker = 0x7f0c0016;
    public static final int tv_help = 0x7f0c0005;
    public static final int ui_FontBar = 0x7f0c0028;
    public static final int ui_blue_frm_view = 0x7f0c0018;
    public static final int ui_btn_delete = 0x7f0c0023;
    public static final int ui_btn_forward = 0x7f0c0022;
    public static final int ui_btn_open = 0x7f0c0024;
    public static final int ui_btn_silent = 0x7f0c0025;
    public static final int ui_btn_smile = 0x7f0c0021;
    public static final int ui_emogridview = 0x7f0c0029;
    public static final int ui_frm_send = 0x7f0c0027;
    public static final int ui_sms_address = 0x7f0c001b;
    public static final int ui_sms_close = 0x7f0c001c;
    public static final int ui_sms_content_ly = 0x7f0c001d;
    public static final int ui_sms_content_tv = 0x7f0c001f;
    public static final int ui_sms_photo = 0x7f0c001a;
    public static final int ui_sms_time = 0x7f0c001e;
    /**
     * The umeng_ view IDs, 0x7f0c002a to 0x7f0c0047, share this package's numbering with the app's
     * own IDs.
     */
    public static final int umeng_common_icon_view = 0x7f0c002a;
    public static final int umeng_common_notification = 0x7f0c002e;
    public static final int umeng_common_notification_controller = 0x7f0c002b;
    public static final int umeng_common_progress_bar = 0x7f0c0031;
    public static final int umeng_common_progress_text = 0x7f0c0030;
    public static final int umeng_common_rich_notification_cancel = 0x7f0c002d;
    public static final int umeng_common_rich_notification_continue = 0x7f0c002c;
    public static final int umeng_common_title = 0x7f0c002f;
    public static final int umeng_fb_back = 0x7f0c0033;
    public static final int umeng_fb_contact_header = 0x7f0c0032;
    public static final int umeng_fb_contact_info = 0x7f0c0035;
    public static final int umeng_fb_contact_update_at = 0x7f0c0036;
    public static final int umeng_fb_conversation_contact_entry = 0x7f0c0038;
    public static final int umeng_fb_conversation_header = 0x7f0c0037;
    public static final int umeng_fb_conversation_list_wrapper = 0x7f0c0039;
    public static final int umeng_fb_conversation_umeng_logo = 0x7f0c003e;
    public static final int umeng_fb_list_reply_header = 0x7f0c003f;
    public static final int umeng_fb_reply_content = 0x7f0c003d;
    public static final int umeng_fb_reply_content_wrapper = 0x7f0c003b;
    public static final int umeng_fb_reply_date = 0x7f0c0040;
    public static final int umeng_fb_reply_list = 0x7f0c003a;
    public static final int umeng_fb_save = 0x7f0c0034;
    public static final int umeng_fb_send = 0x7f0c003c;
    public static final int umeng_update_content = 0x7f0c0043;
    public static final int umeng_update_id_cancel = 0x7f0c0046;
    public static final int umeng_update_id_check = 0x7f0c0044;
    public static final int umeng_update_id_close = 0x7f0c0042;
    public static final int umeng_update_id_ignore = 0x7f0c0047;
    public static final int umeng_update_id_ok = 0x7f0c0045;
    public static final int umeng_update_wifi_indicator = 0x7f0c0041;
    public static final int viewpager = 0x7f0c0003;
}
