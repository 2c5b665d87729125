/*
 * Queries the device media store for either videos or non-GIF images, newest first. It builds a
 * flat list of the media and also groups the same items into folders keyed by their parent
 * directory, then hands both to callbacks on the calling thread. The interface method delegates to
 * MediaLoaderDefaults. There, loadMedia runs queryMedia, which fills the two collections it is
 * given, then reorders the folders and sorts each folder's files. A missing cursor is reported
 * through onMediaFailed, but errors while reading rows are only printed, so the success callback
 * then receives whatever was read before the error.
 */
package app.colors

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.bravatec.android.lib.base.extensions.toUpperCase
import java.io.File
import java.util.Locale
import media.MediaFile
import media.MediaFolder
import media.MediaType

/**
 * @suppress
 */
interface MediaLoader {

    /**
     * Default implementation that an implementer may override; loadPhotos dispatches through this
     * method rather than calling the defaults directly.
     */
    fun loadMedia(resolver: ContentResolver,
                  mediaType: MediaType,
                  onMediaLoaded: (photos: List<MediaFile>, folders: List<MediaFolder>) -> Unit,
                  onMediaFailed: (error: Throwable) -> Unit) {
        MediaLoaderDefaults.loadMedia(this, resolver, mediaType, onMediaLoaded, onMediaFailed)
    }

    @Suppress("MemberVisibilityCanPrivate")
    object MediaLoaderDefaults {

        /**
         * Shortcut for MediaType.PHOTO that calls through the loader, so an overriding loadMedia
         * is the one used.
         */
        fun loadPhotos(mediaLoader: MediaLoader,
                       resolver: ContentResolver,
                       onMediaLoaded: (photos: List<MediaFile>, folders: List<MediaFolder>) -> Unit,
                       onMediaFailed: (error: Throwable) -> Unit) {
            mediaLoader.loadMedia(resolver, MediaType.PHOTO, onMediaLoaded, onMediaFailed)
        }

        fun loadMedia(mediaLoader: MediaLoader,
                      resolver: ContentResolver,
                      mediaType: MediaType,
                      onMediaLoaded: (photos: List<MediaFile>, folders: List<MediaFolder>) -> Unit,
                      onMediaFailed: (error: Throwable) -> Unit) {

            val photos = ArrayList<MediaFile>()
            // LinkedHashMap keeps insertion order, so folders come out in the order their newest
            // item was read, because rows are visited newest first.
            val folders = LinkedHashMap<String, MediaFolder>()

            // queryMedia returns null only when the resolver gives no cursor; the cursor it
            // returns is already closed and serves only as a success flag here.
            queryMedia(mediaLoader, resolver, photos, folders, mediaType) ?: run {
                onMediaFailed(NullPointerException())
                return
            }

            val sortedMediaFolders = ArrayList<MediaFolder>().apply {
                addAll(folders.values)
            }

            // Runs before the per-folder sort, so only the folder order changes here, not the
            // files inside them.
            moveCameraFolderFirst(mediaLoader, sortedMediaFolders)

            // Files already arrive newest first; this sort compares the date strings and orders
            // them descending.
            sortedMediaFolders.forEach { folder ->
                if (folder.mediaFiles.size > 1) folder.mediaFiles.sortByDescending { it.date }
            }

            // photos is passed as the mutable ArrayList filled above, while folders are passed as
            // a copied read-only list.
            onMediaLoaded(photos, sortedMediaFolders.toList())
        }

        @SuppressLint("Range")
        private fun queryMedia(mediaLoader: MediaLoader,
                               resolver: ContentResolver,
                               photos: MutableList<MediaFile>,
                               folders: MutableMap<String, MediaFolder>,
                               mediaType: MediaType): Cursor? {
            val projection = getProjection(mediaLoader, mediaType)
            val externalUri = when (mediaType) {
                MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            // Fills the single placeholder in the selection below, so GIFs are left out; the array
            // holds the MIME type looked up for the "gif" extension.
            val selectionArgs = MimeTypes.gifMimeTypes
            val selection = "mime_type!=?"
            // Both branches give the same ascending date_added order.
            val sortOrder = when (mediaType) {
                MediaType.VIDEO -> "date_added"
                else -> "date_added"
            }
            val cursor = resolver.query(externalUri, projection, selection, selectionArgs, sortOrder)
            cursor?.run {
                // Rows are sorted by date ascending, so walk backwards to get the newest first
                if (!moveToLast()) return@run
                val retriever = MediaMetadataRetriever()

                try {
                    do {
                        // Column reads rely on projection order: id, name, date, bucket name, file
                        // path and, for videos only, duration at index 5.
                        val id = getLong(getColumnIndex(projection[0]))
                        val name = getString(getColumnIndex(projection[1]))
                        val date = getString(getColumnIndex(projection[2]))
                        val folderName = getString(getColumnIndex(projection[3]))
                        val filePath = getString(getColumnIndex(projection[4]))
                        val duration = when (mediaType) {
                            MediaType.VIDEO -> getLong(getColumnIndex(projection[5]))
                            else -> 0L
                        }
                        // The content URI is built from the row id, and MediaFile's path is the
                        // path of this URI, not the file path read above.
                        val uri = ContentUris.withAppendedId(externalUri, id)
                        val path = uri.path

                        // A null name or date throws here and the catch below ends the loop,
                        // keeping the items added so far; duration goes into size, so images get
                        // 0.
                        val media = MediaFile(
                            id,
                            name!!,
                            path,
                            type = mediaType,
                            date = date!!,
                            size = duration,
                            uri = uri
                        )
                        photos.add(media)

                        // Rows without a file path still go into photos but into no folder.
                        if (filePath != null) {
                            val parentFolder = File(filePath).parent
                            val mediaFile = folders[parentFolder] ?: run {
                                val mediaFiles = ArrayList<MediaFile>()
                                // Marks a folder as the camera folder when the upper-cased path
                                // contains a DCIM segment between separators, e.g.
                                // "/storage/emulated/0/DCIM/Camera/a.jpg".
                                val isCameraFolder = filePath.toUpperCase
                                    .contains(File.separator + "DCIM" + File.separator)
                                MediaFolder(folderName!!, mediaFiles, isCameraFolder).also {
                                    folders[parentFolder!!] = it
                                }
                            }
                            mediaFile.mediaFiles.add(media)
                        }
                    } while (moveToPrevious())
                } catch (t: Throwable) {
                    // Any error stops the walk and is printed only; it is never passed to
                    // onMediaFailed.
                    t.printStackTrace()
                } finally {
                    if (mediaType == MediaType.VIDEO) retriever.release()
                }
            }
            // Closed before returning, so callers must not read rows from the returned cursor.
            cursor?.close()
            return cursor
        }

        private fun getProjection(mediaLoader: MediaLoader, mediaType: MediaType) = when (mediaType) {
            MediaType.VIDEO -> arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION)
            else -> arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA)
        }

        /**
         * Finds the first folder whose name is "camera" in any letter case and whose isSelected is
         * true, then moves it to index 0 while keeping the others' order; if none matches, nothing
         * changes.
         */
        private fun moveCameraFolderFirst(mediaLoader: MediaLoader, sortedMediaFolders: MutableList<MediaFolder>) {
            val firstIndex =
                sortedMediaFolders.indexOfFirst { it.folderName.lowercase(Locale.ROOT) == "camera" && it.isSelected }
            if (firstIndex > -1) {
                val folder = sortedMediaFolders.removeAt(firstIndex)
                sortedMediaFolders.add(0, folder)
            }
        }
    }

    private object MimeTypes {

        val gifMimeTypes = arrayOf(
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif")
        )
    }
}
