/*
 * Shows a full-screen splash that loads an AppLovin MAX interstitial and runs a 15 s
 * CountDownTimer whose finish only logs. The move to MainActivity comes from four places: a loaded
 * ad, a failed load, a 10 s Handler fallback posted in onResume, or a missing network in onResume.
 * Each goes through IrparaMain, which starts MainActivity only while this window has focus and
 * otherwise just cancels the timer. The timer, the Handler and the interstitial are fields shared
 * by the lifecycle methods and the ad listener.
 */
package com.garrator.garrator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class SplashMensagemAppLovin extends AppCompatActivity {

    /**
     * Timer length in milliseconds; its onFinish only logs, so reaching zero does not leave this
     * screen.
     */
    private static final long SPLASH_LENGTH_MILLISECONDS = 15000;
    private long timerMilliseconds;
    /**
     * onPause and onDestroy cancel this without a null check, relying on onCreate having started
     * it.
     */
    private CountDownTimer countDownTimer;
    ImageView Fundo;
    ProgressBar Carregando;

    /**
     * Set in LoadInterstitalAd; the listener reads this field to show the ad once it loads.
     */
    private MaxInterstitialAd interstitialAd;
    // int para repetição
    private int retry = 0;
    /**
     * Created again on each onResume; onPause clears it, and onPause only runs after an onResume
     * has set it.
     */
    private android.os.Handler handler;

    private ConsentForm form;


    private FirebaseAnalytics analitics;

    FirebaseAnalytics mFirebaseAnalitics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle bundle = new Bundle();
        bundle.putString("Tela_Splash_Main_AppLovin", null);
        mFirebaseAnalitics.logEvent("Tela_Splash_Main_AppLovin", bundle);
        setContentView(R.layout.activity_splash);
        InAppUpdateUtil.checkUpdate(this);

        Fundo = findViewById(R.id.background);
        Carregando = findViewById(R.id.loading);

        // Interstitial AppLovin
        LoadInterstitalAd();

        IniciarApp();

        Log.d("TESTES", "1 SplashActivityAppLovin, 01 IniciarApp");

    }


    /**
     * Builds the interstitial from the unit id in string resources, attaches the listener and
     * starts the load; results arrive later through the listener callbacks.
     */
    private void LoadInterstitalAd() {
        // Criar o anúncio da AppLovin
        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.AppLovinBannerTelaCheia), this);
        final MaxAdListener adListener = new MaxAdListener() {
            // Shows the ad only while this screen has focus, then calls IrparaMain, which checks
            // focus again. Without focus the loaded ad stays unshown and the 10 s fallback is left
            // to act.
            public void onAdLoaded(final MaxAd ad) {
                Log.d("TESTES", "2 SplashActivityAppLovin, AppLovin - Anuncio da Splash foi carregado");
                Log.d("TESTES", "3 SplashActivityAppLovin, AppLovin - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                if (hasWindowFocus()) {
                    Log.d("TESTES", "4 SplashActivityAppLovin, AppLovin - SIM, exiba o Intersticial");
                    interstitialAd.showAd();
                    IrparaMain();

                } else {
                    Log.d("TESTES", "5 SplashActivityAppLovin, AppLovin - NÃO, delete o anúncio carregado");
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d("TESTES", "6 SplashActivityAppLovin, StartApp - Anuncio da Splash foi carregado");
                Log.d("TESTES", "7 SplashActivityAppLovin, StartApp - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                if (hasWindowFocus()) {
                    Log.d("TESTES", "8 SplashActivityAppLovin, StartApp - SIM, exiba o Intersticial");
                    IrparaMain();
                } else {
                    Log.d("TESTES", "9 SplashActivityAppLovin, 3-B - StartApp, delete o anúncio carregado");
                }
            }

            // These callbacks are empty, so showing, closing or clicking the ad triggers no
            // navigation of its own.
            public void onAdClicked(final MaxAd ad) {
            }

            public void onAdDisplayed(final MaxAd ad) {
            }

            public void onAdHidden(final MaxAd ad) {
            }

            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }
        };
        interstitialAd.setListener(adListener);
        // Load the first ad
        interstitialAd.loadAd();

        IniciarApp();
        }

    /**
     * Reads focus from the window's decor view and returns false when either the window or the
     * decor view is missing.
     */
    public boolean hasWindowFocus(){
        Window window = getWindow();
        if(window != null ) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                return decorView.hasWindowFocus();
            }
        }
        return false;
    }

    private void createTimer(long milliseconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.d("TESTES", "10 SplashActivityAppLovin, 02 countDownTimer.cancel();");
        }
        final TextView textView = findViewById(R.id.timer);


        // Ticks every 50 ms and saves the time left, so a pause and resume continues from it.
        // Example: paused with 9,200 ms left, onResume starts a new 9,200 ms timer.
        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                timerMilliseconds = millisUnitFinished;
            }

            @Override
            public void onFinish() {
                Log.d("TESTES", "11 SplashActivityAppLovin, 03 onFinish");
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer from the saved remaining time; on the first resume that is 15,000
        // because no tick has run yet.
        SplashRodando(timerMilliseconds);
        Log.d("TESTES", "12 SplashActivityAppLovin, onResume");
        if(isNetworkAvailable()) {
            Log.d("TESTES", "13 SplashActivity, 15 Tem internet. Baixar anúncio");
        } else {
            // With no network there is no ad to wait for, so this tries to leave at once, subject
            // to IrparaMain's focus check.
            IrparaMain();
            Log.d("TESTES", "14 SplashActivity, 15 NÃO tem internet. Ir para a Main");
        }

        // A Handler created without a Looper binds to the current thread's looper, which is the
        // main thread in onResume. Each resume posts a new 10 s fallback, and onPause removes it.
        handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.d("TESTES", "15 SplashActivityAppLovin, StartApp - A TELA SPLASH ESTÁ SENDO EXIBIDA?");
                // The fallback leaves only while focused; without focus it ends, and the next
                // resume posts a fresh one.
                if (hasWindowFocus()) {
                    Log.d("TESTES", "StartApp - Aguarde 10 Segundos");
                    Log.d("TESTES", "StartApp - SIM, exiba o Intersticial");
                    IrparaMain();
                } else {
                    Log.d("TESTES", "16 SplashActivityAppLovin, 3-B - StartApp, delete o anúncio carregado");
                }
            }
        }, 10000);
    }


    //Verificar se o usuário tem Internet
    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports itself connected; a null NetworkInfo
        // counts as no network.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        countDownTimer.cancel();
        // A null token removes every pending callback and message, so the 10 s fallback cannot
        // fire while paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
        Log.d("TESTES", "17 SplashActivityAppLovin, onPause");
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancelled after super.onDestroy so no timer callback runs against a destroyed activity.
        countDownTimer.cancel();
        Log.d("TESTES", "18 SplashActivityAppLovin, 04 countDownTimer.cancel();");
    }


    private void IniciarApp(){
        SplashRodando(SPLASH_LENGTH_MILLISECONDS);
        Log.d("TESTES", "19 SplashActivityAppLovin, 05 SplashRodando");
    }

    /**
     * Saves the length first so onResume can restart from it, then replaces any running timer and
     * starts the new one.
     */
    private void SplashRodando(long milliseconds) {
        this.timerMilliseconds = milliseconds;

        createTimer(milliseconds);
        countDownTimer.start();
        Log.d("TESTES", "20 SplashActivityAppLovin, 06 countDownTimer.start();");
    }

    /**
     * Called from the ad callbacks, the 10 s fallback and the no-network path. MainActivity opens
     * only while this screen has focus, and then this activity finishes, so it does not stay on
     * the back stack. The timer is cancelled either way.
     */
    private void IrparaMain() {
        Log.d("TESTES", "21 SplashActivityAppLovin, IrparaMain");

        // Without focus, for example while the interstitial is on screen, this screen stays open
        // and only the timer stops.
        if (hasWindowFocus()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            countDownTimer.cancel();
        } else {
            countDownTimer.cancel();
        }

    }

}
