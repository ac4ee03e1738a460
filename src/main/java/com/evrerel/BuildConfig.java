package com.evrerel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
