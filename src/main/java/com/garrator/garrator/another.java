/*
 * Activity that only shows the activity_another layout and has no further logic.
 */
package com.garrator.garrator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class another extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_another);
    }

}
