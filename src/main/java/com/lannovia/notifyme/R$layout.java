package com.lannovia.notifyme;

/**
 * Layout IDs in name order, 0x0000 to 0x001b. what_new_four sorts before what_new_one, so
 * 0x7f030018 to 0x7f03001b are four, one, three, two. Page order must come from an explicit list,
 * not from ascending IDs.
 */
public final class R$layout {
    public static final int app_item = 0x7f030000;
    public static final int guide = 0x7f030001;
    public static final int help = 0x7f030002;
    public static final int popup_apps = 0x7f030003;
    public static final int popup_flyme = 0x7f030004;
    public static final int popup_noshadow_withicon = 0x7f030005;
    public static final int sms_divider = 0x7f030006;
    public static final int sms_grid_item = 0x7f030007;
    public static final int sms_layout_view = 0x7f030008;
    public static final int sms_set_time = 0x7f030009;
    public static final int ui_blue = 0x7f03000a;
    public static final int ui_catong = 0x7f03000b;
    public static final int ui_iron = 0x7f03000c;
    public static final int ui_red = 0x7f03000d;
    public static final int ui_sky = 0x7f03000e;
    public static final int ui_sms_layout = 0x7f03000f;
    public static final int umeng_common_download_notification = 0x7f030010;
    public static final int umeng_fb_activity_contact = 0x7f030011;
    public static final int umeng_fb_activity_conversation = 0x7f030012;
    public static final int umeng_fb_list_header = 0x7f030013;
    public static final int umeng_fb_list_item = 0x7f030014;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f030015;
    public static final int umeng_update_dialog = 0x7f030016;
    public static final int version = 0x7f030017;
    public static final int what_new_four = 0x7f030018;
    public static final int what_new_one = 0x7f030019;
    public static final int what_new_three = 0x7f03001a;
    public static final int what_new_two = 0x7f03001b;
}
