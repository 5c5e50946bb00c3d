package com.ellarix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
