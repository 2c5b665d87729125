/*
 * Loads a lookup-table bitmap from a stream into GPUImage's lookup filter, which recolours images
 * through it.
 */
package ip

import android.graphics.BitmapFactory
import java.io.InputStream
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

/** Colour filter from a lookup-table image. */
class LutFilter : GPUImageLookupFilter() {
    /** Reads the lookup-table image from [input] and closes it. */
    fun load(input: InputStream) {
        // use closes the stream even when decoding throws.
        input.use { bitmap = BitmapFactory.decodeStream(it) }
    }
}
