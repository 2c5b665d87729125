/*
 * Uses an inline UploadStatusObserver whose flow the test emits into. It starts collectFromQueue
 * on a Robolectric activity with one recording callback per outcome, then emits five statuses. The
 * four expected lines show which callback each status reached, and that the status for another
 * album reached none.
 */
package album.media

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.upload.queue.models.UploadStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J21: the upload queue's statuses for the shown album become placeholder media in the album lists
 * (progress, completion); a fatal album error goes to its own callback and other albums' statuses
 * are ignored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadStatusObserverTest {

    @Test
    fun queueStatusesOfTheAlbumBecomePlaceholderMedia() {
        val observer = object : UploadStatusObserver {
            // extraBufferCapacity 8 lets the five emits return without waiting for the collector
            // to take each one.
            override val uploadStatusFlow = MutableSharedFlow<UploadStatus>(extraBufferCapacity = 8)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val seen = mutableListOf<String>()
        // Each line joins the callback kind with the media's progress, small URL and user name, so
        // one list comparison checks both routing and mapping.
        fun record(kind: String) = { m: Media -> seen += "$kind ${m.uploadStatus?.progress} ${m.smallUrl} ${m.user?.name}"; Unit }
        with(observer) {
            activity.collectFromQueue(
                "phone-1", "US123456", "7", "Ann", "a.jpg",
                record("new"), record("progress"), record("done"), record("error"),
                record("album-error"), record("user-error"), record("item-error")
            )
        }
        // Idling first lets collectFromQueue subscribe before anything is emitted; a shared flow
        // drops values emitted while no collector is there.
        shadowOf(Looper.getMainLooper()).idle()
        fun status(album: String, state: UploadStatus.State, progress: Int, fatal: UploadStatus.FatalType? = null) =
            UploadStatus(1L, "phone-1", album, "2026-06-01", UploadStatus.Type.PHOTO, state, progress, "/p.jpg", "", fatal)
        runBlocking {
            observer.uploadStatusFlow.emit(status("US123456", UploadStatus.State.INDETERMINATE, 0))
            // Another album's status at progress 10: no line shows 10, so it was ignored.
            observer.uploadStatusFlow.emit(status("US999999", UploadStatus.State.IN_PROGRESS, 10))
            observer.uploadStatusFlow.emit(status("US123456", UploadStatus.State.IN_PROGRESS, 50))
            observer.uploadStatusFlow.emit(status("US123456", UploadStatus.State.COMPLETED, 100))
            observer.uploadStatusFlow.emit(status("US123456", UploadStatus.State.ERROR, 0, UploadStatus.FatalType.ALBUM_ERROR))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("new 0 /p.jpg Ann", "progress 50 /p.jpg Ann", "done 100 /p.jpg Ann", "album-error 0 /p.jpg Ann"),
            seen
        )
    }
}
