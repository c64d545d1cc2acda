/*
 * Shows a daily-message page from a bundled HTML asset in a WebView, and lets the user share a
 * message, turn a daily notification on or off and pick its hour. onCreate sets up the views in a
 * fixed order: the WebView, the hour spinner, the switch and an optional delayed hiding of the
 * progress indicator. onResume loads an AppLovin banner each time the screen returns. The switch
 * and the spinner both read and write the notification flag and hour through SharedPrefUtil, and
 * both schedule or cancel the alarm through MyAlarmManager, so the saved hour must stay in
 * hour:minute form for both paths. The back key first walks the WebView history, then returns to
 * MainActivity.
 */
package com.garrator.garrator;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrator.garrator.databinding.ActivityMensagemdodiaBinding;
import com.garrator.garrator.utilities.MyAlarmManager;
import com.garrator.garrator.utilities.SharedPrefUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class MensagemdoDiaActivity extends AppCompatActivity {

    private ActivityMensagemdodiaBinding binding;
    /**
     * Marker that a page link carries before the text to share. shouldOverrideUrlLoading
     * intercepts any URL containing it, and decodeUrlMessage keeps only what follows its last
     * occurrence.
     */
    private final String SHARE_INTENT_ACTION = "message_to_share_instant=";
    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December; the
     * value is fixed when the activity is constructed.
     */
    private final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /**
     * Page loaded on start and loaded again after each share.
     */
    private final String currentHtmlFile = String.format("file:///android_asset/www/notificacao.html", currentMonth);
    private SharedPrefUtil prefUtil;
    private AtomicBoolean hasSecondAd = new AtomicBoolean(false);
    /**
     * onCreate and onResume set this true and onStop sets it false, so onBackPressed takes its
     * else branch only while the screen is stopped.
     */
    private AtomicBoolean isActivityVisible = new AtomicBoolean(false);
    private FirebaseAnalytics analitics;

    /**
     * Used by onCreate and the banner listener to log screen and ad events.
     */
    FirebaseAnalytics mFirebaseAnalitics; //// REGISTRANDO FIREBASE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setFullscreen calls requestWindowFeature, which must run before setContentView adds
        // content, so it comes before the binding is inflated and set.
        super.onCreate(savedInstanceState);
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);
        setFullscreen();
        binding = ActivityMensagemdodiaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //REGISTRANDO FIREBASE
        Bundle mFirebaseEventTelaPincipal = new Bundle();
        // The event carries one parameter, with the same name as the event and a null value.
        mFirebaseEventTelaPincipal.putString("Tela_Mensagem_do_Dia", null);
        mFirebaseAnalitics.logEvent("Tela_Mensagem_do_Dia", mFirebaseEventTelaPincipal);

        isActivityVisible.set(true);
        // prefUtil must exist before setupSpinner and setupSwitch, because both read the saved
        // hour or notification flag.
        prefUtil = new SharedPrefUtil(this);
        setupWebview();
        setupAdview();
        setupSpinner();
        setupSwitch();
        setupDelay();
        setupScrollView();
    }

    private void setupDelay() {
        // With a DELAY extra, the progress indicator is hidden after that many milliseconds; 500
        // is used only if the extra holds no long. Without the extra, hiding waits for
        // onPageFinished.
        if (getIntent().hasExtra("DELAY")) {
            long delayInMilliseconds = getIntent().getLongExtra("DELAY", 500);
            new Handler(getMainLooper()).postDelayed(this::hideLoading, delayInMilliseconds);
        }
    }

    private void setupScrollView() {
        // The View scroll-change listener API exists only from API 23, so older devices get no
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int l, int t, int ol, int ot) {
                    Rect scrollBounds = new Rect();
                    binding.nestedScrollView.getHitRect(scrollBounds);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityVisible.set(false);
    }

    private void setupSwitch() {
        // The switch starts from the saved flag. setChecked runs before the listener is attached,
        // so restoring the state neither schedules nor cancels an alarm.
        boolean isNotificationEnabled = prefUtil.isNotificationEnabled();
        binding.switchNotificacao.setChecked(isNotificationEnabled);
        binding.switchNotificacao.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                activeNotification();
            } else {
                cancelNotification();
            }
        });
    }

    private void setupWebview() {
        binding.webview.loadUrl(currentHtmlFile);
        WebViewClient webviewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links with the share marker open the share sheet and reload the page
                if (url.contains(SHARE_INTENT_ACTION)) {
                    shareText(url);
                    // Returning true keeps the WebView from following the share link; the page is
                    // reloaded and its history cleared, so the back key is not led through share
                    // links.
                    view.loadUrl(currentHtmlFile);
                    view.clearHistory();
                    return true;
                }
                // Any other URL returns false, so the WebView loads it itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the progress indicator 250 ms after each page finishes, including the
                // reload after a share; setting GONE again after setupDelay already hid it changes
                // nothing.
                view.postDelayed(MensagemdoDiaActivity.this::hideLoading, 250);
            }
        };
        binding.webview.setWebViewClient(webviewClient);
        binding.webview.getSettings().setJavaScriptEnabled(true);
    }

    private void hideLoading() {
        binding.progress.setVisibility(View.GONE);
    }

    private void setupSpinner() {
        // The adapter and the lookup array below come from the same resource, so a spinner
        // position indexes possiveisHoras directly.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.hours_notification, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerHourNotification.setAdapter(adapter);

        String horaNotification = prefUtil.getHoraNotificacao();
        final String[] possiveisHoras = getResources().getStringArray(R.array.hours_notification);
        int position = 0;
        // Finds the saved hour among the choices. With no match the first item (position 0) is
        // selected, and with duplicates the last match wins because the loop does not stop early.
        for (int i = 0; i < possiveisHoras.length; i++) {
            if (possiveisHoras[i].equals(horaNotification)) {
                position = i;
            }
        }
        binding.spinnerHourNotification.setSelection(position);

        binding.spinnerHourNotification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection, so comparing with the saved hour
                // skips rescheduling when nothing changed. For example, with "08:30" saved and
                // selected, nothing happens. If the saved hour matched no item, the initial report
                // of position 0 saves item 0.
                if (!prefUtil.getHoraNotificacao().equals(possiveisHoras[position])) {
                    updateNotificationHour(possiveisHoras[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The hour must look like "H:MM"; for example "08:30" gives hour 8 and minute 30. A value with
     * no colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException. The current alarm is cancelled before the new one is set, the new
     * one is set only while the notification is enabled, and the hour is saved after that.
     */
    private void updateNotificationHour(String hora) {
        MyAlarmManager myAlarmManager = new MyAlarmManager(this);
        myAlarmManager.cancelCurrentAlarm();
        if (prefUtil.isNotificationEnabled())
            myAlarmManager.setAlarmNotificationDaily(Integer.parseInt(hora.split(":")[0]), Integer.parseInt(hora.split(":")[1]));
        prefUtil.saveHoraSelecionada(hora);
        Toast.makeText(this, "👍👍👍 ", Toast.LENGTH_SHORT).show();
    }

    private void cancelNotification() {
        // The flag is cleared before cancelling, so a later hour change in updateNotificationHour
        // saves the hour without scheduling an alarm.
        prefUtil.setNotificationEnabled(false);
        MyAlarmManager myAlarmManager = new MyAlarmManager(this);
        myAlarmManager.cancelCurrentAlarm();
    }

    private void activeNotification() {
        // The flag is saved before scheduling. The saved hour is split on its colon, so "07:00"
        // schedules hour 7, minute 0; a value without a colon or with non-numeric parts throws
        // here.
        prefUtil.setNotificationEnabled(true);
        MyAlarmManager myAlarmManager = new MyAlarmManager(this);
        String hourNotification = prefUtil.getHoraNotificacao();
        myAlarmManager.setAlarmNotificationDaily(Integer.parseInt(hourNotification.split(":")[0]), Integer.parseInt(hourNotification.split(":")[1]));
    }

    private void setupAdview() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible.set(true);
        // Runs on every resume, so the banner is loaded again and a new listener attached each
        // time the screen returns.
        Carregar300x250_AppLovin();

    }
    private void Carregar300x250_AppLovin() {
        findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.VISIBLE);
        com.applovin.mediation.ads.MaxAdView adView = findViewById(R.id.AppLovinBanner300x250_top);
        adView.loadAd();
        adView.setVisibility(View.VISIBLE);

        // The listener logs each display, click and load failure as a Firebase event.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {

            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                // The banner is hidden and then shown again only while the window has focus;
                // without focus it stays GONE until a later display callback finds focus.
                findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.GONE);
                if (hasWindowFocus()) {
                    findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.VISIBLE);
                    findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.VISIBLE);
                    Log.d("TESTES", "04 StartApp OCUL");
                } else {
                    Log.d("TESTES", "04 StartApp V");
                }
                Log.d("TESTES", "01 AppLovin Carregado");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.GONE);
                Bundle mFirebaseEventLogBannerAppLovinMostrado = new Bundle();
                mFirebaseEventLogBannerAppLovinMostrado.putString("Banner_AppLovin_Mensagem_Exibido", null);
                //REGISTRANDO novo evento no  mFirebaseAnalitics
                mFirebaseAnalitics.logEvent("Banner_AppLovin_Mensagem_Exibido", mFirebaseEventLogBannerAppLovinMostrado);
                if (hasWindowFocus()) {
                    findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.VISIBLE);
                    findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.VISIBLE);
                    Log.d("TESTES", "04 StartApp OCUL");
                } else {
                    Log.d("TESTES", "04 StartApp V");
                }
                Log.d("TESTES", "01 AppLovin Carregado");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {

            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                Bundle mFirebaseEventLogBannerAppLovinClicado = new Bundle();
                mFirebaseEventLogBannerAppLovinClicado.putString("Banner_AppLovin_Mensagem_Clicado", null);
                //REGISTRANDO novo evento no  mFirebaseAnalitics
                mFirebaseAnalitics.logEvent("Banner_AppLovin_Mensagem_Clicado", mFirebaseEventLogBannerAppLovinClicado);
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // A failed load only logs an event; the banner keeps the visibility it had before
                // the load.
                Bundle mFirebaseEventLogBannerAppLovinFalhou = new Bundle();
                mFirebaseEventLogBannerAppLovinFalhou.putString("Banner_AppLovin_Mensagem_Falhou", null);
                //REGISTRANDO novo evento no  mFirebaseAnalitics
                mFirebaseAnalitics.logEvent("Banner_AppLovin_Mensagem_Falhou", mFirebaseEventLogBannerAppLovinFalhou);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

            }
        });
    }

    private String decodeUrlMessage(String urlMessage) {
        String messageToShare = urlMessage;
        try {
            // Percent escapes are decoded first, so "%20" becomes a space. If the exception were
            // thrown, the undecoded URL would be kept.
            messageToShare = URLDecoder.decode(urlMessage, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Splitting on the marker and keeping the last part drops everything before it; for
        // example, "...message_to_share_instant=Hi<br>there" becomes "Hi" and "there" on two
        // lines. A URL without the marker is kept whole.
        String[] strParts = messageToShare.split(SHARE_INTENT_ACTION);
        messageToShare = strParts[strParts.length - 1];
        messageToShare = messageToShare.replace("<br>", "\n");
        // Paragraph tags become asterisks, so "<p>Hi</p>" is shared as "*Hi*".
        messageToShare = messageToShare.replace("<p>", "*");
        messageToShare = messageToShare.replace("</p>", "*");
        return messageToShare;
    }

    private void shareText(String url) {
        final String messageToShare = decodeUrlMessage(url);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_TEXT, messageToShare);
        // The chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(sendIntent, "Compartilhe a mensagem"));
    }

    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // binding is null until onCreate inflates it, so a key event before then falls through to
        // default handling. When the WebView has history, back steps it back and never reaches
        // onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding != null && binding.webview.canGoBack()) {
            binding.webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Reached only when onKeyDown did not consume the key. While visible with no WebView
        // history, MainActivity is brought forward with CLEAR_TOP and SINGLE_TOP, which closes the
        // activities above an existing MainActivity instance, this one included. Otherwise a new
        // MainActivity is started and the default back handling finishes this one.
        if (isActivityVisible.get() && !binding.webview.canGoBack()) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            super.onBackPressed();
        }
    }
}
