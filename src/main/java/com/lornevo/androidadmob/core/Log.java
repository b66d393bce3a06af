/*
 * Static helpers that send debug and error messages to Android's log under the fixed tag
 * AndroidAdMob; the private constructor keeps the class from being instantiated.
 */
package com.lornevo.androidadmob.core;

/**
 * The extension's logging, handed to android.util.Log under one tag.
 */
public final class Log {
    private static final String TAG = "AndroidAdMob";

    private Log() {
    }

    public static void debug(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void error(String message, Exception e) {
        android.util.Log.e(TAG, message, e);
    }
}
