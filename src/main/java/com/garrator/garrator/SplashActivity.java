/*
 * Shows a fullscreen splash screen, loads an AppLovin interstitial and then moves on to
 * MainActivity. It reaches MainActivity by three paths: the ad loading while the splash has focus,
 * no network at resume, or an 8 s fallback posted on each resume. IrparaMain starts MainActivity
 * only when the window has focus. A CountDownTimer only records the remaining milliseconds, which
 * onResume uses to restart it, and an in-app update check starts in onCreate.
 */
package com.garrator.garrator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrator.garrator.utilities.InAppUpdateUtil;

public class SplashActivity extends AppCompatActivity {

    /**
     * Starting length of the countdown; the countdown itself never navigates.
     */
    private static final long SPLASH_LENGTH_MILLISECONDS = 15000;
    private CountDownTimer countDownTimer;
    /**
     * Remaining milliseconds from the last tick; onResume restarts the timer from this value.
     */
    private long timerMilliseconds;
    ImageView Fundo;
    ProgressBar Carregando;
    private ConsentForm form;
    private MaxInterstitialAd interstitialAd;
    private int retry = 0;
    private Handler handler;
    private FirebaseAnalytics analitics;
    FirebaseAnalytics mFirebaseAnalitics;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.d("TESTES", "SplashActivityAppLovin, SPLASH INICIADA");
        Bundle bundle = new Bundle();
        bundle.putString("Tela_Splash_Main_AppLovin", null);
        mFirebaseAnalitics.logEvent("Tela_Splash_Main_AppLovin", bundle);

        setContentView(R.layout.activity_splash);

        InAppUpdateUtil.checkUpdate(this);

        Fundo = findViewById(R.id.background);
        Carregando = findViewById(R.id.loading);

        LoadInterstitalAd();


        IniciarApp();
    }

    /**
     * Builds the interstitial with the ad unit id from resources, attaches the listener and starts
     * loading. The trailing IniciarApp call plus the one in onCreate create the 15 s timer twice;
     * createTimer cancels the first.
     */
    private void LoadInterstitalAd() {

        // Start loading Interstitial

        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.AppLovinBannerTelaCheia), this);

        MaxAdListener adListener = new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Anuncios sendo carregados
                Log.d("TESTES", "SplashActivityAppLovin, AppLovin - Anuncio da Splash foi carregado");
                Log.d("TESTES", "SplashActivityAppLovin, AppLovin - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                // The ad is shown, and navigation tried, only while the splash has focus;
                // otherwise the loaded ad is left unshown.
                if (hasWindowFocus()) {
                    Log.d("TESTES", "SplashActivityAppLovin, AppLovin - SIM, exiba o Intersticial");
                    interstitialAd.showAd();
                    IrparaMain();
                } else {
                    Log.d("TESTES", "SplashActivityAppLovin, AppLovin - NÃO, delete o anúncio carregado");
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) { }

            @Override
            public void onAdDisplayed(final MaxAd ad) { }

            @Override
            public void onAdHidden(final MaxAd ad) { }

            @Override
            public void onAdClicked(final MaxAd ad) { }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }
        };
        interstitialAd.setListener( adListener );
        // Load the first ad
        interstitialAd.loadAd();

        IniciarApp();

    }

    /**
     * Asks the decor view rather than the activity and returns false when either the window or the
     * decor view is null; every navigation check here goes through this.
     */
    @Override
    public boolean hasWindowFocus() {
        Window w = getWindow();
        if (w != null) {
            View d = w.getDecorView();
            if (d != null) {
                return   d.hasWindowFocus();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one counts down; it ticks every 50 ms.
     */
    private void createTimer(final long milliseconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        final TextView textView = findViewById(R.id.timer);

        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                timerMilliseconds = millisUnitFinished;
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
            }
        };
    }

    @Override public void onResume() {
        super.onResume();
        // After a pause this resumes from the remaining time: for example, paused with 9000 ms
        // left, it restarts a 9000 ms countdown.
        SplashRodando(timerMilliseconds);
            if (isNetworkAvailable()) {
                Log.d("TESTES", "SplashActivityAppLovin, Tem internet. Baixar anúncio");
            } else {
                IrparaMain();
                Log.d("TESTES", "SplashActivity, NÃO tem internet. Ir para a Main");
            }

        handler = new Handler();
        // Every resume posts a new 8 s fallback, and onPause removes it. It navigates only if the
        // splash has focus when it fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("TESTES", "SplashActivityAppLovin, StartApp - AGUARDAR 8 SEGUNDOS PARA INICIO AUTOMATICO");
                if (hasWindowFocus()) {
                    IrparaMain();
                }
            }
        }, 8000);
    }

    private boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false, which sends onResume straight to IrparaMain.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        // countDownTimer is created in onCreate and handler in onResume, so both exist by the
        // first onPause.
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    private void IniciarApp() {
        SplashRodando(SPLASH_LENGTH_MILLISECONDS);
    }

    private void SplashRodando(long m) {
        timerMilliseconds = m;
        createTimer(m);
        countDownTimer.start();
    }

    private void IrparaMain() {
        Log.d("TESTES", "SplashActivityAppLovin, IrparaMain");
        // Main starts only with focus, and then this splash finishes; the timer is cancelled
        // either way.
        if (hasWindowFocus()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            countDownTimer.cancel();
        } else {
            countDownTimer.cancel();
        }
    }


}
