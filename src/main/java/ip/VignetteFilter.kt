package ip

import android.graphics.PointF
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter

/** Darkens the edges with [vignetteRgb], fading from [start] to [end] around [center]. */
class VignetteFilter(center: PointF, vignetteRgb: FloatArray, start: Float, end: Float) :
    GPUImageVignetteFilter(center, vignetteRgb, start, end)
