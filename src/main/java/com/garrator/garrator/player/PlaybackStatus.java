/*
 * String constants naming playback states, compared by equals, as MediaNotificationManager does
 * with PAUSED to choose between the play and pause buttons.
 */
package com.garrator.garrator.player;

public class PlaybackStatus {
    public final static String LOADING = "PlaybackStatus_LOADING";
    public final static String IDLE = "PlaybackStatus_IDLE";
    public final static String ERROR = "PlaybackStatus_ERROR";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String PLAYING = "PlaybackStatus_PLAYING";

}
