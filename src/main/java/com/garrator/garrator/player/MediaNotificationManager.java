/*
 * Builds the media-player notification that keeps RadioService in the foreground, with buttons
 * whose PendingIntents send ACTION_* intents back to that service. startNotify rebuilds everything
 * from the playback status and Config, stores the builder and calls startForeground. updateNotify
 * reuses that stored builder to refresh only the title and subtitle, so it does nothing before the
 * first startNotify. Every post and cancel uses NOTIFICATION_ID, so each post replaces the
 * previous notification.
 */
package com.garrator.garrator.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garrator.garrator.MainActivity;
import com.garrator.garrator.R;
import com.garrator.garrator.settings.Config;
import com.garrator.garrator.utilities.PendingIntentCompat;

public class MediaNotificationManager {
    public static final int NOTIFICATION_ID = 556;
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";
    private RadioService service;
    private Resources resources;
    private NotificationManagerCompat notificationManager;
    /**
     * Null until startNotify runs. cancelNotify leaves it set, so a later updateNotify posts the
     * notification again.
     */
    NotificationCompat.Builder builder;

    public MediaNotificationManager(RadioService s){
        service = s;
        resources = service.getResources();
        notificationManager = NotificationManagerCompat.from(service);
    }

    public void startNotify(String playbackStatus){
        Bitmap largeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_foreground);

        Intent intent = new Intent(service, RadioService.class);
        intent.setAction(RadioService.ACTION_PAUSE);
        // Each button gets its own request code, 1 to 5, which is one of the things the system
        // uses to tell PendingIntents apart.
        PendingIntent pausePlayIntent = PendingIntentCompat.getServiceCompat(service,1,intent);
        int iconResource = R.drawable.ic_pause_white;

        // playbackStatus must be non-null. When it is PAUSED, the button shows the play icon and
        // sends ACTION_PLAY under request code 2. Any other status keeps the pause icon and
        // ACTION_PAUSE under code 1.
        if (playbackStatus.equals(PlaybackStatus.PAUSED)) {
            iconResource = R.drawable.ic_play_white;
            intent.setAction(RadioService.ACTION_PLAY);
            pausePlayIntent = PendingIntentCompat.getServiceCompat(service,2,intent);
        }

        intent = new Intent(service, RadioService.class);
        intent.setAction(RadioService.ACTION_STOP);
        PendingIntent stopIntent = PendingIntentCompat.getServiceCompat(service,3,intent);

        intent = new Intent(service, RadioService.class);
        intent.setAction(RadioService.ACTION_PREV);
        PendingIntent prevIntent = PendingIntentCompat.getServiceCompat(service,4,intent);

        intent = new Intent(service, RadioService.class);
        intent.setAction(RadioService.ACTION_NEXT);
        PendingIntent nextIntent = PendingIntentCompat.getServiceCompat(service,5,intent);

        Intent notificationIntent = new Intent(service,  MainActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification body opens MainActivity as a launcher entry.
        PendingIntent pendingIntent = PendingIntentCompat.getActivityCompat(service,0 , notificationIntent);

        notificationManager.cancel(NOTIFICATION_ID);

        // Notification channels exist only from API 26. IMPORTANCE_LOW posts without sound, and
        // the builder below is tied to this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(channel);

        }

        builder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL);
        builder.setAutoCancel(false);
        builder.setContentTitle(Config.PLAYER_TITLE);
        builder.setContentText(Config.PLAYER_SUBTITLE);
        builder.setLargeIcon(largeIcon);

        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(android.R.drawable.stat_sys_headset);
        // Action order sets the indices used by compactActions. With PLAYER_PREV_NEXT the order is
        // prev 0, pause 1, next 2, stop 3; without it, pause 0 and stop 1.
        if (Config.PLAYER_PREV_NEXT)
            builder.addAction(R.drawable.exo_icon_previous, "prev", prevIntent);

        builder.addAction(iconResource, "pause", pausePlayIntent);

        if (Config.PLAYER_PREV_NEXT)
            builder.addAction(R.drawable.exo_icon_next, "next", nextIntent);

        builder.addAction(R.drawable.ic_close_white, "stop", stopIntent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setWhen(System.currentTimeMillis());
        // The compact view shows up to three actions, each of which must exist.
        int[] compactActions = Config.PLAYER_PREV_NEXT ? new int[]{0, 1, 2} : new int[]{0, 1};
        // With PLAYER_PREV_NEXT the compact view shows prev, pause and next; without it, pause and
        // stop. From API 30 the style carries no session token. Below API 30,
        // service.getMediaSession() must return a session, and the cancel button is shown
        // explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(compactActions)
                    .setCancelButtonIntent(stopIntent)
                    );
        }else{
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(service.getMediaSession().getSessionToken())
                    .setShowActionsInCompactView(compactActions)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(stopIntent)


                    );
        }




        // Posts the notification and puts the service in the foreground under the same id that
        // updateNotify later reuses.
        service.startForeground(NOTIFICATION_ID, builder.build());

    }

    /**
     * Keeps every action and icon from the last startNotify and re-reads only the Config title and
     * subtitle before reposting.
     */
    public void updateNotify() {

        if (builder != null) {

            builder.setContentTitle(Config.PLAYER_TITLE);
            builder.setContentText(Config.PLAYER_SUBTITLE);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }

    }
    public void cancelNotify() {

        // Passing true also removes the notification when the service leaves the foreground state.
        service.stopForeground(true);

    }
}
