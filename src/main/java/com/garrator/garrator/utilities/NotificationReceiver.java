/*
 * Posts the daily reminder each time the alarm broadcast arrives. On Android O and later it first
 * creates the channel, then posts a notification that opens MensagemdoDiaActivity when tapped and
 * dismisses itself at that tap.
 */
package com.garrator.garrator.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garrator.garrator.MensagemdoDiaActivity;
import com.garrator.garrator.R;

/**
 * Reached by the daily alarm of MyAlarmManager: posts the reminder, which opens the message of the
 * day.
 */
public class NotificationReceiver extends BroadcastReceiver {

    public static final int NOTIFICATION_ID = 557;
    private static final String CHANNEL = "MENSAGEM_DO_DIA";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Channels exist only from O on; creating one whose id already exists keeps it and only
        // updates its name, so repeating this on every alarm does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.notificacao_titulo), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MensagemdoDiaActivity.class);
        // A receiver's context has no task of its own, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.notificacao_titulo))
                .setContentText(context.getString(R.string.notificacao_texto))
                .setContentIntent(PendingIntentCompat.getActivityCompat(context, 0, open))
                .setAutoCancel(true);
        // The fixed id makes each day's reminder replace the previous one rather than stack beside
        // it.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
