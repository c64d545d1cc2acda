package com.garrator.garrator.utilities;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the Play Store whether a newer version of the app is out and, if one is, starts its
 * flexible update flow. Where there is no store, the request fails and the app goes on.
 */
public class InAppUpdateUtil {

    private static final String TAG = "InAppUpdateUtil";
    private static final int REQUEST_CODE_UPDATE = 1001;

    public static void checkUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            Log.w(TAG, "Update flow failed", e);
                        }
                    }
                })
                .addOnFailureListener(e -> Log.d(TAG, "No update check: " + e.getMessage()));
    }
}
