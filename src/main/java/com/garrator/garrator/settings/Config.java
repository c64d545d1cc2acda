package com.garrator.garrator.settings;

/**
 * The player's settings and state, read and written by PlayerActivity, RadioManager, RadioService
 * and the media notification.
 */
public class Config {

    /** A JSON array whose first entry's "playlist" holds the tracks, each with url, title and subtitle. */
    public static String PLAYLIST_JSON = "[{\"playlist\":["
            + "{\"url\":\"https://www.example.com/audio/faixa-1.mp3\",\"title\":\"Faixa 1\",\"subtitle\":\"Louvor da manhã\"},"
            + "{\"url\":\"https://www.example.com/audio/faixa-2.mp3\",\"title\":\"Faixa 2\",\"subtitle\":\"Oração da tarde\"},"
            + "{\"url\":\"https://www.example.com/audio/faixa-3.mp3\",\"title\":\"Faixa 3\",\"subtitle\":\"Reflexão da noite\"}"
            + "]}]";
    /** Index of the current track in the playlist. */
    public static int PLAYLIST_INDEX = 0;
    /** URL of the current track; empty while none is set. */
    public static String PLAYLIST_URL_LOCKED = "";
    /** Position of the current track as a percent of its duration. */
    public static int PLAYLIST_PROGRESS = 0;
    public static boolean PLAYLIST_IS_ON = false;
    public static String PLAYER_TITLE = "";
    public static String PLAYER_SUBTITLE = "";
    /** Whether the notification shows the previous and next actions. */
    public static boolean PLAYER_PREV_NEXT = false;
    /** "radio" hides the title and progress rows; anything else plays a playlist. */
    public static String PLAYER_TYPE = "playlist";
    public static boolean PLAYER_IS_PAUSED = true;
}
