/*
 * Shows a full-screen WebView that loads the page named by the outrosapps string resource, and the
 * back key walks the page history before leaving. The activity is its own touch listener and
 * Handler callback. Each touch-down on the WebView queues a message half a second later, and
 * handleMessage marks the screen as off its first page and drops any further queued messages of
 * that kind. The touch listener returns false, so the WebView still receives every touch.
 */
package com.garrator.garrator;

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

public class OutrosAppsActivity extends AppCompatActivity implements View.OnTouchListener, Handler.Callback {

    private static final int RESULT_PLAYER = 1;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so
     * handleMessage runs on the UI thread.
     */
    private final Handler handler = new Handler(this);
    private WebViewClient client;
    private WebView webView;

    private boolean isOnMainPage = true;
    private static final int CLICK_ON_WEBVIEW = 0;
    private static final int CLICK_ON_URL = 0;
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, hence this order.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
        setContentView(R.layout.activity_outrosapps);

        webView = findViewById(R.id.webview);
        webView.setOnTouchListener(this);
        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.outrosapps));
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
