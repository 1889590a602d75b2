// Stand-in for GPUImage's colour matrix filter (the GPU renderer is not rebuilt here): it keeps its
// values for the CPU renderer in jp.co.cyberagent.android.gpuimage.GPUImage.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    /** 0 keeps the picture, 1 gives the matrix's colours in full. */
    public final float intensity;
    /** 4x4, row by row: output channel r, g, b, a from input r, g, b, a. */
    public final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }
}
