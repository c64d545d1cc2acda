/*
 * Runs playback as a bound service: RadioManager binds through LocalBinder and calls playOrPause,
 * seekTo and the position getters, while the notification's actions arrive as intents in
 * onStartCommand. One status string drives all of it: play sets LOADING, onPrepared sets PLAYING,
 * pause and resume switch between PLAYING and PAUSED, onError or a failing setDataSource sets
 * ERROR, and stop sets STOPPED. Every change passes through setStatus, which reposts the
 * notification or, for STOPPED, cancels it. skip reads the playlist from Config and writes the
 * chosen track back to Config before playing it.
 */
package com.garrator.garrator.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.garrator.garrator.settings.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a track's URL with MediaPlayer. Each status change posts the media notification, whose
 * actions come back here through onStartCommand; stopping removes it.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_PLAY = "com.garrator.garrator.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.garrator.garrator.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.garrator.garrator.player.ACTION_STOP";
    public static final String ACTION_PREV = "com.garrator.garrator.player.ACTION_PREV";
    public static final String ACTION_NEXT = "com.garrator.garrator.player.ACTION_NEXT";
    private static final String TAG = "RadioService";

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;
    /**
     * Starts as IDLE; until the player reaches PLAYING or PAUSED, the getters report 0 and seekTo
     * does nothing.
     */
    private String status = PlaybackStatus.IDLE;
    /**
     * URL of the current or last player; playOrPause compares against it to choose between
     * toggling and starting again.
     */
    private String streamUrl;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, TAG);
        mediaSession.setActive(true);
        notificationManager = new MediaNotificationManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as no action, so the service only returns.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            resume();
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
        } else if (ACTION_STOP.equals(action)) {
            stop();
        } else if (ACTION_PREV.equals(action)) {
            skip(-1);
        } else if (ACTION_NEXT.equals(action)) {
            skip(1);
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated just to receive a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        mediaSession.release();
        super.onDestroy();
    }

    public String getStatus() {
        return status;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    /** Plays a new URL, pauses the one that plays and resumes the one that is paused. */
    public void playOrPause(String url) {
        // url must not be null, since equals is called on it. ERROR always builds a fresh player:
        // after onError, a second tap on the same URL replaces the failed one.
        if (!url.equals(streamUrl) || mediaPlayer == null || status.equals(PlaybackStatus.ERROR)) {
            play(url);
        } else if (status.equals(PlaybackStatus.PLAYING)) {
            pause();
        } else if (status.equals(PlaybackStatus.PAUSED)) {
            resume();
        }
    }

    private void play(String url) {
        // Only one MediaPlayer exists at a time; the previous one is released before the new one
        // is built.
        releasePlayer();
        streamUrl = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        // LOADING is posted before preparation begins; onPrepared or onError replaces it later.
        setStatus(PlaybackStatus.LOADING);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "Cannot play " + url, e);
            setStatus(PlaybackStatus.ERROR);
        }
    }

    private void pause() {
        // The status guard makes a pause while LOADING, IDLE or ERROR do nothing instead of
        // calling pause on an unprepared player.
        if (status.equals(PlaybackStatus.PLAYING)) {
            mediaPlayer.pause();
            setStatus(PlaybackStatus.PAUSED);
        }
    }

    private void resume() {
        if (status.equals(PlaybackStatus.PAUSED)) {
            mediaPlayer.start();
            setStatus(PlaybackStatus.PLAYING);
        }
    }

    private void stop() {
        releasePlayer();
        setStatus(PlaybackStatus.STOPPED);
    }

    /** Steps Config.PLAYLIST_INDEX by one, as the player's buttons do, and plays that track. */
    private void skip(int step) {
        try {
            // The JSON is parsed again on each skip, so a change to Config.PLAYLIST_JSON takes
            // effect on the next press.
            JSONArray playlist = new JSONArray(Config.PLAYLIST_JSON).getJSONObject(0).getJSONArray("playlist");
            int index = Config.PLAYLIST_INDEX + step;
            // No wraparound: with three tracks at index 2, next gives 3 and nothing changes; at
            // index 0, previous gives -1, likewise ignored.
            if (index >= 0 && index < playlist.length()) {
                JSONObject track = playlist.getJSONObject(index);
                Config.PLAYLIST_INDEX = index;
                Config.PLAYLIST_URL_LOCKED = track.getString("url");
                Config.PLAYER_TITLE = track.getString("title");
                Config.PLAYER_SUBTITLE = track.getString("subtitle");
                play(Config.PLAYLIST_URL_LOCKED);
            }
        } catch (JSONException e) {
            Log.w(TAG, "Bad playlist", e);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setStatus(String newStatus) {
        status = newStatus;
        if (newStatus.equals(PlaybackStatus.STOPPED)) {
            notificationManager.cancelNotify();
        } else {
            notificationManager.startNotify(newStatus);
        }
    }

    private boolean isPrepared() {
        // Only PLAYING and PAUSED count, because MediaPlayer position, duration and seek calls
        // need a prepared player.
        return status.equals(PlaybackStatus.PLAYING) || status.equals(PlaybackStatus.PAUSED);
    }

    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int position) {
        if (isPrepared()) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Playback starts as soon as preparation ends, so callers have no separate start step.
        player.start();
        setStatus(PlaybackStatus.PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.w(TAG, "Player error " + what + "/" + extra);
        setStatus(PlaybackStatus.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener.
        return true;
    }
}
