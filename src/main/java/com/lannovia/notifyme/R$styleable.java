package com.lannovia.notifyme;

public final class R$styleable {
    /**
     * The order of this array fixes the TypedArray indexes below. Reordering it without changing
     * the constants makes each index read the wrong attribute.
     */
    public static final int[] TextProgressBar = new int[]{R$attr.text, R$attr.textColor, R$attr.textSize};
    public static final int TextProgressBar_text = 0;
    public static final int TextProgressBar_textColor = 1;
    public static final int TextProgressBar_textSize = 2;
}
