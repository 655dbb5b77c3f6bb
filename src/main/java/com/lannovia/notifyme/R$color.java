package com.lannovia.notifyme;

/**
 * These are resource IDs, not colours, so resolve them with getColor first. Passed straight to
 * setTextColor, white's 0x7f070007 would be read as ARGB with alpha 0x7f.
 */
public final class R$color {
    public static final int LightSteelBlue = 0x7f070006;
    public static final int RoyalBlue = 0x7f070005;
    public static final int android_red = 0x7f070001;
    public static final int black = 0x7f070004;
    public static final int bluestyle = 0x7f070002;
    public static final int lightgray = 0x7f070003;
    public static final int mz_background = 0x7f070009;
    public static final int transparent = 0x7f070000;
    public static final int transparent_background = 0x7f070008;
    public static final int ui_blue = 0x7f07000d;
    public static final int ui_blue_time = 0x7f07000e;
    public static final int ui_iron_time = 0x7f07000f;
    public static final int ui_sms_bottom = 0x7f07000c;
    public static final int ui_sms_content = 0x7f07000a;
    public static final int ui_sms_time = 0x7f07000b;
    public static final int umeng_fb_color_btn_normal = 0x7f070011;
    public static final int umeng_fb_color_btn_pressed = 0x7f070010;
    public static final int white = 0x7f070007;
}
