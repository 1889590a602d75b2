/*
 * Start screen that the splash opens; its single button opens MainActivity.
 */
package com.sylavan.hdphotoscamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavan.hdphotoscamera.Activity.MainActivity;

/**
 * The screen the splash opens. Its one button goes on to the main screen.
 */
public class HDCamera_Start_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdcamera_activity_start);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so Back from the main screen returns here.
                startActivity(new Intent(HDCamera_Start_Activity.this, MainActivity.class));
            }
        });
    }
}
