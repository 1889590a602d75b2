/*
 * Home screen. Camera opens CameraActivity at once when the camera permission is already granted;
 * otherwise it asks for the permission and opens the camera from the permission callback once
 * granted. My Creation opens the creations screen with no check. Both camera branches go through
 * openCamera.
 */
package com.sylavan.hdphotoscamera.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.ui.CameraActivity;

/**
 * Opens the camera, once the camera permission is held, and the user's creations.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Ties the permission result to this request; onRequestPermissionsResult ignores other codes.
     */
    private static final int CAMERA_REQUEST_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                }
            }
        });
        findViewById(R.id.btn_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }

    private void openCamera() {
        startActivity(new Intent(this, CameraActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which the platform can deliver when the request is
        // interrupted, counts as a refusal. A refusal leaves the user on this screen with no
        // message, and the next press runs the check again.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }
}
