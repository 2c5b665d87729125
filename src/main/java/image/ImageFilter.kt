/*
 * Two cases. ImageLoader maps None to no colour filter and GrayScale to zero saturation.
 */
package image

/** How ImageLoader draws a loaded image: as it is, or in shades of grey. */
enum class ImageFilter {
    None,
    GrayScale,
}
