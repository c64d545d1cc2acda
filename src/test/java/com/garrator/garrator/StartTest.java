package com.garrator.garrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Builds the screen as the host does, with window focus, and lets its posted work run. */
    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The stand-in's failed load arrives before the window has focus, as it would on a device, so
     * the ad splash moves on through its 10 s fallback.
     */
    private void launchReachesTheMenu() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashMensagem.class.getName(), launch.getComponent().getClassName());
        SplashMensagem splash = show(SplashMensagem.class, launch);
        assertEquals(SplashMensagemAppLovin.class.getName(), nextScreen(splash));
        while (nextScreen(splash) != null) { }
        SplashMensagemAppLovin adSplash = show(SplashMensagemAppLovin.class, new Intent(app, SplashMensagemAppLovin.class));
        assertNull(nextScreen(adSplash));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(adSplash));
    }

    @Test
    public void launcherIntentLeadsThroughBothSplashesToTheMenu() {
        launchReachesTheMenu();
    }

    @Test
    public void withoutNetworkTheSplashesStillReachTheMenu() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launchReachesTheMenu();
    }

    @Test
    public void splashActivityOpensTheMenuAfterItsFallback() {
        SplashActivity splash = show(SplashActivity.class, new Intent(app, SplashActivity.class));
        assertNull(nextScreen(splash));
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MainActivity menu = show(MainActivity.class, new Intent(app, MainActivity.class));
        int[] buttons = {R.id.btn_mensagem_do_dia, R.id.btn_player, R.id.btn_pedido_de_oracao, R.id.btn_outros_apps};
        Class<?>[] screens = {MensagemdoDiaActivity.class, PlayerActivity.class, PedidodeOracaoActivity.class, OutrosAppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(menu));
        }
    }
}
