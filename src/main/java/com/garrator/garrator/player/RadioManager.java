package com.garrator.garrator.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garrator.garrator.settings.Config;

/**
 * The player's one handle on RadioService: binds it, and passes play, pause and seeks on to it.
 */
public class RadioManager {

    private static RadioManager instance = null;
    private static RadioService service;
    private final Context context;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context;
    }

    /** One instance for the application; it keeps the application context, not the caller's. */
    public static RadioManager with(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RadioManager(context.getApplicationContext());
        }
        return instance;
    }

    public static RadioService getService() {
        return service;
    }

    public void bind() {
        context.bindService(new Intent(context, RadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void playOrPause(String streamUrl) {
        service.playOrPause(streamUrl);
    }

    /** Puts the position, as a percent of the duration, into Config.PLAYLIST_PROGRESS. */
    public void getProgress() {
        int duration = service.getDuration();
        Config.PLAYLIST_PROGRESS = duration > 0 ? (int) (100L * service.getCurrentPosition() / duration) : 0;
    }

    /** Seeks to the given percent of the duration. */
    public void setProgress(int percent) {
        service.seekTo((int) ((long) service.getDuration() * percent / 100));
    }

    public int getCurrentPosition() {
        return service.getCurrentPosition();
    }

    public int getDuration() {
        return service.getDuration();
    }
}
