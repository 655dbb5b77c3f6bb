package com.lannovia.notifyme;

/**
 * XML resources, type 0x05. activity_main here is not a layout, and R$layout has no entry of that
 * name.
 */
public final class R$xml {
    public static final int accessibilitymetadata = 0x7f050000;
    public static final int activity_main = 0x7f050001;
}
