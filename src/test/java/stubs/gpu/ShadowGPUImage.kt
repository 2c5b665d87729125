package stubs.gpu

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's GPU (there is no OpenGL ES under Robolectric): GPUImage's off-screen
 * renders hand back a copy of the input, as the plain filter would render it.
 */
@Implements(GPUImage::class)
class ShadowGPUImage {
    /**
     * recycle is ignored here; GPUImage recycles the input bitmap when it is true.
     */
    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

    companion object {
        @JvmStatic
        @Implementation
        fun getBitmapForMultipleFilters(
            bitmap: Bitmap,
            filters: List<GPUImageFilter>,
            listener: GPUImage.ResponseListener<Bitmap>,
        ) {
            filters.forEach { _ -> listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, false)) }
        }
    }
}
