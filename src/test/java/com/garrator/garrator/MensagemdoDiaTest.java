/*
 * Drives MensagemdoDiaActivity under Robolectric and checks what it does: the page it loads and
 * its progress indicator, the share intents built from links, the alarms scheduled, the stored
 * reminder settings, the notification posted and the back key. open builds a resumed screen and
 * drains the main looper so posted work finishes before a test inspects it. The helpers work
 * through Robolectric's shadows: a link tap is simulated by calling the WebView's client directly,
 * and started activities and scheduled alarms are taken from the activity and alarm-manager
 * shadows.
 */
package com.garrator.garrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.garrator.garrator.utilities.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MensagemdoDiaTest {

    /**
     * Asset URL the screen must load; also the base that the tests build links on.
     */
    private static final String PAGE = "file:///android_asset/www/notificacao.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private MensagemdoDiaActivity screen;

    private void open() {
        // setup runs create, start, postCreate, resume and visible in order.
        screen = Robolectric.buildActivity(MensagemdoDiaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private WebView webview() {
        return screen.findViewById(R.id.webview);
    }

    private boolean followLink(String url) {
        // Calls the screen's WebViewClient as a tapped link would; the result tells whether the
        // screen handled the URL itself.
        return shadowOf(webview()).getWebViewClient().shouldOverrideUrlLoading(webview(), url);
    }

    private String sharedText() {
        // Consumes the next started activity, so each share can be read only once; it must be a
        // chooser wrapping the share intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private int alarmHour() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm must repeat daily and fire in the future; its hour is read in the default time
        // zone.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        return time.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void showsTheMessageAndHidesTheProgressOnceLoaded() {
        open();
        assertEquals(PAGE, shadowOf(webview()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress).getVisibility());
        shadowOf(webview()).getWebViewClient().onPageFinished(webview(), PAGE);
        // Advancing the clock 250 ms runs any work that onPageFinished posted with a delay up to
        // that long.
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void thePagesShareLinkSharesTheMessage() throws Exception {
        open();
        InputStream asset = app.getAssets().open("www/notificacao.html");
        // Reads the whole asset as one string and finds the first href carrying
        // message_to_share_instant, so the test follows the page's own link.
        Matcher link = Pattern.compile("href=\"([^\"]*message_to_share_instant=[^\"]*)\"")
                .matcher(new Scanner(asset, "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        // The link is made absolute against PAGE; true means the screen took the link instead of
        // letting the WebView navigate, as the last-loaded check confirms.
        assertTrue(followLink(PAGE + link.group(1)));
        assertEquals("*Mensagem do Dia*Confie no Senhor de todo o seu coração.\nProvérbios 3:5", sharedText());
        assertEquals(PAGE, shadowOf(webview()).getLastLoadedUrl());
    }

    @Test
    public void onlyTheTextAfterTheMarkerIsShared() {
        open();
        // A link without the marker must start nothing.
        followLink("https://www.example.com/");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // With two markers, only the text after the last one is shared, and its URL-encoded HTML
        // is turned into chat text: <p>Title</p> becomes *Title*, + becomes a space and <br>
        // becomes a newline.
        followLink("x?message_to_share_instant=a&message_to_share_instant=%3Cp%3ETitle%3C%2Fp%3ELine+1%3Cbr%3ELine%202");
        assertEquals("*Title*Line 1\nLine 2", sharedText());
    }

    @Test
    public void theSwitchSetsTheDailyAlarmAtTheStoredHourAndCancelsIt() {
        open();
        SharedPrefUtil prefs = new SharedPrefUtil(app);
        // The stored hour, default included, must be one of the spinner's choices, or the hour
        // check below could compare against an hour the screen cannot show.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.hours_notification)).contains(prefs.getHoraNotificacao()));
        SwitchCompat reminder = screen.findViewById(R.id.switch_notificacao);
        reminder.setChecked(true);
        assertTrue(prefs.isNotificationEnabled());
        // The hour part of "HH:MM", e.g. 8 for "08:00", must equal the alarm's trigger hour.
        assertEquals(Integer.parseInt(prefs.getHoraNotificacao().split(":")[0]), alarmHour());
        reminder.setChecked(false);
        assertFalse(prefs.isNotificationEnabled());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void pickingAnotherHourResetsTheAlarmAndSavesIt() {
        open();
        ((SwitchCompat) screen.findViewById(R.id.switch_notificacao)).setChecked(true);
        Spinner hours = screen.findViewById(R.id.spinner_hour_notification);
        String[] choices = app.getResources().getStringArray(R.array.hours_notification);
        hours.setSelection(Arrays.asList(choices).indexOf("21:00"));
        // The spinner's selection listener runs only once the looper is drained.
        ShadowLooper.idleMainLooper();
        assertEquals("21:00", new SharedPrefUtil(app).getHoraNotificacao());
        // Exactly one alarm: a new hour replaces the old alarm rather than adding a second.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(21, alarmHour());
        assertEquals("👍👍👍 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheReminderOffPickingAnHourSetsNoAlarm() {
        open();
        Spinner hours = screen.findViewById(R.id.spinner_hour_notification);
        hours.setSelection(Arrays.asList(app.getResources().getStringArray(R.array.hours_notification)).indexOf("21:00"));
        ShadowLooper.idleMainLooper();
        assertEquals("21:00", new SharedPrefUtil(app).getHoraNotificacao());
        // The choice is stored anyway, but no alarm is scheduled while the switch is off.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void theAlarmPostsANotificationThatOpensTheMessage() {
        open();
        ((SwitchCompat) screen.findViewById(R.id.switch_notificacao)).setChecked(true);
        // Fires the alarm by hand, broadcasting the PendingIntent's saved intent as AlarmManager
        // would, which reaches NotificationReceiver.
        app.sendBroadcast(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notificacao_titulo), notification.extras.getString(Notification.EXTRA_TITLE));
        // The tap target is checked through the class named in the notification's content intent.
        assertEquals(MensagemdoDiaActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private void pressBack() {
        // A full press, down and then up, as a device delivers it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backStepsThroughThePageThenOpensTheMenu() {
        // Going through pause, stop, restart and resume checks that back handling still works
        // after the screen returns from the background.
        screen = Robolectric.buildActivity(MensagemdoDiaActivity.class).setup().pause().stop().restart().start().resume().get();
        ShadowLooper.idleMainLooper();
        // Two history entries let the WebView go back once, so the first press must step the page
        // back and open nothing.
        shadowOf(webview()).pushEntryToHistory(PAGE);
        shadowOf(webview()).pushEntryToHistory(PAGE + "#mais");
        pressBack();
        assertEquals(1, shadowOf(webview()).getGoBackInvocations());
        assertNull(shadowOf(screen).getNextStartedActivity());
        pressBack();
        Intent menu = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        // Exactly these flags: an existing menu is brought forward and the screens above it are
        // closed, instead of a new menu being stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, menu.getFlags());
    }
}
