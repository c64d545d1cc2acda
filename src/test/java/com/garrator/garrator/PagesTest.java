/*
 * Robolectric tests that build screens and check what each one shows or does. The prayer-request
 * page's WebView keeps URLs under its home address and sends other URLs out as ACTION_VIEW
 * intents. The other-apps page turns the back key into a WebView step back. The `another` screen
 * shows its layout, the ad-bottom binding maps each id to its view, and the message screen logs
 * its banner's failed load. Each screen is built through open, which runs the whole start-up and
 * then drains the main looper, so work posted during start-up has run before anything is asserted.
 */
package com.garrator.garrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garrator.garrator.databinding.ActivityViewerAdbottomBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * The application supplies the string resources that hold the pages' expected URLs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Banner callbacks are posted to the main looper, so without this drain the log assertion
        // in theMessageScreenLogsItsBannersFailure would find nothing.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void pedidoDeOracaoKeepsItsLinksAndSendsOthersOut() {
        PedidodeOracaoActivity page = open(PedidodeOracaoActivity.class);
        WebView webview = page.findViewById(R.id.webview);
        String home = app.getString(R.string.pedidodeoracao);
        // On start the page loads the address held in the pedidodeoracao string.
        assertEquals(home, shadowOf(webview).getLastLoadedUrl());
        // A URL that extends the home address returns false, so the WebView loads it itself; the
        // last loaded URL and the absence of a started activity both confirm this.
        assertFalse(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, home + "enviar"));
        assertEquals(home + "enviar", shadowOf(webview).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
        // A URL on another host returns true and leaves the page, which starts an ACTION_VIEW
        // intent carrying exactly that URI.
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "https://outro.example.org/"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("https://outro.example.org/"), out.getData());
        // With activity checks on, starting an intent that no activity resolves throws. For a
        // scheme with no handler, the client is expected to keep that failure inside itself and
        // still return true.
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "semapp://pedido"));
    }

    @Test
    public void outrosAppsLoadsItsPageAndBackStepsThroughIt() {
        OutrosAppsActivity page = open(OutrosAppsActivity.class);
        WebView webview = page.findViewById(R.id.webview);
        assertEquals(app.getString(R.string.outrosapps), shadowOf(webview).getLastLoadedUrl());
        // Two history entries give the WebView a page to step back to.
        shadowOf(webview).pushEntryToHistory(app.getString(R.string.outrosapps));
        shadowOf(webview).pushEntryToHistory("https://www.example.com/outro-app/");
        // The back key must be consumed (true) and turned into exactly one goBack call, rather
        // than closing the screen.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webview).getGoBackInvocations());
    }

    @Test
    public void anotherShowsItsLayout() {
        another screen = open(another.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The content frame holds the inflated layout as its only child.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void theAdBottomBindingBindsEachViewOfItsLayout() {
        // The layout is inflated with no parent, and each binding field must be the very object
        // that findViewById returns from the root.
        ActivityViewerAdbottomBinding binding = ActivityViewerAdbottomBinding.inflate(LayoutInflater.from(app));
        assertSame(binding.AppLovinBanner300x250Top, binding.getRoot().findViewById(R.id.AppLovinBanner300x250_top));
        assertSame(binding.AppLovinBanner300x250Bot, binding.getRoot().findViewById(R.id.AppLovinBanner300x250_bot));
        assertSame(binding.adViewContainerTop, binding.getRoot().findViewById(R.id.ad_view_container_top));
        assertSame(binding.adViewContainerBottom, binding.getRoot().findViewById(R.id.ad_view_container_bottom));
        assertSame(binding.nestedScrollView, binding.getRoot().findViewById(R.id.nested_scroll_view));
        assertSame(binding.progress, binding.getRoot().findViewById(R.id.progress));
        assertSame(binding.webview, binding.getRoot().findViewById(R.id.webview));
        // Binding a root that already carries a binding must hand back that same binding, not
        // build a second one.
        assertSame(binding, ActivityViewerAdbottomBinding.bind(binding.getRoot()));
    }

    @Test
    public void theMessageScreenLogsItsBannersFailure() {
        open(MensagemdoDiaActivity.class);
        // FirebaseAnalytics logs the event name first, so startsWith matches on the event name
        // whatever its parameters are.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("Banner_AppLovin_Mensagem_Falhou")));
    }
}
