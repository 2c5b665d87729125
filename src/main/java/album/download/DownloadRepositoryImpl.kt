/*
 * Checks which downloadable items already exist in a Downloads subfolder, queues new downloads
 * through the system DownloadManager, checks the latest download for failure, renames a download
 * folder and cancels downloads. findDownloadId stores the id of each queued request in
 * currentDownloadId. setOnCompleteListener, and cancelDownloadMedia when it gets no id, read that
 * value, so they act on the most recently queued download. filterExistingFiles can also store the
 * items still to download in pendingDownloadItems, which getDownloadableItems returns. From
 * Android Q existing files are found through MediaStore; on older versions they are checked on the
 * file system.
 */
package album.download

import android.app.DownloadManager
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem
import com.bravatec.android.lib.android.managers.MediaScannerManager
import java.io.File
import logging.Logger

internal class DownloadRepositoryImpl(
    private val contentResolver: ContentResolver,
    private val downloadManager: DownloadManager?,
    private val mediaScannerManager: MediaScannerManager,
    private var currentDownloadId: Long = 0,
    var pendingDownloadItems: List<DownloadableItem> = mutableListOf()
) : MediaDownloader {

    override suspend fun filterExistingFiles(
        folderName: String,
        items: MutableList<DownloadableItem>,
        updatePending: Boolean
    ): List<DownloadableItem> {
        val environment: String = Environment.DIRECTORY_DOWNLOADS
        // From Q the code queries MediaStore Downloads rows whose relative path equals the
        // argument exactly, for example "Download/MyAlbum/" when folderName is "MyAlbum". The
        // trailing slash is part of that match.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val selectionArgs = arrayOf(environment + "/" + folderName + "/")
            val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)

            val projectionOld = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH)

            val selection = MediaStore.MediaColumns.RELATIVE_PATH + " = ? "
            val cursor = contentResolver.query(
                collection,
                projectionOld,
                selection,
                selectionArgs,
                null
            )
            cursor?.let {
                while (it.moveToNext()) {
                    val displayNameId: Int = it.getColumnIndex(projectionOld[0])
                    val name: String = it.getString(displayNameId)
                    // A row named "photo.jpg" removes the first item whose fileName "photo" plus
                    // extension ".jpg" gives that name. The passed list itself is changed, so the
                    // caller's list also loses the matching items.
                    val item = items.firstOrNull { item -> item.fileName + item.extension == name }
                    item?.let { itemSaved ->
                        items.remove(itemSaved)
                    }
                }
                it.close()
            }
            if (updatePending) {
                // A copy is stored, so later changes to items do not change the stored pending
                // list.
                pendingDownloadItems = items.toMutableList()
            }
            items
        } else {
            // Before Q, an item is kept only if no file named fileName plus extension exists in
            // Downloads/folderName. A new list is built and items is left unchanged.
            val directory = Environment.getExternalStoragePublicDirectory(environment)
            val folderPath = directory.toString()
            val newList = mutableListOf<DownloadableItem>()
            items.forEach { item ->
                if (!File("$folderPath/$folderName", "${item.fileName}${item.extension}").exists()) {
                    newList.add(item)
                }
            }
            if (updatePending) {
                pendingDownloadItems = newList.toMutableList()
            }
            newList
        }
    }

    override fun getDownloadUri(id: Long): Uri? {
        return downloadManager?.getUriForDownloadedFile(id)
    }

    /**
     * This registers nothing. It queries the last queued download once and calls onFailed only if
     * that download has failed with one of the four listed reasons. Any other status or reason, a
     * missing row or a null DownloadManager does nothing.
     */
    override fun setOnCompleteListener(onFailed: () -> Unit) {
        downloadManager?.query(DownloadManager.Query().setFilterById(currentDownloadId))?.use { cursor ->
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                when (status) {
                    DownloadManager.STATUS_FAILED -> {
                        when (reason) {
                            DownloadManager.ERROR_CANNOT_RESUME -> onFailed()
                            DownloadManager.ERROR_DEVICE_NOT_FOUND -> onFailed()
                            DownloadManager.ERROR_INSUFFICIENT_SPACE -> onFailed()
                            DownloadManager.ERROR_UNKNOWN -> onFailed()
                            else -> { /* DO_NOTHING */
                            }
                        }
                    }
                    else -> { /* DO_NOTHING */
                    }
                }
            }
        }
    }

    /**
     * Returns whatever the last filterExistingFiles call with updatePending set stored, or
     * otherwise the constructor value.
     */
    override fun getDownloadableItems(): List<DownloadableItem> {
        return pendingDownloadItems
    }

    /**
     * Renames the folder Downloads/oldName to newName and sends both the old and the new absolute
     * file paths to the media scanner. Nothing happens if the names are equal, if oldName is not
     * an existing directory or if the rename fails.
     */
    override suspend fun saveDownloadMedia(oldName: String, newName: String) {
        if (oldName != newName) {
            val absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            val fileOld = File(absolutePath, oldName)
            if (!fileOld.exists() || !fileOld.isDirectory)
                return
            val oldFiles = fileOld.listFiles()?.map { it.absolutePath } ?: emptyList()
            val fileNew = File(absolutePath, newName)
            if (fileOld.renameTo(fileNew)) {
                val newFiles = fileNew.listFiles()?.map { it.absolutePath }
                mediaScannerManager.scanFiles(
                    oldFiles + (newFiles ?: emptyList())
                )
            }
        }
    }

    /**
     * Queues a download to Downloads/folderName/fileName+extension with a notification shown while
     * it runs and after it completes, no roaming, over Wi-Fi or mobile. The new id is returned and
     * kept as currentDownloadId. The result is null if the URL is empty or there is no
     * DownloadManager, and any thrown error is logged and also gives null.
     */
    override fun findDownloadId(folderName: String, item: DownloadableItem): Long? {
        return try {
            if (item.downloadUrl.isNotEmpty()) {
                downloadManager?.let { dm ->
                    val request = DownloadManager.Request(Uri.parse(item.downloadUrl)).apply {
                        setTitle(item.fileName + item.extension)
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        setAllowedOverRoaming(false)
                        setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$folderName/${item.fileName}${item.extension}")
                    }
                    dm.enqueue(request).also {
                        currentDownloadId = it
                    }
                }
            } else {
                null
            }
        } catch (ex: IllegalArgumentException) {
            Logger.log("""Method: createDownloadRequest: Download link is broken""")
            null
        } catch (ex: NullPointerException) {
            Logger.log("""Method: createDownloadRequest: Path is null""")
            null
        } catch (ex: SecurityException) {
            Logger.log("""Method: createDownloadRequest: Unsupported path: ${Environment.DIRECTORY_DOWNLOADS}""")
            null
        } catch (ex: Throwable) {
            Logger.log("""Method: createDownloadRequest: Something went wrong: ${ex.message}""")
            null
        }
    }

    /**
     * If downloadId is null, the last queued id is used instead. Errors from remove are printed
     * and logged but not rethrown.
     */
    override fun cancelDownloadMedia(downloadId: Long?) {
        try {
            downloadManager?.remove(downloadId ?: currentDownloadId)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            Logger.log("""DownloadId: ${downloadId ?: currentDownloadId} does not exist""")
        }
    }
}
