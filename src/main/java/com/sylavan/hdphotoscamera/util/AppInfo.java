package com.sylavan.hdphotoscamera.util;

import java.io.File;
import java.util.ArrayList;

/**
 * The user's creations: the folder the editor saves into and the image paths found there.
 */
public class AppInfo {
    public static ArrayList<String> IMAGE_GALLERY = new ArrayList<>();
    public static String Edit_Folder_name = "HD Photos Camera Creations";

    /** Adds the path of every image file in the folder; a missing folder adds nothing. */
    public static void scanDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                IMAGE_GALLERY.add(file.getAbsolutePath());
            }
        }
    }
}
