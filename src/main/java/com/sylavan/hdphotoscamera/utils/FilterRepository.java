/*
 * Maps a filter index to a GPUImage filter. getFilterList gives the names and thumbnails in
 * display order, and createFilter uses the same index into MATRICES, so the two must keep the same
 * order and length. A null row gives a pass-through filter.
 */
package com.sylavan.hdphotoscamera.utils;

import android.content.Context;

import com.sylavan.hdphotoscamera.R;
import com.sylavan.hdphotoscamera.model.FilterItem;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The filters, by index: Normal first, then the colour filters. Each colour matrix gives output
 * red, green, blue and alpha, a row each, from input red, green, blue and alpha.
 */
public class FilterRepository {
    /**
     * Row i belongs to list entry i: 0 Normal, 1 Grey, 2 Sepia, 3 Cool, 4 Warm. Under Cool, a
     * pixel (1, 1, 1, 1) becomes (0.8, 0.9, 1.2, 1). Under Grey, each colour output gets the same
     * weighted sum, so (1, 0, 0) becomes 0.299 in all three.
     */
    private static final float[][] MATRICES = {
            null,
            {
                    0.299f, 0.587f, 0.114f, 0f,
                    0.299f, 0.587f, 0.114f, 0f,
                    0.299f, 0.587f, 0.114f, 0f,
                    0f, 0f, 0f, 1f},
            {
                    0.393f, 0.769f, 0.189f, 0f,
                    0.349f, 0.686f, 0.168f, 0f,
                    0.272f, 0.534f, 0.131f, 0f,
                    0f, 0f, 0f, 1f},
            {
                    0.8f, 0f, 0f, 0f,
                    0f, 0.9f, 0f, 0f,
                    0f, 0f, 1.2f, 0f,
                    0f, 0f, 0f, 1f},
            {
                    1.2f, 0f, 0f, 0f,
                    0f, 1.05f, 0f, 0f,
                    0f, 0f, 0.8f, 0f,
                    0f, 0f, 0f, 1f},
    };

    /**
     * Builds a new list on every call; EditingActivity calls it on each Filter press, only for its
     * size.
     */
    public static ArrayList<FilterItem> getFilterList() {
        ArrayList<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem("Normal", R.drawable.filter_normal));
        filters.add(new FilterItem("Grey", R.drawable.filter_grey));
        filters.add(new FilterItem("Sepia", R.drawable.filter_sepia));
        filters.add(new FilterItem("Cool", R.drawable.filter_cool));
        filters.add(new FilterItem("Warm", R.drawable.filter_warm));
        return filters;
    }

    public static GPUImageFilter createFilter(int index, Context context) {
        // An index past the last row, or below zero, throws ArrayIndexOutOfBoundsException here.
        if (MATRICES[index] == null) {
            return new GPUImageFilter();
        }
        // Intensity 1.0 applies the matrix result in full, with no blending with the input colour.
        return new GPUImageColorMatrixFilter(1.0f, MATRICES[index]);
    }
}
