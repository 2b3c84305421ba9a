package com.solmelio.gansu.common.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "gansu";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
