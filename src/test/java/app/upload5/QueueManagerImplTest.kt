/*
 * Builds QueueManagerImpl from anonymous versions of its six collaborators. The processors return
 * nothing, the album query yields one photo item and one video item, and the update use case
 * records each id it saves. startUploads finishes on another thread, so the callbacks write into
 * synchronized lists and a latch of two waits for both item callbacks. The test then checks that
 * both items were locked and saved, and dispatched video first. It also checks that each item got
 * one status.
 */
package app.upload5

import android.net.Uri
import app.album.localqueue.LocalQueueItem
import app.queue.photo.PhotoProcessor
import app.upload.video.ThumbnailProcessorManager
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import com.lorlera.android.core.upload.queue.models.UploadStatus
import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import upload.GetQueueItemByIdUseCase
import upload.GetQueueItemsByAlbumUseCase
import upload.InsertQueueItemUseCase
import upload.UpdateQueueItemUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QueueManagerImplTest {

    @Test
    fun startUploadsLocksItemsAndDispatchesPhotoAndUnprocessedVideo() {
        // The photo item has a local photo path, while the video item has only a thumbnail path.
        // That difference sends each to its own callback.
        val photo = LocalQueueItem(id = 2, phoneId = "p", albumCode = "a", date = "d", localPhotoPath = "/x.jpg", isLocked = false)
        // This item comes second in the query result yet is saved and dispatched first, so the
        // order comes from the manager, not from the query.
        val video = LocalQueueItem(id = 1, phoneId = "p", albumCode = "a", date = "d", localThumbnailPath = "/t.jpg", isLocked = false)
        val updated = Collections.synchronizedList(mutableListOf<Long>())
        val statuses = Collections.synchronizedList(mutableListOf<UploadStatus>())
        val dispatched = Collections.synchronizedList(mutableListOf<String>())
        // Counted down once by the photo callback and once by the process callback. await gives up
        // after five seconds and returns false.
        val done = CountDownLatch(2)
        val manager = QueueManagerImpl(
            object : PhotoProcessor {
                // With no resized file, the photo still reaches onUploadPhoto, as the assertions
                // below show.
                override suspend fun createResizedFile(id: Long, photo: PhotoUploadData.Photo): File? = null
            },
            object : ThumbnailProcessorManager {
                override suspend fun getThumbnailPath(fileToUploadName: String, uri: Uri, defaultPosition: Long) = ""
            },
            object : GetQueueItemsByAlbumUseCase {
                override suspend fun getQueueItemsByAlbum() = listOf(photo, video)
            },
            object : InsertQueueItemUseCase {
                override suspend fun invoke(localQueueItem: LocalQueueItem) {}
            },
            object : UpdateQueueItemUseCase {
                override suspend fun invoke(localQueueItem: LocalQueueItem) { updated.add(localQueueItem.id) }
            },
            object : GetQueueItemByIdUseCase {
                override suspend fun getQueueItemById(id: Long): LocalQueueItem? = null
            },
        )

        manager.startUploads(
            onNotEmptyQueue = {},
            onEmptyQueue = {},
            onStatusChanged = { statuses.add(it) },
            onUploadPhoto = { dispatched.add("photo ${it.id}"); done.countDown() },
            onProcessVideo = { dispatched.add("process ${it.id}"); done.countDown() },
            onUploadVideoOrThumbnail = {},
            onNotify = {},
            onCheckTranscodingStatus = {},
            onError = {},
        )

        assertTrue(done.await(5, TimeUnit.SECONDS))
        // Each item is written once through the update use case, id 1 before id 2.
        assertEquals(listOf(1L, 2L), updated.toList())
        // isLocked is set on the same instances the query returned, which is why the test can read
        // it here.
        assertTrue(photo.isLocked && video.isLocked)
        assertEquals(listOf("process 1", "photo 2"), dispatched.toList())
        assertEquals(listOf(UploadStatus.Type.VIDEO, UploadStatus.Type.PHOTO), statuses.map { it.type })
        // The video's status uses its thumbnail path as the image to show.
        assertEquals("/t.jpg", statuses[0].imagePath)
    }
}
