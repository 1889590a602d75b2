/*
 * Shows CameraActivity's static bitmap. On Share, it sends an ACTION_SEND of type image/jpeg
 * through the system chooser, with CameraActivity.finalPath as the stream.
 */
package com.sylavan.hdphotoscamera.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.ui.CameraActivity;

/**
 * Shows the last capture and shares its saved file.
 */
public class ShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.shareImage)).setImageBitmap(CameraActivity.bitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                // Uri.parse keeps the string as given, so finalPath must already be a full URI
                // with its scheme; a bare file path gives a URI with no scheme.
                send.putExtra(Intent.EXTRA_STREAM, Uri.parse(CameraActivity.finalPath));
                startActivity(Intent.createChooser(send, getString(R.string.share_with)));
            }
        });
    }
}
