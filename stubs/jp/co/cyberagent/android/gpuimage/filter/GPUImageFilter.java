// Stand-in for GPUImage's filter (the GPU renderer is not rebuilt here): the filter that changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
