/*
 * Robolectric tests for the player screen and RadioService. The screen's buttons, seek bar and
 * notification actions all drive one service, while the test reads playback status from that
 * service and the playlist position from Config's static fields. Those statics outlive a test, so
 * setUp resets them before each one. setUp also registers the first three playlist URLs as 10 000
 * ms media and routes bindService for RadioService to a service the test holds. The main looper is
 * paused, so tests move its clock by set amounts to run posted progress updates and completion
 * callbacks.
 */
package com.garrator.garrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrator.garrator.player.PlaybackStatus;
import com.garrator.garrator.player.RadioService;
import com.garrator.garrator.settings.Config;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * This holds the playlist JSON as it was at class load, so setUp can put it back if a test
     * replaces it.
     */
    private static final String PLAYLIST = Config.PLAYLIST_JSON;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the first three tracks' URLs; the playlist must have at least three entries, or
     * getJSONObject throws during setUp.
     */
    private final String[] urls = new String[3];
    private RadioService service;
    private PlayerActivity player;

    /** The host's part: each track is a 10 s medium, and binding reaches a real RadioService. */
    @Before
    public void setUp() throws Exception {
        Config.PLAYLIST_JSON = PLAYLIST;
        Config.PLAYLIST_INDEX = 0;
        // The track tests move the index and radioModeHidesTheTitleAndProgressRows switches the
        // type, so both are reset here.
        Config.PLAYER_TYPE = "playlist";
        JSONArray playlist = new JSONArray(PLAYLIST).getJSONObject(0).getJSONArray("playlist");
        for (int i = 0; i < urls.length; i++) {
            urls[i] = playlist.getJSONObject(i).getString("url");
            // MediaInfo(10000, 0) gives each track a 10 000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[i]), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        // The service is created directly so the test can call it and read its status.
        service = Robolectric.buildService(RadioService.class).create().get();
        // Binding the player's RadioService intent returns this service's binder, so the screen
        // and the test share one instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RadioService.class),
                new ComponentName(app, RadioService.class), service.onBind(null));
    }

    private void open() {
        player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Each click is followed by one second of clock time, so work posted within that second
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private int visibility(int id) {
        return player.findViewById(id).getVisibility();
    }

    @Test
    public void playPauseAndSeekFollowTheStatusAndPosition() {
        open();
        click(R.id.btnPlay);
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.btnPlay));
        assertEquals(View.VISIBLE, visibility(R.id.btnPause));
        // One second from the click plus the two seconds above makes 3 s of a 10 s track.
        assertEquals("00:03 / 00:10", ((TextView) player.findViewById(R.id.tv_duration_sound)).getText().toString());
        assertEquals("Faixa 1", ((TextView) player.findViewById(R.id.tv_playlist_title)).getText().toString());

        SeekBar seekBar = player.findViewById(R.id.mSeekBar);
        // The progress is a percentage of the track: 3000 of 10 000 ms gives 30. Releasing the bar
        // at 70 therefore seeks to 70% of 10 000, which is 7000 ms.
        assertEquals(30, seekBar.getProgress());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 70, true);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(7000, service.getCurrentPosition());

        click(R.id.btnPause);
        // Pausing swaps the buttons back, so only one of play and pause is visible at a time.
        assertEquals(PlaybackStatus.PAUSED, service.getStatus());
        assertEquals(View.VISIBLE, visibility(R.id.btnPlay));
        assertEquals(View.GONE, visibility(R.id.btnPause));
        click(R.id.btnPlay);
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
    }

    @Test
    public void nextAndPreviousStopAtBothEnds() {
        open();
        click(R.id.prev);
        // Previous at the first track leaves the index at 0.
        assertEquals(0, Config.PLAYLIST_INDEX);
        click(R.id.next);
        click(R.id.next);
        click(R.id.next);
        // Three nexts from index 0 go 0 to 1 to 2, then stay at 2, the last of the three tracks.
        assertEquals(2, Config.PLAYLIST_INDEX);
        assertEquals(urls[2], Config.PLAYLIST_URL_LOCKED);
        click(R.id.prev);
        assertEquals(1, Config.PLAYLIST_INDEX);
        assertEquals("Faixa 2", Config.PLAYER_TITLE);
        // A track change during playback leaves the service playing.
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
    }

    @Test
    public void theEndOfATrackPlaysTheNext() {
        open();
        click(R.id.btnPlay);
        // Together with the click's second, this passes the track's 10 000 ms length, so
        // completion advances to index 1 and plays urls[1].
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, Config.PLAYLIST_INDEX);
        assertEquals(urls[1], Config.PLAYLIST_URL_LOCKED);
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
    }

    @Test
    public void aStreamErrorShowsNoStream() {
        // This makes setting the first track's data source throw an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(urls[0]), new IOException("no stream"));
        open();
        click(R.id.btnPlay);
        assertEquals(PlaybackStatus.ERROR, service.getStatus());
        assertEquals(app.getString(R.string.no_stream), ShadowToast.getTextOfLatestToast());
        // After the error the play button shows again, so the user can retry.
        assertEquals(View.VISIBLE, visibility(R.id.btnPlay));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This returns null when nothing is posted; the stop step relies on that to show the
        // notification was removed.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    /** The host delivers an action's intent to the service, as the platform would. */
    private void tap(String title) {
        for (Notification.Action action : notification().actions) {
            if (action.title.equals(title)) {
                // The test unwraps the intent held by the action's PendingIntent and hands it to
                // onStartCommand with start id 1.
                service.onStartCommand(shadowOf(action.actionIntent).getSavedIntent(), 0, 1);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theNotificationsActionsReachTheService() {
        open();
        click(R.id.btnPlay);
        assertEquals("Faixa 1", notification().extras.getString(Notification.EXTRA_TITLE));
        // The four actions are the ones tap uses: pause, next, prev and stop.
        assertEquals(4, notification().actions.length);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
        tap("pause");
        assertEquals(PlaybackStatus.PAUSED, service.getStatus());
        // The pause action toggles, so a second tap resumes playback.
        tap("pause");
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
        tap("next");
        assertEquals(1, Config.PLAYLIST_INDEX);
        assertEquals("Faixa 2", notification().extras.getString(Notification.EXTRA_TITLE));
        tap("prev");
        // Two prevs from index 1 reach 0 and then stay there.
        tap("prev");
        assertEquals(0, Config.PLAYLIST_INDEX);
        tap("stop");
        assertEquals(PlaybackStatus.STOPPED, service.getStatus());
        assertEquals(null, notification());
    }

    @Test
    public void withoutPrevAndNextTheCompactViewShowsTheTwoActions() {
        // Turning off previous and next leaves the notification with two actions.
        Config.PLAYER_PREV_NEXT = false;
        service.playOrPause(urls[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(2, notification().actions.length);
        // Recovering the builder and building its content view exercises the compact layout with
        // only two actions.
        assertNotNull(Notification.Builder.recoverBuilder(app, notification()).createContentView());
    }

    @Test
    public void leavingThePlayerStopsItsLoops() {
        Robolectric.buildActivity(PlayerActivity.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A zero next-task time means nothing is queued, so no repeating progress update survives
        // the screen's destruction.
        assertTrue(shadowMainLooper().getNextScheduledTaskTime().isZero());
    }

    @Test
    public void theBannersFailureIsLogged() {
        open();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("Banner_AppLovin_Player_Falhou")));
    }

    @Test
    public void radioModeHidesTheTitleAndProgressRows() {
        // This is set before open so the screen reads it while starting.
        Config.PLAYER_TYPE = "radio";
        open();
        assertEquals(View.GONE, visibility(R.id.ll_player_title));
        assertEquals(View.GONE, visibility(R.id.ll_player_progressbar));
    }

    @Test
    public void thePolicyLinkOpensThePrivacyPolicy() {
        open();
        ArrayList<View> links = new ArrayList<>();
        // The policy link is found by its visible text.
        player.getWindow().getDecorView().findViewsWithText(links, app.getString(R.string.politica), View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(app.getString(R.string.Privacy_Policy)), view.getData());
    }

    @Test
    public void playOrPausePlaysANewUrlPausesAndResumes() {
        service.playOrPause(urls[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
        service.playOrPause(urls[0]);
        // The same URL toggles between paused and playing.
        assertEquals(PlaybackStatus.PAUSED, service.getStatus());
        service.playOrPause(urls[0]);
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
        service.playOrPause(urls[1]);
        // A different URL starts a new load, and the status reads LOADING until the looper runs
        // its preparation.
        assertEquals(PlaybackStatus.LOADING, service.getStatus());
    }

    @Test
    public void timesShowAsMinutesAndSeconds() {
        // 3 725 000 ms is 3725 s, which is 62 min 5 s. Minutes are taken modulo 60, giving 02:05.
        assertEquals("02:05", PlayerActivity.convertMillisToMmSs(3725000));
        // Partial seconds are truncated, so 59 999 ms shows as 59 s.
        assertEquals("00:59", PlayerActivity.convertMillisToMmSs(59999));
        assertEquals("00:00", PlayerActivity.convertMillisToMmSs(0));
    }
}
