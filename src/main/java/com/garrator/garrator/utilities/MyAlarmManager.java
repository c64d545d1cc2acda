package com.garrator.garrator.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Sets and cancels the daily alarm of the message of the day. The alarm reaches
 * NotificationReceiver, which posts the reminder.
 */
public class MyAlarmManager {

    private static final int REQUEST_CODE = 100;

    private final Context context;
    private final AlarmManager alarmManager;

    public MyAlarmManager(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent alarmIntent() {
        return PendingIntentCompat.getBroadcastCompat(context, REQUEST_CODE, new Intent(context, NotificationReceiver.class));
    }

    /** Repeats every day from the next hour:minute: today's if it is still to come, else tomorrow's. */
    public void setAlarmNotificationDaily(int hour, int minute) {
        long firstTime = nextAlarmTime(Calendar.getInstance(), hour, minute);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, alarmIntent());
    }

    public void cancelCurrentAlarm() {
        alarmManager.cancel(alarmIntent());
    }

    static long nextAlarmTime(Calendar now, int hour, int minute) {
        Calendar alarm = (Calendar) now.clone();
        alarm.set(Calendar.HOUR_OF_DAY, hour);
        alarm.set(Calendar.MINUTE, minute);
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        if (!alarm.after(now)) {
            alarm.add(Calendar.DAY_OF_MONTH, 1);
        }
        return alarm.getTimeInMillis();
    }
}
