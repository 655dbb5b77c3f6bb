package com.lannovia.notifyme;

public final class R {
}
