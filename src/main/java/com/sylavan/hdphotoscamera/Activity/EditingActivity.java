/*
 * Shows the photo held in CameraActivity's static bitmap. Each Filter press replaces the shown
 * picture with that photo run through the next filter of FilterRepository. Save writes the shown
 * picture as a JPEG and then opens My Creation. shownBitmap is the state both buttons share:
 * Filter sets it and Save reads it.
 */
package com.sylavan.hdphotoscamera.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.ui.CameraActivity;
import com.sylavan.hdphotoscamera.util.AppInfo;
import com.sylavan.hdphotoscamera.utils.FilterRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Edits the last capture: Filter applies the next filter to it, Save writes the shown picture
 * into the creations folder and opens My Creation.
 */
public class EditingActivity extends AppCompatActivity {
    private ImageView editImage;
    private GPUImage mGPUImage;
    private Bitmap shownBitmap;
    /**
     * Index into FilterRepository's list, where 0 is Normal, so the first press moves to 1.
     */
    private int filterIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        mGPUImage = new GPUImage(this);
        editImage = findViewById(R.id.editImage);
        shownBitmap = CameraActivity.bitmap;
        editImage.setImageBitmap(shownBitmap);
        findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps around the list size: with five filters, presses give 1, 2, 3, 4, 0, so
                // the fifth press returns to Normal.
                filterIndex = (filterIndex + 1) % FilterRepository.getFilterList().size();
                mGPUImage.setFilter(FilterRepository.createFilter(filterIndex, EditingActivity.this));
                // Filters the original capture each time, not shownBitmap, so filters never stack
                // on one another.
                shownBitmap = mGPUImage.getBitmapWithFilterApplied(CameraActivity.bitmap);
                editImage.setImageBitmap(shownBitmap);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCreation();
                // Runs whether or not saving succeeded, because saveCreation only logs a failure.
                startActivity(new Intent(EditingActivity.this, MyCreationActivity.class));
            }
        });
    }

    private void saveCreation() {
        File directory = new File("/mnt/sdcard/" + AppInfo.Edit_Folder_name);
        directory.mkdirs();
        // The millisecond time keeps the names of saves made at different moments distinct.
        File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when compress throws. A FileNotFoundException
        // from opening the file is an IOException, so the catch below handles it too.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            shownBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            Log.e("EditingActivity", "Could not save " + file, e);
        }
    }
}
