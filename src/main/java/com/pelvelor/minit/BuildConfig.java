package com.pelvelor.minit;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
