/*
 * Pairs a fixed name with an optional Bitmap, both read-only after construction.
 */
package app.editor

import android.graphics.Bitmap

class ImageItem(val name: String, val bitmap: Bitmap?)
