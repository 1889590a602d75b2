// Stand-in for GPUImage's renderer, which no GPU runs here: the preview
// view gets a renderer that draws nothing, and pictures are filtered on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    /** Gives the view its renderer, which render modes need. */
    public void setGLSurfaceView(GLSurfaceView view) {
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    /** Starts the camera's preview on the renderer. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.startPreview();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A copy of the bitmap with the current filter applied to every pixel. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (!(filter instanceof GPUImageColorMatrixFilter)) {
            return result;
        }
        float intensity = ((GPUImageColorMatrixFilter) filter).intensity;
        float[] m = ((GPUImageColorMatrixFilter) filter).colorMatrix;
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] in = new float[4];
        int[] out = new int[4];
        for (int p = 0; p < pixels.length; p++) {
            int color = pixels[p];
            in[0] = Color.red(color);
            in[1] = Color.green(color);
            in[2] = Color.blue(color);
            in[3] = Color.alpha(color);
            for (int c = 0; c < 4; c++) {
                float v = in[0] * m[c * 4] + in[1] * m[c * 4 + 1] + in[2] * m[c * 4 + 2] + in[3] * m[c * 4 + 3];
                v = intensity * v + (1 - intensity) * in[c];
                out[c] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[p] = Color.argb(out[3], out[0], out[1], out[2]);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
