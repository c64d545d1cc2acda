/*
 * Keeps the daily reminder's two settings in a private preferences file. Writes use apply, so they
 * show in memory at once and reach disk later.
 */
package com.garrator.garrator.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily reminder's choices: whether it is on, and its hour as "HH:MM" (one of
 * R.array.hours_notification).
 */
public class SharedPrefUtil {

    private static final String PREFS = "mensagem_do_dia";
    private static final String KEY_NOTIFICATION_ENABLED = "notification_enabled";
    private static final String KEY_HORA_NOTIFICACAO = "hora_notificacao";
    private static final String DEFAULT_HORA = "08:00";

    private final SharedPreferences preferences;

    public SharedPrefUtil(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isNotificationEnabled() {
        // The reminder stays off until it is turned on.
        return preferences.getBoolean(KEY_NOTIFICATION_ENABLED, false);
    }

    public void setNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_NOTIFICATION_ENABLED, enabled).apply();
    }

    public String getHoraNotificacao() {
        // Until an hour is saved, the reminder hour is 08:00, which must also be one of the
        // spinner's choices.
        return preferences.getString(KEY_HORA_NOTIFICACAO, DEFAULT_HORA);
    }

    public void saveHoraSelecionada(String hora) {
        preferences.edit().putString(KEY_HORA_NOTIFICACAO, hora).apply();
    }
}
