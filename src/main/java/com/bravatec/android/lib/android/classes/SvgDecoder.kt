package com.bravatec.android.lib.android.classes

import java.io.IOException
import java.io.InputStream

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource

import com.caverock.androidsvg.SVG

/**
 * A [ResourceDecoder] that uses AndroidSVG to decode SVGs.
 */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {

    override fun handles(source: InputStream, options: Options): Boolean {
        // Every stream is treated as an SVG.
        return true
    }

    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. In that case the SVG keeps its own
            // document width or height.
            if (width != Integer.MIN_VALUE) svg.setDocumentWidth(width.toFloat())
            if (height != Integer.MIN_VALUE) svg.setDocumentHeight(height.toFloat())
            return SimpleResource(svg)
        } catch (throwable: Throwable) {
            // Any failure, parse or otherwise, is rethrown as an IOException that keeps the
            // cause.
            throw IOException("Cannot load SVG from stream", throwable)
        }
    }
}
