package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served here): one instance per application, which writes
 * each event to the log under the tag FirebaseAnalytics. getInstance reads the application context,
 * so it needs a context that is already attached.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params + " (" + context.getPackageName() + ")");
    }
}
