package app.filters

import android.content.Context
import android.graphics.PointF
import secondary.RawResIds
import ip.BasicFilter
import ip.FilterChain
import ip.IdentityFilter
import ip.ImageFilter
import ip.LutFilter
import ip.VignetteFilter

/**
 * Create a new instance of a filter with the given [filterType] identifier,
 * or null if the identifier is unknown.
 */
internal fun Context.createFilter(filterType: Int): ImageFilter? = resources.run {
    // Identifiers do not follow style order, for example 4 loads rawId5, so keep each mapping
    // when renumbering.
    when (filterType) {
        1 -> IdentityFilter()
        2 -> BasicFilter()
        // Each LUT case opens a raw resource, so only known identifiers touch resources.
        3 -> LutFilter().apply { load(openRawResource(RawResIds.rawId1)) }
        4 -> LutFilter().apply { load(openRawResource(RawResIds.rawId5)) }
        // Cases 5 and 7 pair a LUT with the same black vignette centred on the image, fading
        // between 0.3 and 0.75; only the LUT differs.
        5 -> FilterChain(
            filters = listOf(
                LutFilter().apply { load(openRawResource(RawResIds.rawId3)) },
                VignetteFilter(
                    center = PointF(0.5f, 0.5f),
                    vignetteRgb = floatArrayOf(0f, 0f, 0f),
                    start = 0.3f,
                    end = 0.75f,
                ),
            ),
        )
        6 -> LutFilter().apply { load(openRawResource(RawResIds.rawId4)) }
        7 -> FilterChain(
            filters = listOf(
                LutFilter().apply { load(openRawResource(RawResIds.rawId7)) },
                VignetteFilter(
                    center = PointF(0.5f, 0.5f),
                    vignetteRgb = floatArrayOf(0f, 0f, 0f),
                    start = 0.3f,
                    end = 0.75f,
                ),
            )
        )
        8 -> LutFilter().apply { load(openRawResource(RawResIds.rawId2)) }
        9 -> LutFilter().apply { load(openRawResource(RawResIds.rawId6)) }
        else -> null
    }
}

/** The renderer's entry to the filters: an unknown identifier gives the plain filter (no change). */
object FilterFactory {
    fun createFilter(context: Context, filterType: Int): ImageFilter = context.createFilter(filterType) ?: IdentityFilter()
}

/** The filter of the editor's filter button [index] (0 = the original photo, so null). */
fun Context.getFilter(index: Int): ImageFilter? = createFilter(index)
