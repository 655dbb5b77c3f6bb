package com.lannovia.notifyme;

/**
 * Array IDs, type 0x06, follow declaration order, not name order: skin_context is entry 0x0000 and
 * font_context is 0x0002.
 */
public final class R$array {
    public static final int font_context = 0x7f060002;
    public static final int font_value = 0x7f060003;
    public static final int popup_context = 0x7f060006;
    public static final int popup_value = 0x7f060007;
    public static final int skin_context = 0x7f060000;
    public static final int skin_value = 0x7f060001;
    public static final int vibrator_context = 0x7f060004;
    public static final int vibrator_value = 0x7f060005;
}
