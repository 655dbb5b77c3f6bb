package com.lannovia.notifyme;

/**
 * Animation resource IDs, type 0x04, numbered 0x0000 to 0x0007 in name order. Refer to them by
 * constant, not by value.
 */
public final class R$anim {
    public static final int push_left_in = 0x7f040000;
    public static final int push_left_out = 0x7f040001;
    public static final int push_right_in = 0x7f040002;
    public static final int push_right_out = 0x7f040003;
    public static final int umeng_fb_slide_in_from_left = 0x7f040004;
    public static final int umeng_fb_slide_in_from_right = 0x7f040005;
    public static final int umeng_fb_slide_out_from_left = 0x7f040006;
    public static final int umeng_fb_slide_out_from_right = 0x7f040007;
}
