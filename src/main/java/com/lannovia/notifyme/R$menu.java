package com.lannovia.notifyme;

/**
 * This is the only menu. A menu named before main would take entry 0x0000 and move main to
 * 0x7f0b0001.
 */
public final class R$menu {
    public static final int main = 0x7f0b0000;
}
