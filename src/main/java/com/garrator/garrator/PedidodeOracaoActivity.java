/*
 * Shows the prayer-request site from the pedidodeoracao string resource in a full-screen WebView,
 * and logs a screen event to Firebase on start. Its WebViewClient keeps links whose URL contains
 * that site address inside the WebView and hands any other link to an external app through an
 * ACTION_VIEW intent. The back key walks the WebView history first. As in the other web screens,
 * each touch-down on the WebView queues a delayed message, which handleMessage uses to mark the
 * screen as off its first page.
 */
package com.garrator.garrator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class PedidodeOracaoActivity extends AppCompatActivity implements View.OnTouchListener, Handler.Callback {

    private static final int RESULT_PLAYER = 1;
    private final Handler handler = new Handler(this);
    private WebViewClient client;
    private WebView webView;

    private boolean isOnMainPage = true;
    private static final int CLICK_ON_WEBVIEW = 0;
    private static final int CLICK_ON_URL = 0;
    private FirebaseAnalytics analitics;


    FirebaseAnalytics mFirebaseAnalitics; //// REGISTRANDO FIREBASE


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);


        //REGISTRANDO FIREBASE
        Bundle mFirebaseEventTelaPincipal = new Bundle();
        // The event carries one parameter, with the same name as the event and a null value.
        mFirebaseEventTelaPincipal.putString("Tela_Pedido_de_Oracao", null);
        mFirebaseAnalitics.logEvent("Tela_Pedido_de_Oracao", mFirebaseEventTelaPincipal);

        // Window features must be requested before setContentView. The Firebase logging above does
        // not touch the window, so it can come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pedidodeoracao);

        webView = findViewById(R.id.webview);
        webView.setOnTouchListener(this);


        client = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A match is a substring test, so any URL that contains the site address, such as
                // one with an added path or query, counts as internal.
                if (url.contains(getString(R.string.pedidodeoracao))) {
                    webView.loadUrl(url);
                    return false;
                } else {
                    // links de fora do site abrem em outro app
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // If no installed app can view the URL, the link is not followed.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // True tells the WebView not to load the external link itself, whether or not
                    // an app was found.
                    return true;
                }
            }
        };

        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);
        // The first page is loaded only after the client is set, so links on it already follow the
        // rule above.
        webView.loadUrl(getString(R.string.pedidodeoracao));
    }

    //volta a pagina anterior do website ao apertar o botao voltar do celular
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.webview) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each touch-down queues one message 500 ms later; when the first one is handled,
                // it removes any others still queued.
                handler.sendEmptyMessageDelayed(CLICK_ON_URL, 500);
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CLICK_ON_URL) {
            Log.d("Main", "CLICK ON URL" + msg);
            isOnMainPage = false;
            handler.removeMessages(CLICK_ON_URL);
            return true;
        }
        if (msg.what == CLICK_ON_WEBVIEW) {
            Log.d("Main", "CLICK ON WEB VIEW");
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
