/*
 * Shows a full-screen splash, logs a Firebase Analytics event, calls InAppUpdateUtil.checkUpdate,
 * then runs a CountDownTimer whose onFinish opens SplashMensagemAppLovin and finishes this
 * activity. The timer and its remaining time are shared by onCreate, onResume, onPause and
 * onDestroy. createTimer must build the timer before SplashRodando starts it and before any
 * lifecycle method cancels it.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrator.garrator.utilities.InAppUpdateUtil;

/**
 * Entry splash that always hands off to SplashMensagemAppLovin. It does so, and finishes, when its
 * zero-length timer finishes during onCreate, with or without network; so it is never resumed,
 * and the no-network hand-off in onResume is not reached.
 */
public class SplashMensagem extends AppCompatActivity {

    /**
     * CountDownTimer.start calls onFinish at once, with no ticks, when its length is zero or less,
     * so this value makes the hand-off happen inside the start call itself.
     */
    private static final long SPLASH_LENGTH_MILLISECONDS = 0;
    /**
     * Remaining time saved by onTick and reused by onResume. With a zero length onTick never runs,
     * so this stays 0.
     */
    private long timerMilliseconds;
    /**
     * Holds at most one live timer because createTimer cancels the old one first. onPause and
     * onDestroy call cancel without a null check, so they rely on onCreate having created it.
     */
    private CountDownTimer countDownTimer;

    ImageView Fundo;
    ProgressBar Carregando;

    private FirebaseAnalytics analitics;

    FirebaseAnalytics mFirebaseAnalitics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);
        // requestWindowFeature has to run before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The one key holds null, so the event is logged with its name and no usable parameter
        // value.
        Bundle bundle = new Bundle();
        bundle.putString("Tela_Splash_Main_Admob", null);
        mFirebaseAnalitics.logEvent("Tela_Splash_Main_Admob", bundle);

        setContentView(R.layout.activity_splash);

        // Inicia o inApp Update
        InAppUpdateUtil.checkUpdate(this);

        // These lookups must follow setContentView; before it they would return null.
        Fundo = findViewById(R.id.background);
        Carregando = findViewById(R.id.loading);

        Log.d("TESTES", "SplashActivity, 08 Finalizou Listener");

        // Starts the zero-length timer, so by the time this returns the next screen has been
        // started and finish has been called.
        IniciarApp();
        Log.d("TESTES","SplashActivity, 09 IniciarApp();");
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


    /**
     * Only builds the timer; the caller must start it. Ticks come every 50 ms.
     */
    private void createTimer(long milliseconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.d("TESTES", "SplashActivity, 10 createTimer, Tempo Cancelado");
        }
        final TextView textView = findViewById(R.id.timer);


        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                timerMilliseconds = millisUnitFinished;
                Log.d("TESTES","SplashActivity, 11 timerMilliseconds = millisUnitFinished;");
            }

            @Override
            public void onFinish() {
                Log.d("TESTES", "SplashActivity, 12 onFinish");
                Log.d("TESTES", "SplashActivity, 13 mInterstitialAd = null;");
                // The single way out of this screen on the timer path; it also cancels the timer
                // that is finishing.
                IrparaSplashAppLovin();
                Log.d("TESTES","SplashActivity, 14a IrparaMain();");
                Log.d("TESTES","SplashActivity, 1b IrparaMain();");

            }
        };
    }

    /**
     * onCreate has already started a timer, and this restart replaces it because createTimer
     * cancels any earlier one. The zero-length timer already finishes this activity during
     * onCreate, and a finished activity is not resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        SplashRodando(timerMilliseconds);
        Log.d("TESTES","SplashActivity, 15 SplashRodando(timerMilliseconds);");

        // Only logs when a network exists; with no network it leaves through IrparaMain instead.
        if(isNetworkAvailable()) {
        Log.d("TESTES", "SplashActivity, 15B Tem internet. Baixar anúncio");
        } else {
            IrparaMain();
            Log.d("TESTES", "SplashActivity, 15c NÃO tem internet. Ir para a Main");
        }


    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo
     * counts as no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        countDownTimer.cancel();
        Log.d("TESTES", "SplashActivity, 16 countDownTimer.cancel();");
        super.onPause();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancelled after super.onDestroy so no tick or finish callback runs against a destroyed
        // activity.
        countDownTimer.cancel();
        Log.d("TESTES", "SplashActivity, 17 countDownTimer.cancel();");
        Log.d("TESTES", "SplashActivity, 18 mInterstitialAd = null;");
    }


    private void IniciarApp(){
        SplashRodando(SPLASH_LENGTH_MILLISECONDS);
        Log.d("TESTES","SplashActivity, 19 IniciarApp, Tempo final");
    }

    /**
     * Stores the length before starting, so a later onResume restarts from it. Example: IniciarApp
     * passes 0, timerMilliseconds becomes 0, start calls onFinish at once and IrparaSplashAppLovin
     * runs.
     */
    private void SplashRodando(long milliseconds) {
        this.timerMilliseconds = milliseconds;
        Log.d("TESTES","SplashActivity, 20 timerMilliseconds = milliseconds;");

        createTimer(milliseconds);
        countDownTimer.start();
        Log.d("TESTES", "SplashActivity, 21 countDownTimer.start();");
    }

    /**
     * Despite its name, this opens SplashMensagemAppLovin, the same target as
     * IrparaSplashAppLovin. Both finish this activity, so it does not stay on the back stack.
     */
    private void IrparaMain() {
        // finish only schedules the teardown, so the cancel and logging below still run.
        startActivity(new Intent(this, SplashMensagemAppLovin.class));
        finish();
        countDownTimer.cancel();
        Log.d("TESTES","SplashActivity, 22 countDownTimer.cancel();");

        Log.d("TESTES", "SplashActivity, 23 IR para MainActivity");
    }
    /**
     * Called from the timer's onFinish; starts the next splash, finishes this one and cancels the
     * timer.
     */
    private void IrparaSplashAppLovin() {
        startActivity(new Intent(this, SplashMensagemAppLovin.class));
        finish();
        countDownTimer.cancel();
        Log.d("TESTES","SplashActivity, 24 countDownTimer.cancel();");
        Log.d("TESTES", "SplashActivity, 25 mInterstitialAd = null;");
    }


}
