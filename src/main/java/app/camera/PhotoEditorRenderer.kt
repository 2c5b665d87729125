/*
 * Loads a photo into the editor and later saves it edited, through default members built on the
 * screen's own properties. Loading runs loadPhotoFromUri, which resets the editor and decodes the
 * URI through loadImage. loadImage shrinks the bitmap to the megapixel limit and fills the filter
 * buttons with preview thumbnails. Then, on the main thread, photoBitmap is stored, the photo view
 * is fitted and the overlays are rendered. Saving runs composeEditedBitmap: the GPU filter is
 * applied, each overlay is drawn on top at the given scale, and exportBitmap writes a JPEG with
 * GPS EXIF data. fitImageView writes the shared scale, the factor between bitmap pixels and canvas
 * size.
 */
package app.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.camera.binding.PhotoEditorBinding
import app.camera.binding.photo
import app.editor.FileItem
import app.filters.FilterFactory
import app.resources.secondary.DimenResIds
import capture.ViewCapture
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lorlera.android.feature.camera.presentation.view.photoEditor.FilterButton
import com.bravatec.android.lib.android.extensions.addExifGeo
import com.bravatec.android.lib.android.extensions.createThumbnail
import com.bravatec.android.lib.android.extensions.getFloatFromDimens
import com.bravatec.android.lib.android.extensions.hasExif
import com.bravatec.android.lib.android.extensions.loadUriInBitmap
import com.bravatec.android.lib.android.extensions.resizeToMpx
import com.bravatec.android.lib.android.extensions.rotate
import com.bravatec.android.lib.android.extensions.showKeyboard
import gesture.CollageItem
import gesture.DrawingCanvasView
import gesture.EmojiStickerView
import gesture.PaintOverlayView
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.max

interface PhotoEditorRenderer {
    val binding: PhotoEditorBinding
    val overlayViews: List<CollageItem>
    val selectedIndex: Int
    /**
     * Read once per load in loadPhotoFromUri, so a changed limit only affects the next photo that
     * is loaded.
     */
    val targetMpxProvider: () -> Int
    val targetSize: Float
    val displayScale: Float
    val fileProvider: VideoMediaSource
    val outputFileName: String
    val canvasWidth: Float
    val canvasHeight: Float
    val filterButtons: List<FilterButton>
    fun resetEditor()

    var photoBitmap: Bitmap?

    fun onTextInput(text: String)

    suspend fun renderEditedPhoto(
        binding: PhotoEditorBinding,
        overlayViews: List<CollageItem>,
        selectedIndex: Int?,
    )

    fun hideProgress()

    /**
     * Written by fitImageView as the larger of bitmap width over canvasWidth and bitmap height
     * over canvasHeight.
     */
    var scale: Float

    fun disableTouchListenersForCollageViews(exclude: View? = null)

    // The editor screen's own members: the photo's size limit, the album name the edited file's
    // folder is named after, the media files, the loading dialog, and the restore of a loaded photo.
    val maxPhotoMpxResolution: () -> Int
    val authorName: String
    val uploadCoordinator: PhotoUploadCoordinator
    fun showLoading()
    fun hideLoading()
    suspend fun restoreState(binding: PhotoEditorBinding, items: List<CollageItem>, filterIndex: Int?)

    fun getEmojiFileNames(context: Context): List<String>? = context.listEmojiAssets()

    fun loadImage(activity: AppCompatActivity, uri: Uri) = activity.loadPhotoFromUri(uri)

    fun showTextInput(context: Context, textInput: RelativeLayout, color: Int, text: String) =
        context.addTextInput(textInput, color, text)

    /** The photo with its filter and overlays, saved as a JPEG file (null when that failed). */
    fun saveEditedImage(
        context: Context,
        bitmap: Bitmap,
        filter: GPUImageFilter?,
        items: List<CollageItem>,
        scale: Float,
        latitude: Double,
        longitude: Double,
        onStickerAdded: () -> Unit,
        onDrawAdded: () -> Unit,
        onTextAdded: () -> Unit,
    ): FileItem? = context.composeEditedBitmap(
        bitmap, filter, items, scale, latitude, longitude, onStickerAdded, onDrawAdded, onTextAdded,
    )

