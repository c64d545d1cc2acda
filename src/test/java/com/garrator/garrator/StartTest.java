/*
 * Robolectric tests for the launch path. The launcher intent opens SplashMensagem, which starts
 * SplashMensagemAppLovin and finishes. That splash starts MainActivity after its fallback wait
 * when no ad arrives, SplashActivity has its own fallback, and each menu button opens its screen.
 * launch builds screens as the platform does, and nextScreen pops started intents one at a time,
 * so a null right after a match shows a screen was started only once.
 */
package com.garrator.garrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen as the host does, with window focus, and lets its posted work run; a screen
     * that finishes in onCreate is not resumed.
     */
    private static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        // The activity is created alone first, so that a screen which finishes in onCreate is
        // never started or resumed.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        if (!controller.get().isFinishing()) {
            // The screen is started without saved state, and window focus is given last, after it
            // becomes visible.
            controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        }
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        return launch(screen, intent).get();
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each start is seen once; it
        // returns null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The stand-in's failed load arrives before the window has focus, as it would on a device, so
     * the ad splash moves on through its 10 s fallback. Each splash starts the next screen once and
     * finishes, so back from the menu does not return to it.
     */
    private void launchReachesTheMenu() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be SplashMensagem.
        assertEquals(SplashMensagem.class.getName(), launch.getComponent().getClassName());
        SplashMensagem splash = show(SplashMensagem.class, launch);
        assertEquals(SplashMensagemAppLovin.class.getName(), nextScreen(splash));
        assertNull(nextScreen(splash));
        assertTrue(splash.isFinishing());
        SplashMensagemAppLovin adSplash = show(SplashMensagemAppLovin.class, new Intent(app, SplashMensagemAppLovin.class));
        assertNull(nextScreen(adSplash));
        // Ten seconds reaches the ad splash's fallback wait.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(adSplash));
        assertTrue(adSplash.isFinishing());
    }

    @Test
    public void launcherIntentLeadsThroughBothSplashesToTheMenu() {
        launchReachesTheMenu();
    }

    @Test
    public void withoutNetworkTheSplashesStillReachTheMenu() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launchReachesTheMenu();
    }

    @Test
    public void aSplashResumedAgainOpensTheMenuOnce() {
        ActivityController<SplashMensagemAppLovin> adSplash = launch(SplashMensagemAppLovin.class, new Intent(app, SplashMensagemAppLovin.class));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        adSplash.pause().resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // That makes 10 s since launch with a pause in between, yet no menu has started, so
        // resuming restarts the wait rather than keeping the first one.
        assertNull(nextScreen(adSplash.get()));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(adSplash.get()));
        // Ten seconds after the resume the menu starts exactly once, so the two waits do not both
        // fire.
        assertNull(nextScreen(adSplash.get()));
    }

    @Test
    public void splashActivityOpensTheMenuAfterItsFallback() {
        SplashActivity splash = show(SplashActivity.class, new Intent(app, SplashActivity.class));
        assertNull(nextScreen(splash));
        // SplashActivity's fallback has passed by 8 s.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MainActivity menu = show(MainActivity.class, new Intent(app, MainActivity.class));
        int[] buttons = {R.id.btn_mensagem_do_dia, R.id.btn_player, R.id.btn_pedido_de_oracao, R.id.btn_outros_apps};
        // Buttons and screens are paired by index, so the two arrays must stay in the same order.
        Class<?>[] screens = {MensagemdoDiaActivity.class, PlayerActivity.class, PedidodeOracaoActivity.class, OutrosAppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each check pops the intent its own click started, so a button that started nothing
            // would read null here.
            assertEquals(screens[i].getName(), nextScreen(menu));
        }
    }
}
