package com.google.miaobao;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
