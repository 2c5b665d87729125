/*
 * Updates the gallery thumbnail from a loaded list of media folders and ignores the file list
 * argument. The image work is posted to the thumbnail view, so it runs on that view's UI thread.
 */
package com.lorlera.android.feature.camera.presentation.activity

import app.resources.secondary.DrawableResIds
import com.google.android.material.imageview.ShapeableImageView
import com.bravatec.android.lib.android.extensions.loadUrl
import kotlin.jvm.functions.Function2
import media.MediaFile
import media.MediaFolder

internal class GalleryFoldersLoader(
    private val activity: CameraActivity,
) : Function2<List<MediaFile>, List<MediaFolder>, Unit> {
    override fun invoke(files: List<MediaFile>, folders: List<MediaFolder>) {
        val thumbnail: ShapeableImageView = activity.viewBinding.gallery
        // Posting defers the load to the view's message queue, so this callback can run on a
        // non-UI thread.
        thumbnail.post { loadThumbnail(folders, thumbnail) }
    }

    // Shows the first file of the selected folder, falling back to the first folder
    private fun loadThumbnail(folders: List<MediaFolder>, thumbnail: ShapeableImageView) {
        val file: MediaFile? = (folders.firstOrNull { it.isSelected } ?: folders.firstOrNull())
            ?.mediaFiles
            ?.firstOrNull()
        // When there are no folders, or the chosen folder has no files, the placeholder drawable
        // is shown.
        file?.let {
            thumbnail.loadUrl(it.uri.toString())
        } ?: thumbnail.setImageResource(DrawableResIds.galleryPlaceholder)
    }
}
