/*
 * Adapter for a grid of image files. It holds the caller's path list and, for each position,
 * decodes that file at a reduced size into a 240-pixel square ImageView, reusing any view the grid
 * hands back.
 */
package com.sylavan.hdphotoscamera.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The grid of creations: each image path shown as a square thumbnail.
 */
public class GalleryAdapter extends BaseAdapter {
    private static final int THUMBNAIL_SIZE = 240;

    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so changes to it show once the grid is told
     * the data changed.
     */
    private final ArrayList<String> paths;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has its size and scale type, so only new views get them set.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the image size into bounds and allocates no pixels.
        BitmapFactory.decodeFile(paths.get(position), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The smaller side divided by 240, with a minimum of 1. A 3000x4000 photo gives 12, which
        // the decoder rounds down to the power of two 8, for 375x500. A 200x100 image gives 0,
        // raised to 1. An unreadable file reports sizes of -1, which also gives 1.
        options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / THUMBNAIL_SIZE);
        // An unreadable file decodes to null, which clears the old picture from a recycled view.
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        return imageView;
    }
}
