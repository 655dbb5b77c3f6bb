package com.lannovia.notifyme;

/**
 * Custom attribute IDs. A TypedArray is indexed by each attribute's position in
 * R$styleable.TextProgressBar, not by these values.
 */
public final class R$attr {
    public static final int text = 0x7f010000;
    public static final int textColor = 0x7f010001;
    public static final int textSize = 0x7f010002;
}