    /** Applies the filter and returns the bitmap with the filter applied. */
    fun Bitmap.applyGpuFilter(
        context: Context,
        filter: GPUImageFilter?,
    ): Bitmap? {
        // CENTER_INSIDE scaling is used, and a null filter leaves GPUImage's default filter in
        // place.
        val gpuImage = GPUImage(context).apply {
            setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            filter?.let { setFilter(it) }
        }
        // The false argument asks GPUImage not to recycle the source bitmap. Running out of memory
        // gives null, which composeEditedBitmap's let skips, so nothing is saved.
        return try {
            gpuImage.getBitmapWithFilterApplied(this, false)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    fun Context.composeEditedBitmap(
        bitmap: Bitmap,
        filter: GPUImageFilter?,
        viewsToAdd: List<CollageItem>,
        scale: Float,
        latitude: Double,
        longitude: Double,
        onStickerAdded: () -> Unit,
        onDrawAdded: () -> Unit,
        onTextAdded: () -> Unit,
    ): FileItem? {
        // The result is null when filtering fails, when no output file can be made, or when
        // anything throws; otherwise it is the FileItem from exportBitmap.
        return try {
            bitmap.applyGpuFilter(this, filter)?.let { image ->
                val canvas = Canvas(image)
                // Each flag makes its callback fire at most once per call, however many overlays
                // of that kind are in the list.
                var addedSticker = false
                var addedDraw = false
                var addedText = false

                // Draw each overlay in order, notifying the first time each kind of overlay is drawn.
                viewsToAdd.forEach { viewToAdd ->
                    when (viewToAdd) {
                        is EmojiStickerView -> {
                            if (!addedSticker) {
                                addedSticker = true
                                onStickerAdded()
                            }

                            viewToAdd.drawStickerView(canvas, scale)
                        }

                        is DrawingCanvasView -> {
                            if (!addedDraw) {
                                addedDraw = true
                                onDrawAdded()
                            }

                            // Every stored path is redrawn with its own paint. Its stroke width is
                            // set to 6 dp times scale, so a line keeps its on-screen thickness at
                            // bitmap resolution; for example, density 2 and scale 1.5 give 18
                            // pixels.
                            for (index in 0..<viewToAdd.pathsCount) {
                                val trackPaint = viewToAdd.getPaint(index)?.apply {
                                    strokeWidth = 6 * this@composeEditedBitmap.resources.displayMetrics.density * scale
                                }
                                val path = viewToAdd.getPath(index)

                                // An index whose path or paint is missing is skipped rather than
                                // failing the save.
                                if (path != null && trackPaint != null) {
                                    canvas.drawPath(path, trackPaint)
                                }
                            }
                        }

                        is PaintOverlayView -> {
                            if (!addedText) {
                                addedText = true
                                onTextAdded()
                            }

                            viewToAdd.drawTextView(canvas, scale)
                        }
                    }
                }
                // The value of the let is the method's result, so a null from exportBitmap also
                // makes this return null.
                image.exportBitmap(latitude, longitude)
            }
        } catch (throwable: Throwable) {
            // Any throwable, including one from drawing an overlay, is printed and turned into a
            // null result.
            throwable.printStackTrace()
            null
        }
    }

    /**
     * Taking the larger ratio makes scale follow whichever side overflows the canvas more. For
     * example, a 3000x2000 bitmap on a 1000x1000 canvas gives ratios 3 and 2, so scale is 3. The
     * view is then sized to the bitmap divided by displayScale; with displayScale 3 that is
     * 1000x666.
     */
    private fun fitImageView(view: GPUImageView, width: Int, height: Int) {
        val widthFit = width / canvasWidth
        val heightFit = height / canvasHeight
        scale = max(widthFit, heightFit)

        // The layout params object is taken from binding.photo, changed, and assigned to the given
        // view.
        view.layoutParams = (binding.photo.layoutParams as RelativeLayout.LayoutParams).apply {
            this.width = (width / displayScale).toInt()
            this.height = (height / displayScale).toInt()
        }
    }

    /**
     * Fitting uses the bitmap's own pixel size, not the size of the view.
     */
    private fun setImageAndFit(view: GPUImageView, bitmap: Bitmap) {
        view.setImage(bitmap)
        fitImageView(view, bitmap.width, bitmap.height)
    }

    /**
     * Names are sorted so they come back in the same order on each call. A null listing stays
     * null, and any exception is printed and replaced by an empty list.
     */
    fun Context.listEmojiAssets(): List<String>? =
        runCatching {
            assets.list("emoji/thumbnail")?.sorted()
        }
            .onFailure {
                it.printStackTrace()
            }
            .getOrElse { emptyList() }

    /** Saves a bitmap. Also Adds GPS coordinates. */
    fun Bitmap.exportBitmap(
        latitude: Double,
        longitude: Double,
    ): FileItem? {
        val imageOutFile = fileProvider.createMediaFile(outputFileName, 101)
        return if (imageOutFile != null) {
            // Any file already at that path is deleted, so the JPEG is written to a fresh file.
            if (imageOutFile.exists()) {
                imageOutFile.delete()
            }
            // If the stream cannot be opened, the method returns null without writing anything.
            val fos: FileOutputStream = try {
                FileOutputStream(imageOutFile)
            } catch (e: FileNotFoundException) {
                return null
            }
            // Quality is 100. saved records whether compress succeeded and goes into the FileItem;
            // a false value does not stop the method.
            val saved = compress(Bitmap.CompressFormat.JPEG, 100, fos)
            // A failed close is only printed, and the file is still returned.
            try {
                fos.close()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            // Coordinates are written only when hasExif reports true for the written file.
            if (imageOutFile.hasExif()) {
                imageOutFile.addExifGeo(latitude, longitude)
            }
            // The orientation code comes from the bitmap's pixel size, not from EXIF: 1080x1920
            // gives 2, and a square gives 1.
            val rotation = getOrientationCode()
            return FileItem(imageOutFile, rotation, saved)
        } else {
            null
        }
    }

    // 2 when the bitmap is taller than it is wide, 1 otherwise.
    fun Bitmap.getOrientationCode(): Int =
        if (height > width) {
            2
        } else {
            1
        }

    /**
     * Disk and memory caching are turned off, so each call decodes the URI afresh. A failed load,
     * or an exception thrown anywhere in the call, ends in onInvalidProcess.
     */
    fun Context.loadImage(
        imageUri: Uri,
        scale: Float,
        onResourceReady: (Bitmap) -> Unit,
        onInvalidProcess: () -> Unit,
        targetMpx: Int,
    ) {
        runCatching {
            this@loadImage.loadUriInBitmap(
                uri = imageUri,
                onLoadSuccess = { resource ->
                    val scaledBitmap = resource.resizeToMpx(targetMpx, false)
                    val thumbnail = scaledBitmap.createThumbnail(
                        scaledBitmap.width,
                        scaledBitmap.height,
                        scale,
                        64f,
                    )
                    val filters = mutableListOf<GPUImageFilter>()
                    // The first filter button shows the unfiltered thumbnail.
                    filterButtons.getOrNull(0)?.setImageBitmap(thumbnail)

                    for (filterIndex in 1 until 10) {
                        // Nine filters, for indexes 1 to 9, are built for each load and rendered
                        // together on the small thumbnail. Each result goes to the first button
                        // that still has no bitmap, so the buttons fill in the order the callbacks
                        // arrive.
                        val filter = FilterFactory.createFilter(this@loadImage, filterIndex)
                        filters.add(filter)
                    }

                    GPUImage.getBitmapForMultipleFilters(thumbnail, filters) {
                        // The other buttons get their filtered thumbnails as they are rendered.
                        filterButtons.firstOrNull { filterButton ->
                            filterButton.getImageBitmap() == null
                        }?.setImageBitmap(it)
                    }
                    filters.clear()
                    filterButtons.getOrNull(selectedIndex)?.isSelected = true
                    onResourceReady(scaledBitmap)
                },
                onLoadFailed = {
                    onInvalidProcess()
                },
                decodeFormat = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true),
            )
        }
            .onFailure {
                it.printStackTrace()
                onInvalidProcess()
            }
    }

    /**
     * Renders the sticker at its layout size. When the view is rotated, the rotated bitmap
     * replaces it, and if rotate returns null the unrotated one is kept. drawStickerView uses only
     * this bitmap's size.
     */
    fun EmojiStickerView.getStickerBitmap(): Bitmap? {
        var bitmap = Bitmap.createBitmap(
            layoutParams.width,
            layoutParams.height,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        // The view is laid out at its current bounds so that draw paints into a view of a known
        // size.
        layout(left, top, right, bottom)
        draw(canvas)

        if (rotation != 0f) {
            bitmap.rotate(rotation)?.let { rotatedSticker ->
                bitmap = rotatedSticker
            }
        }
        return bitmap
    }

    /**
     * growthScale maps the layout width to the requested width, which drawStickerView passes as
     * the view's width times scaleX. The bounds are multiplied by it and by scale before drawing.
     * For example, layout width 100, width 150 and scale 2 give a growthScale of 1.5 and a bitmap
     * 300 pixels wide.
     */
    fun EmojiStickerView.renderStickerView(
        width: Int,
        height: Int,
        scale: Float,
    ): Bitmap? {
        val viewToExportWidth = width.toFloat()
        val growthScale = viewToExportWidth / layoutParams.width
        var bitmap = Bitmap.createBitmap(
            (viewToExportWidth * scale).toInt(),
            (height * scale).toInt(),
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)

        // The view is laid out at the scaled bounds so that draw paints at export size.
        layout(
            (left * scale * growthScale).toInt(),
            (top * scale * growthScale).toInt(),
            (right * scale * growthScale).toInt(),
            (bottom * scale * growthScale).toInt(),
        )
        draw(canvas)

        if (rotation != 0f) {
            bitmap.rotate(rotation)?.let { rotatedSticker ->
                bitmap = rotatedSticker
            }
        }
        return bitmap
    }

    fun AppCompatActivity.loadPhotoFromUri(uri: Uri) {
        // resetEditor runs first, so the previous photo's state is cleared before the new bitmap
        // arrives. A failed decode finishes the activity.
        resetEditor()
        loadImage(
            imageUri = uri,
            scale = targetSize,
            onResourceReady = { bitmap ->
                lifecycleScope.launch(Dispatchers.Main) {
                    photoBitmap = bitmap
                    with(binding) {
                        setImageAndFit(photo, bitmap)
                        renderEditedPhoto(this, overlayViews, selectedIndex)
                    }
                }
                hideProgress()
            },
            onInvalidProcess = { finish() },
            targetMpx = targetMpxProvider(),
        )
    }

    /**
     * left and top first undo the view's growth about its centre, then centre the frame bitmap
     * within the scaled width; both are multiplied by scale to reach bitmap coordinates. For
     * example, x 50, width 100, scaleX 2 and a frame 100 wide give 50 - 50 + 0 = 0.
     */
    fun EmojiStickerView.drawStickerView(
        canvas: Canvas,
        scale: Float,
    ) {
        val frameBmp = getStickerBitmap()
        frameBmp?.let { frameBitmap ->
            val left = x -
                (width * scaleX - width) * 0.5f +
                (width - frameBitmap.width) * 0.5f * scaleX

            val top = y -
                (height * scaleY - height) * 0.5f +
                (height - frameBitmap.height) * 0.5f * scaleY

            renderStickerView((width * scaleX).toInt(), (height * scaleY).toInt(), scale)?.let { rendered: Bitmap ->
                canvas.drawBitmap(rendered, left * scale, top * scale, null)
            }
        }
    }

    /** Draws a TextView and its other views onto the canvas */
    fun PaintOverlayView.drawTextView(canvas: Canvas, scale: Float) {
        // Only a view whose parent is a RelativeLayout is drawn. The whole parent layout is
        // captured, not just the text, then scaled by scale and drawn at the canvas origin.
        val layout = parent as? RelativeLayout ?: return

        val loaded = ViewCapture.getInstance().capture(layout)
        val loadedAsset = Bitmap.createScaledBitmap(
            loaded,
            (loaded.width * scale).toInt(),
            (loaded.height * scale).toInt(),
            false,
        )
        canvas.drawBitmap(loadedAsset, 0f, 0f, null)
    }

    fun Context.addTextInput(textInput: RelativeLayout, color: Int, savedStateText: String) {
        // Returns at once when the container already has a child, so it holds at most one text
        // field.
        if (textInput.childCount != 0) return

        disableTouchListenersForCollageViews()

        val text = PaintOverlayView(this).also { addedPaintOverlayView ->
            addedPaintOverlayView.setText(savedStateText)
            // The cursor is placed at the end of any restored text.
            addedPaintOverlayView.setSelection(addedPaintOverlayView.length())
            addedPaintOverlayView.textSize = getFloatFromDimens(DimenResIds.textSize)
            addedPaintOverlayView.setTextColor(color)
            // The 00 alpha makes the background fully transparent.
            addedPaintOverlayView.setBackgroundColor(Color.parseColor("#00FF0000"))
            addedPaintOverlayView.gravity = Gravity.CENTER
            addedPaintOverlayView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            addedPaintOverlayView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            addedPaintOverlayView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each edit passes the whole current text to onTextInput, not just the changed
                // part.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    text?.toString()?.let { onTextInput(it) }
                }

                override fun afterTextChanged(text: Editable?) {
                }
            })
        }
        val textLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        ).also { params ->
            params.leftMargin = (resources.displayMetrics.density * 20).toInt()
            params.rightMargin = (20 * resources.displayMetrics.density).toInt()
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        textInput.addView(text, textLayoutParams)

        // The keyboard is shown only after the field is attached to the container.
        showKeyboard(text)
    }
}
