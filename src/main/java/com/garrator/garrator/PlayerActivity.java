/*
 * Shows an audio or radio player screen driven by a JSON playlist held in static Config fields and
 * played through RadioManager. onCreate parses the first playlist in Config.PLAYLIST_JSON into a
 * card list and copies the track at Config.PLAYLIST_INDEX into Config's current-track fields. The
 * prev and next buttons, and the auto-advance at track end, move that index, copy the new track
 * into Config and call play(), which hands Config.PLAYLIST_URL_LOCKED to RadioManager. Three
 * main-thread Handler loops keep the screen in step: a 1 s loop syncs the buttons with the service
 * status, a 100 ms loop updates the seek bar, title and time label, and a 500 ms loop reapplies
 * immersive flags; onDestroy stops all three.
 */
package com.garrator.garrator;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.ads.consent.ConsentForm;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrator.garrator.player.PlaybackStatus;
import com.garrator.garrator.player.RadioManager;
import com.garrator.garrator.settings.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends AppCompatActivity {

    RecyclerView rv_posts;
    /**
     * Backs mAdapter and is filled in playlist order in onCreate, so card i matches playlist track
     * i; checkButton relies on this when it indexes the list by Config.PLAYLIST_INDEX.
     */
    private List<HomeModel> homeListPostAds = new ArrayList<>();
    private AdsPostsCVAdapter mAdapter;
    ImageView btn_play, btn_pause, btn_next, btn_prev;
    SeekBar mSeekBar;
    TextView tv_duration_sound, tv_playlist_title;
    LinearLayout ll_player_title, ll_player_progressbar;
    RadioManager radioManager;
    private FirebaseAnalytics analitics;

    private ConsentForm form;
    FirebaseAnalytics mFirebaseAnalitics;

    private FrameLayout adContainerView;

    int counter = 0;
    Handler handler_check_button;
    Runnable progRunnable_check_button;
    Handler handler_check_progress;
    Runnable progRunnable_check_progress;
    Handler handler_full_screen;
    /**
     * Last value the user dragged the seek bar to; it is written only for user changes and applied
     * once, on release.
     */
    int currentProgressSeekBar = 0;

    boolean NEXT_INDEX = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance must exist before the first logEvent below and before the banner
        // listener, which logs through it.
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_player);

        Bundle bundle = new Bundle();
        bundle.putString("Tela_Player_de_Audio", null);
        mFirebaseAnalitics.logEvent("Tela_Player_de_Audio", bundle);

        // The banner is looked up by view id inside, so this has to follow setContentView.
        Carregar300x250_AppLovin();

        adContainerView = findViewById(R.id.ad_view_container);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        rv_posts = findViewById(R.id.rv);
        btn_play = findViewById(R.id.btnPlay);
        btn_pause = findViewById(R.id.btnPause);
        btn_next = findViewById(R.id.next);
        btn_prev = findViewById(R.id.prev);
        mSeekBar = findViewById(R.id.mSeekBar);
        tv_duration_sound = findViewById(R.id.tv_duration_sound);
        tv_playlist_title = findViewById(R.id.tv_playlist_title);
        ll_player_title = findViewById(R.id.ll_player_title);
        ll_player_progressbar = findViewById(R.id.ll_player_progressbar);

        // play() and the progress loop both go through this manager; it is bound in onResume, not
        // here.
        radioManager = RadioManager.with(this);

        mAdapter = new AdsPostsCVAdapter(PlayerActivity.this, homeListPostAds);
        RecyclerView.LayoutManager mLayoutManagerCC = new LinearLayoutManager(this);
        rv_posts.setLayoutManager(mLayoutManagerCC);
        rv_posts.setItemAnimator(new DefaultItemAnimator());
        rv_posts.setAdapter(mAdapter);
        rv_posts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                recyclerView.canScrollVertically(1);

            }
        });


        // Play and pause both call play(); which action happens is left to
        // RadioManager.playOrPause, while checkButton decides which of the two buttons is visible.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });


        // Re-parses the playlist on every tap and uses only the first playlist object. At index 0
        // nothing happens; at index 2 it moves to 1, copies that track's url, title and subtitle
        // into Config and plays. A missing key throws after the index has already been
        // decremented.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONArray array = new JSONArray(Config.PLAYLIST_JSON);
                    JSONObject PLAYLIST_CHOOSED = array.getJSONObject(0);
                    JSONArray playlist = PLAYLIST_CHOOSED.getJSONArray("playlist");
                    if (Config.PLAYLIST_INDEX > 0) {
                        Config.PLAYLIST_INDEX--;
                        JSONObject track = playlist.getJSONObject(Config.PLAYLIST_INDEX);
                        String URL = track.getString("url");
                        String TITLE = track.getString("title");
                        String SUBTITLE = track.getString("subtitle");
                        Config.PLAYLIST_URL_LOCKED = URL;
                        Config.PLAYER_TITLE = TITLE;
                        Config.PLAYER_SUBTITLE = SUBTITLE;
                        play();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

        // Advances only while a later track exists: with 3 tracks, index 1 moves to 2, but index 2
        // stays because 2 + 1 < 3 fails.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONArray array = new JSONArray(Config.PLAYLIST_JSON);
                    JSONObject PLAYLIST_CHOOSED = array.getJSONObject(0);
                    JSONArray playlist = PLAYLIST_CHOOSED.getJSONArray("playlist");
                    if ((Config.PLAYLIST_INDEX + 1) < playlist.length()) {
                        Config.PLAYLIST_INDEX++;
                        JSONObject track = playlist.getJSONObject(Config.PLAYLIST_INDEX);
                        String URL = track.getString("url");
                        String TITLE = track.getString("title");
                        String SUBTITLE = track.getString("subtitle");
                        Config.PLAYLIST_URL_LOCKED = URL;
                        Config.PLAYER_TITLE = TITLE;
                        Config.PLAYER_SUBTITLE = SUBTITLE;
                        play();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Each track needs url, title and subtitle; a missing key throws JSONException, which ends
        // the loop early, so later tracks get no card.
        try {
            JSONArray array = new JSONArray(Config.PLAYLIST_JSON);
            JSONObject PLAYLIST_CHOOSED = array.getJSONObject(0);

            // configurar playlist json
            JSONArray playlist = PLAYLIST_CHOOSED.getJSONArray("playlist");
            if (playlist != null) {
                for (int i = 0; i < playlist.length(); i++) {
                    JSONObject track = playlist.getJSONObject(i);
                    String URL = track.getString("url");
                    String TITLE = track.getString("title");
                    String SUBTITLE = track.getString("subtitle");

                    // The subtitle becomes the card name and the URL its id.
                    addCardViewHomeListPost(SUBTITLE, URL);

                    // Only the track at the saved index becomes current; if PLAYLIST_INDEX is past
                    // the end of the list, Config keeps whatever track fields it already had.
                    if (i == Config.PLAYLIST_INDEX) {
                        Config.PLAYER_TITLE = TITLE;
                        Config.PLAYER_SUBTITLE = SUBTITLE;
                        Config.PLAYER_PREV_NEXT = true;
                        Config.PLAYLIST_URL_LOCKED = URL;
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        handler_check_button = new Handler();
        // Any exception thrown here skips the repost below, which ends this loop for good.
        progRunnable_check_button = () -> {
            try {
                // verificar botao
                checkButton();
                handler_check_button.postDelayed(progRunnable_check_button, 1000);
            } catch (Exception e) {
            }
        };
        handler_check_button.postDelayed(progRunnable_check_button, 1000);





        //check progress
        this.handler_check_progress = new Handler();
        // Runs every 100 ms after a first delay of 1 s and refreshes the seek bar from
        // Config.PLAYLIST_PROGRESS, the title, and a time label such as "01:05 / 03:20".
        progRunnable_check_progress = () -> {
            try {

                radioManager.getProgress();

                mSeekBar.setProgress(Config.PLAYLIST_PROGRESS);
                tv_playlist_title.setText(Config.PLAYER_TITLE);
                tv_duration_sound.setText(convertMillisToMmSs(radioManager.getCurrentPosition()) + " / " + convertMillisToMmSs(radioManager.getDuration()));

                // Both values must be positive, so 0 / 0 before a track has loaded never triggers
                // an advance. The advance repeats the next button's logic; on the last track the
                // index stays and nothing new plays.
                if (radioManager.getDuration() > 0
                        && radioManager.getCurrentPosition() > 0
                        && radioManager.getCurrentPosition() >= radioManager.getDuration()) {
                    // proxima musica
                    try {
                        JSONArray array = new JSONArray(Config.PLAYLIST_JSON);
                        JSONObject PLAYLIST_CHOOSED = array.getJSONObject(0);
                        JSONArray playlist = PLAYLIST_CHOOSED.getJSONArray("playlist");
                        if ((Config.PLAYLIST_INDEX + 1) < playlist.length()) {
                            Config.PLAYLIST_INDEX++;
                            JSONObject track = playlist.getJSONObject(Config.PLAYLIST_INDEX);
                            String URL = track.getString("url");
                            String TITLE = track.getString("title");
                            String SUBTITLE = track.getString("subtitle");
                            Config.PLAYLIST_URL_LOCKED = URL;
                            Config.PLAYER_TITLE = TITLE;
                            Config.PLAYER_SUBTITLE = SUBTITLE;
                            play();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The repost sits at the end of the try, so an exception anywhere above stops
                // progress updates.
                handler_check_progress.postDelayed(progRunnable_check_progress, 100);
            } catch (Exception e) {
            }
        };
        handler_check_progress.postDelayed(progRunnable_check_progress, 1000);



        // Creates handler_full_screen, which onDestroy later uses to stop the fullscreen loop.
        callFullScreen();

        // progress bar check
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Seeks once on release, to the last value the user set in onProgressChanged, rather
            // than on every drag step.
            public void onStopTrackingTouch(SeekBar seekBar) {
                radioManager.setProgress(currentProgressSeekBar);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) currentProgressSeekBar = progress;
            }
        });


        // For player type "radio" the title and progress rows are hidden and a radio screen event
        // is logged; any other type shows them. Config.PLAYER_TYPE must not be null here.
        if (Config.PLAYER_TYPE.equals("radio")) {
            ll_player_title.setVisibility(View.GONE);
            ll_player_progressbar.setVisibility(View.GONE);
            Bundle bundler = new Bundle();
            bundler.putString("Tela_Player_de_Radio", null);
            mFirebaseAnalitics.logEvent("Tela_Player_de_Radio", bundler);
        } else {
            ll_player_title.setVisibility(View.VISIBLE);
            ll_player_progressbar.setVisibility(View.VISIBLE);
            Bundle bundler = new Bundle();
            bundler.putString("Tela_Player_de_Audio", null);
            mFirebaseAnalitics.logEvent("Tela_Player_de_Audio", bundler);
        }



    }



    /**
     * Loads the banner, makes it visible and logs analytics events when it is displayed, clicked
     * or fails to load; the other callbacks do nothing.
     */
    private void Carregar300x250_AppLovin() {
        // BANNER - AppLovin
        final MaxAdView adView = findViewById(R.id.AppLovinBanner300x250_top);
        adView.loadAd();
        adView.setVisibility(View.VISIBLE);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) { }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Bundle bundle = new Bundle();
                bundle.putString("Banner_AppLovin_Player_Exibido", null);
                mFirebaseAnalitics.logEvent("Banner_AppLovin_Player_Exibido", bundle);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) { }

            @Override
            public void onAdClicked(MaxAd ad) {

                Bundle bundle = new Bundle();
                bundle.putString("Banner_AppLovin_Player_Clicado", null);
                mFirebaseAnalitics.logEvent("Banner_AppLovin_Player_Clicado", bundle);

            }

            @Override
            public void onAdHidden(MaxAd ad) { }

            @Override
            public void onAdCollapsed(MaxAd ad) { }

            @Override
            public void onAdExpanded(MaxAd ad) { }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Bundle bundle = new Bundle();
                bundle.putString("Banner_AppLovin_Player_Falhou", null);
                mFirebaseAnalitics.logEvent("Banner_AppLovin_Player_Falhou", bundle);
            }
        });
    }

    /**
     * Reapplies the flags every 500 ms until onDestroy. Flags the system clears, for example on
     * user interaction, come back within half a second.
     */
    private void callFullScreen() {
        handler_full_screen = new Handler();
        handler_full_screen.post(new Runnable() {
            @Override
            public void run() {

                activeFullScreen();
                handler_full_screen.postDelayed(this, 500);
            }
        });
    }

    public void activeFullScreen() {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY was added in API 19, so devices below KitKat get no
        // flags at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                    // Hide the status bar
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The analytics event is logged on every call, even when no URL is set and nothing is started.
     * Exceptions from playOrPause are swallowed, so a failed start shows up only through the
     * status that checkButton reads.
     */
    public void play() {
        Bundle bundle = new Bundle();
        bundle.putString("Usuario_ouviu_algum_audio", null);
        mFirebaseAnalitics.logEvent("Usuario_ouviu_algum_audio", bundle);

        Log.d("TESTES", "Play em Áudio Qualquer");
        if (!Config.PLAYLIST_URL_LOCKED.equals("")) {
            try {
                radioManager.playOrPause(Config.PLAYLIST_URL_LOCKED);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Prints mm:ss without hours. For example, 3725000 ms is 3725 s, which gives "02:05". Zero or
     * negative input gives "00:00".
     */
    public static String convertMillisToMmSs(long millis) {
        if (millis > 0) {
            long seconds = millis / 1000;
            long s = seconds % 60;
            long m = (seconds / 60) % 60;
            return String.format("%02d:%02d", m, s);
        } else {
            return "00:00";
        }
    }






    /**
     * Called once a second by the button loop. ERROR, STOPPED and PAUSED show the play button and
     * set PLAYER_IS_PAUSED; LOADING and PLAYING show pause and clear it. ERROR shows a toast on
     * every tick for as long as it lasts. The whole list is redrawn each tick as well.
     */
    public void checkButton() {
        switch(RadioManager.getService().getStatus()) {
            case PlaybackStatus.ERROR:
                Config.PLAYER_IS_PAUSED = true;
                btn_play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);
                Toast.makeText(PlayerActivity.this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                break;
            case PlaybackStatus.LOADING:
                Config.PLAYER_IS_PAUSED = false;
                btn_play.setVisibility(View.GONE);
                btn_pause.setVisibility(View.VISIBLE);
                break;
            case PlaybackStatus.STOPPED:
                Config.PLAYER_IS_PAUSED = true;
                btn_play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);
                break;
            case PlaybackStatus.PLAYING:
                Config.PLAYER_IS_PAUSED = false;
                btn_play.setVisibility(View.GONE);
                btn_pause.setVisibility(View.VISIBLE);
                break;
            case PlaybackStatus.PAUSED:
                Config.PLAYER_IS_PAUSED = true;
                btn_play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);
                break;
        }
        // parar de carregar os cards
        homeListPostAds.get(Config.PLAYLIST_INDEX).first_load_cards = "no";
        mAdapter.notifyDataSetChanged();
    }



    /**
     * Each new card starts with first_load_cards set to "yes", and checkButton later switches the
     * current card to "no". The adapter is notified after every single add.
     */
    private void addCardViewHomeListPost(String POST_NAME, String ID_POST) {
        HomeModel home = new HomeModel(
                POST_NAME,
                ID_POST,
                "yes");
        homeListPostAds.add(home);
        mAdapter.notifyDataSetChanged();
    }





    /**
     * Stops both polling loops and the fullscreen loop before the activity goes away, and clears
     * Config.PLAYLIST_IS_ON.
     */
    @Override protected void onDestroy() {
        handler_check_button.removeCallbacks(progRunnable_check_button);
        handler_check_progress.removeCallbacks(progRunnable_check_progress);
        handler_full_screen.removeCallbacksAndMessages(null);
        Config.PLAYLIST_IS_ON = false;
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        radioManager.bind();
    }

    /**
     * The up arrow finishes the activity; that case falls through into default, so super still
     * runs for every item.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private void showForm() {
        if (form == null) {
            Log.d("ContentValues", "Consent form is null");
        }
        if (form != null) {
            Log.d("ContentValues", "Showing consent form");
            form.show();
        } else {
            Log.d("ContentValues", "Not Showing consent form");
        }
    }

    /**
     * Opens the privacy policy string as a URI in whichever app handles ACTION_VIEW.
     */
    public void politica(View view) {
        Uri uri = Uri.parse(getString(R.string.Privacy_Policy)); // missing 'http://' will cause crashed
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
