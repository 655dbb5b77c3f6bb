package com.lannovia.notifyme;

/**
 * These are resource IDs, not sizes. Resolve them through Resources.getDimensionPixelSize before
 * using them as pixels.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f080000;
    public static final int activity_vertical_margin = 0x7f080001;
}
