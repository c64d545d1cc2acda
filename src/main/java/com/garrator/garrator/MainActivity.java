package com.garrator.garrator;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main menu, opened by the splashes, by the back key of MensagemdoDiaActivity and by the media
 * notification: one button for each screen that nothing else opens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        openOnClick(R.id.btn_mensagem_do_dia, MensagemdoDiaActivity.class);
        openOnClick(R.id.btn_player, PlayerActivity.class);
        openOnClick(R.id.btn_pedido_de_oracao, PedidodeOracaoActivity.class);
        openOnClick(R.id.btn_outros_apps, OutrosAppsActivity.class);
    }

    private void openOnClick(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
