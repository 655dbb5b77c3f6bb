package com.lannovia.notifyme;

/**
 * Style IDs. A theme passed to setTheme takes effect only if the call comes before the activity's
 * views are created.
 */
public final class R$style {
    public static final int AppBaseTheme = 0x7f0a0000;
    public static final int AppTheme = 0x7f0a0001;
    public static final int PopupButtonStyle = 0x7f0a0007;
    public static final int PopupButtonTextAppearance = 0x7f0a0008;
    public static final int Transparent = 0x7f0a0004;
    public static final int TransparentWP = 0x7f0a0002;
    public static final int custom = 0x7f0a0003;
    public static final int dialog = 0x7f0a0005;
    public static final int popup = 0x7f0a0006;
}
