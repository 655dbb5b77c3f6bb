package com.lannovia.notifyme;

/**
 * Drawable IDs. The high byte 0x7f marks this package, the next byte 0x02 the drawable type, and
 * the low 16 bits the entry, assigned in name order. white_dot, 0x7f0200ca, is entry 202, the last
 * of 203. Adding a drawable renumbers every later name, so never store these values in
 * preferences, files or saved state; store the name and look it up.
 */
public final class R$drawable {
    /**
     * Every constant is a plain int, so a string or layout ID passed where a drawable is expected
     * compiles and fails only at run time with Resources.NotFoundException.
     */
    public static final int btn_flyme_selector = 0x7f020000;
    public static final int btn_transparent = 0x7f020001;
    public static final int cancel = 0x7f020002;
    public static final int cancel_default = 0x7f020003;
    public static final int cancel_press = 0x7f020004;
    public static final int catong = 0x7f020005;
    public static final int catong_bg = 0x7f020006;
    public static final int catong_down = 0x7f020007;
    public static final int dark_back = 0x7f020008;
    public static final int dark_button_clicked = 0x7f020009;
    public static final int dark_button_clicked_clic = 0x7f02000a;
    public static final int dark_button_default = 0x7f02000b;
    public static final int dark_button_default_clic = 0x7f02000c;
    public static final int dark_close = 0x7f02000d;
    public static final int dark_dot = 0x7f02000e;
    public static final int dark_view = 0x7f02000f;
    public static final int dot = 0x7f020010;
    public static final int enter_app = 0x7f020011;
    public static final int enter_app_clic = 0x7f020012;
    public static final int enter_app_default = 0x7f020013;
    public static final int except = 0x7f020014;
    public static final int feedback = 0x7f020015;
    public static final int flymestyle = 0x7f020016;
    public static final int font = 0x7f020017;
    /**
     * guide1 to guide4 are consecutive only because their names sort together. A drawable named
     * between them would break any arithmetic starting from guide1.
     */
    public static final int guide1 = 0x7f020018;
    public static final int guide2 = 0x7f020019;
    public static final int guide3 = 0x7f02001a;
    public static final int guide4 = 0x7f02001b;
    public static final int help = 0x7f02001c;
    public static final int ic_launcher = 0x7f02001d;
    public static final int icon = 0x7f02001e;
    public static final int iron_bg = 0x7f02001f;
    public static final int iron_view_default = 0x7f020020;
    public static final int line = 0x7f020021;
    public static final int list = 0x7f020022;
    public static final int lock = 0x7f020023;
    public static final int mail = 0x7f020024;
    public static final int main_back = 0x7f020025;
    public static final int main_back1 = 0x7f020026;
    public static final int main_back2 = 0x7f020027;
    public static final int main_button_clicked = 0x7f020028;
    public static final int main_button_clicked_clic = 0x7f020029;
    public static final int main_button_clicked_clic1 = 0x7f02002a;
    public static final int main_button_clicked_clic2 = 0x7f02002b;
    public static final int main_button_clicked_clic3 = 0x7f02002c;
    public static final int main_button_clicked_clic4 = 0x7f02002d;
    public static final int main_button_default = 0x7f02002e;
    public static final int main_button_default_clic = 0x7f02002f;
    public static final int main_close = 0x7f020030;
    public static final int main_view = 0x7f020031;
    public static final int misscall = 0x7f020032;
    public static final int popup_background_ios = 0x7f020033;
    public static final int popup_background_transparent = 0x7f020034;
    public static final int popup_background_transparent_normal = 0x7f020035;
    public static final int popup_background_white = 0x7f020036;
    public static final int popup_button_close_white = 0x7f020037;
    public static final int popup_button_default = 0x7f020038;
    public static final int popup_button_state_clic_white = 0x7f020039;
    public static final int popup_button_state_default_white = 0x7f02003a;
    public static final int popup_button_transparent = 0x7f02003b;
    public static final int popup_button_transparent_click = 0x7f02003c;
    public static final int popup_button_transparent_default = 0x7f02003d;
    public static final int popup_button_view_white = 0x7f02003e;
    public static final int popup_type = 0x7f02003f;
    public static final int recommand = 0x7f020040;
    public static final int set = 0x7f020041;
    public static final int shoping = 0x7f020042;
    public static final int skin = 0x7f020043;
    public static final int sleep = 0x7f020044;
    public static final int sleep_end = 0x7f020045;
    public static final int sleep_start = 0x7f020046;
    public static final int smile = 0x7f020047;
    public static final int sms = 0x7f020048;
    /**
     * The 24 sms_emo_ IDs run from 0x7f020049 to 0x7f020060 without gaps purely through name
     * order. Index them through a list of constants rather than an offset from the first, since a
     * new sms_emo_ name sorts in among them and shifts the rest.
     */
    public static final int sms_emo_angger_s = 0x7f020049;
    public static final int sms_emo_apathy_s = 0x7f02004a;
    public static final int sms_emo_biush_s = 0x7f02004b;
    public static final int sms_emo_blush_s = 0x7f02004c;
    public static final int sms_emo_booger_s = 0x7f02004d;
    public static final int sms_emo_cool_s = 0x7f02004e;
    public static final int sms_emo_crying_s = 0x7f02004f;
    public static final int sms_emo_faint_s = 0x7f020050;
    public static final int sms_emo_gosh_s = 0x7f020051;
    public static final int sms_emo_injury_s = 0x7f020052;
    public static final int sms_emo_jiong_s = 0x7f020053;
    public static final int sms_emo_kissing_s = 0x7f020054;
    public static final int sms_emo_laughing_s = 0x7f020055;
    public static final int sms_emo_money_s = 0x7f020056;
    public static final int sms_emo_pigs_s = 0x7f020057;
    public static final int sms_emo_sad_s = 0x7f020058;
    public static final int sms_emo_saw_logs_s = 0x7f020059;
    public static final int sms_emo_smile_s = 0x7f02005a;
    public static final int sms_emo_sorrow_s = 0x7f02005b;
    public static final int sms_emo_stopper_s = 0x7f02005c;
    public static final int sms_emo_surprised_s = 0x7f02005d;
    public static final int sms_emo_tongue_sticking_out_s = 0x7f02005e;
    public static final int sms_emo_undecided_s = 0x7f02005f;
    public static final int sms_emo_winking_s = 0x7f020060;
    public static final int sms_ic_index_indicator = 0x7f020061;
    public static final int sms_ic_index_indicator_n = 0x7f020062;
    public static final int sms_ic_index_indicator_s = 0x7f020063;
    public static final int sms_option_box_contact_a = 0x7f020064;
    public static final int sms_progress_selector = 0x7f020065;
    public static final int sms_progressbar = 0x7f020066;
    public static final int sms_read_close = 0x7f020067;
    public static final int tool = 0x7f020068;
    public static final int ui_blue_close_selector = 0x7f020069;
    public static final int ui_blue_send_default_shape = 0x7f02006a;
    public static final int ui_blue_send_down_shape = 0x7f02006b;
    public static final int ui_blue_send_selector = 0x7f02006c;
    public static final int ui_catong_viewbtn_selector = 0x7f02006d;
    public static final int ui_delete_default = 0x7f02006e;
    public static final int ui_delete_down = 0x7f02006f;
    public static final int ui_face_default = 0x7f020070;
    public static final int ui_face_down = 0x7f020071;
    public static final int ui_forward_default = 0x7f020072;
    public static final int ui_forward_down = 0x7f020073;
    public static final int ui_open_default = 0x7f020074;
    public static final int ui_open_down = 0x7f020075;
    public static final int ui_red_bg = 0x7f020076;
    public static final int ui_red_close_default = 0x7f020077;
    public static final int ui_red_close_down = 0x7f020078;
    public static final int ui_red_dot = 0x7f020079;
    public static final int ui_red_line = 0x7f02007a;
    public static final int ui_red_send_default_shape = 0x7f02007b;
    public static final int ui_red_send_down_shape = 0x7f02007c;
    public static final int ui_red_twobtn_selector = 0x7f02007d;
    public static final int ui_send = 0x7f02007e;
    public static final int ui_silent_default = 0x7f02007f;
    public static final int ui_silent_down = 0x7f020080;
    public static final int ui_sky_bg = 0x7f020081;
    public static final int ui_sky_send_default_shape = 0x7f020082;
    public static final int ui_sky_send_down_shape = 0x7f020083;
    public static final int ui_sky_viewbtn_selector = 0x7f020084;
    public static final int ui_sms_btn_shape = 0x7f020085;
    public static final int ui_sms_close_default = 0x7f020086;
    public static final int ui_sms_close_down = 0x7f020087;
    public static final int ui_sms_close_selector = 0x7f020088;
    public static final int ui_sms_delete_selector = 0x7f020089;
    public static final int ui_sms_edittext_shape = 0x7f02008a;
    public static final int ui_sms_face_selector = 0x7f02008b;
    public static final int ui_sms_forward_selector = 0x7f02008c;
    public static final int ui_sms_open_selector = 0x7f02008d;
    public static final int ui_sms_silent_selector = 0x7f02008e;
    /**
     * The umeng_ drawables share this package's 0x7f numbering. Any app drawable added with a name
     * sorting before them renumbers all of them.
     */
    public static final int umeng_common_gradient_green = 0x7f02008f;
    public static final int umeng_common_gradient_orange = 0x7f020090;
    public static final int umeng_common_gradient_red = 0x7f020091;
    public static final int umeng_fb_arrow_right = 0x7f020092;
    public static final int umeng_fb_back_normal = 0x7f020093;
    public static final int umeng_fb_back_selected = 0x7f020094;
    public static final int umeng_fb_back_selector = 0x7f020095;
    public static final int umeng_fb_bar_bg = 0x7f020096;
    public static final int umeng_fb_btn_bg_selector = 0x7f020097;
    public static final int umeng_fb_conversation_bg = 0x7f020098;
    public static final int umeng_fb_gradient_green = 0x7f020099;
    public static final int umeng_fb_gradient_orange = 0x7f02009a;
    public static final int umeng_fb_gray_frame = 0x7f02009b;
    public static final int umeng_fb_list_item = 0x7f02009c;
    public static final int umeng_fb_list_item_pressed = 0x7f02009d;
    public static final int umeng_fb_list_item_selector = 0x7f02009e;
    public static final int umeng_fb_logo = 0x7f02009f;
    public static final int umeng_fb_point_new = 0x7f0200a0;
    public static final int umeng_fb_point_normal = 0x7f0200a1;
    public static final int umeng_fb_reply_left_bg = 0x7f0200a2;
    public static final int umeng_fb_reply_right_bg = 0x7f0200a3;
    public static final int umeng_fb_see_list_normal = 0x7f0200a4;
    public static final int umeng_fb_see_list_pressed = 0x7f0200a5;
    public static final int umeng_fb_see_list_selector = 0x7f0200a6;
    public static final int umeng_fb_statusbar_icon = 0x7f0200a7;
    public static final int umeng_fb_submit_selector = 0x7f0200a8;
    public static final int umeng_fb_tick_normal = 0x7f0200a9;
    public static final int umeng_fb_tick_selected = 0x7f0200aa;
    public static final int umeng_fb_tick_selector = 0x7f0200ab;
    public static final int umeng_fb_top_banner = 0x7f0200ac;
    public static final int umeng_fb_user_bubble = 0x7f0200ad;
    public static final int umeng_fb_write_normal = 0x7f0200ae;
    public static final int umeng_fb_write_pressed = 0x7f0200af;
    public static final int umeng_fb_write_selector = 0x7f0200b0;
    /**
     * The umeng_update_ block, 0x7f0200b1 to 0x7f0200c5, holds 21 entries. A drawable named
     * between umeng_fb_ and umeng_update_ would move all of them.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0200b1;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f0200b2;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0200b3;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0200b4;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f0200b5;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0200b6;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f0200b7;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f0200b8;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f0200b9;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f0200ba;
    public static final int umeng_update_button_check_selector = 0x7f0200bb;
    public static final int umeng_update_button_close_bg_selector = 0x7f0200bc;
    public static final int umeng_update_button_ok_bg_focused = 0x7f0200bd;
    public static final int umeng_update_button_ok_bg_normal = 0x7f0200be;
    public static final int umeng_update_button_ok_bg_selector = 0x7f0200bf;
    public static final int umeng_update_button_ok_bg_tap = 0x7f0200c0;
    public static final int umeng_update_close_bg_normal = 0x7f0200c1;
    public static final int umeng_update_close_bg_tap = 0x7f0200c2;
    public static final int umeng_update_dialog_bg = 0x7f0200c3;
    public static final int umeng_update_title_bg = 0x7f0200c4;
    public static final int umeng_update_wifi_disable = 0x7f0200c5;
    /**
     * version, version_background_white and version_button are drawables. R$layout.version is a
     * separate layout with a different value, 0x7f030017.
     */
    public static final int version = 0x7f0200c6;
    public static final int version_background_white = 0x7f0200c7;
    public static final int version_button = 0x7f0200c8;
    public static final int vibrate = 0x7f0200c9;
    public static final int white_dot = 0x7f0200ca;
}
