/*
 * Wraps the platform Camera API. It counts and opens cameras by id, copies facing and orientation
 * into its own CameraInfo, searches the ids for a given facing, and works out the preview turn for
 * the current display rotation. Both hasCamera and getCameraDisplayOrientation read through
 * getCameraInfo.
 */
package com.sylavan.hdphotoscamera.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens the device's cameras and tells which way each faces and how its picture is turned.
 */
public class CameraHelper {
    private final Activity activity;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Camera.open throws a RuntimeException when the camera is in use or cannot be reached.
     */
    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Checks ids from 0 up to the count and stops at the first match; with no cameras it returns
     * false.
     */
    private boolean hasCamera(int facing) {
        CameraInfo info = new CameraInfo();
        for (int id = 0; id < getNumberOfCameras(); id++) {
            getCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the caller's object in place and returns nothing.
     */
    public void getCameraInfo(int cameraId, CameraInfo cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    /**
     * The turn that shows the camera's picture upright on the display: the camera's orientation
     * against the display rotation, mirrored for a front camera.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        CameraInfo info = new CameraInfo();
        getCameraInfo(cameraId, info);
        // Front camera: adds the two turns and takes the complement, which mirrors the picture.
        // Orientation 270 at rotation 0 gives (360 - 270) % 360 = 90. A sum of 0 gives 360, which
        // the outer modulo brings back to 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: subtracts the display turn. Orientation 90 at rotation 90 gives 0. Adding
        // 360 keeps the result non-negative when the display turn is the larger one.
        return (info.orientation - degrees + 360) % 360;
    }

    public static class CameraInfo {
        public int facing;
        public int orientation;
    }
}
