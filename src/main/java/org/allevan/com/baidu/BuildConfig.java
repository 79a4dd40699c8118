package org.allevan.com.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
