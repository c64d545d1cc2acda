package com.garrator.garrator.utilities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * PendingIntents that replace an earlier one with the same request code, immutable from Android M
 * on, as Android 12 and later require.
 */
public class PendingIntentCompat {

    private static int flags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static PendingIntent getServiceCompat(Context context, int requestCode, Intent intent) {
        return PendingIntent.getService(context, requestCode, intent, flags());
    }

    public static PendingIntent getActivityCompat(Context context, int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, flags());
    }

    public static PendingIntent getBroadcastCompat(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags());
    }
}
