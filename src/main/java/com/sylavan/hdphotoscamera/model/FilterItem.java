package com.sylavan.hdphotoscamera.model;

/**
 * A filter as the camera's filter panel lists it: its name and its thumbnail.
 */
public class FilterItem {
    private final String name;
    private final int thumbnailResId;

    public FilterItem(String name, int thumbnailResId) {
        this.name = name;
        this.thumbnailResId = thumbnailResId;
    }

    public String getName() {
        return name;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }
}
