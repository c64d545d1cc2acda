package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served here): writes each event to the log under the tag
 * FirebaseAnalytics. getInstance reads the application context, so it needs a context that is
 * already attached.
 */
public class FirebaseAnalytics {

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(context.getApplicationContext());
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params + " (" + context.getPackageName() + ")");
    }
}
