/*
 * Starts a SignedInApp and loads the current album through AlbumDataSource. This gives the session
 * the album code and name the view models read. Each test resolves its view model from the global
 * Koin graph. Asking for CameraViewModelImpl twice and seeing the flag kept shows the low-end
 * setting outlives one instance. The trimmer and editor work finishes off the test thread, so
 * those tests poll with waitUntil or await.
 */
package camera

import android.net.Uri
import album.repository2.AlbumDataSource
import app.camera.EditorState
import app.editor.EditorTool
import app.media.UploadState
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.upload.queue.models.VideoUploadData
import com.lorlera.android.feature.camera.presentation.models.VideoThumbnail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import start.waitUntil

/** The camera's view models, as the started app's graph builds them for a signed-in guest in an album. */
@RunWith(AppTestRunner::class)
class CameraViewModelsTest {
    /**
     * Runs in the property initializer, so each test gets a fresh app. runBlocking on
     * Dispatchers.IO holds the test until the album load is done.
     */
    private val app = SignedInApp().also {
        // The home screen stores the album it loads; the camera is opened from there.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumDataSource>().getCurrentAlbumResponse() }
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun theCameraReadsTheSessionsAlbumAndPhoneAndKeepsTheLowEndFlag() {
        val viewModel = GlobalContext.get().get<CameraViewModelImpl>()
        // The code and album name come from the album loaded in the initializer above.
        assertEquals("US123456", viewModel.getAlbumCode())
        assertEquals(app.phone, viewModel.getPhoneId())
        assertFalse(viewModel.isLowEndCamera())
        viewModel.saveLowEndCameraSpecs(true)
        assertTrue(GlobalContext.get().get<CameraViewModelImpl>().isLowEndCamera())
    }

    @Test
    fun theTrimmerBuildsTheUploadOfTheChosenRangeAndFrame() {
        val viewModel = GlobalContext.get().get<VideoTrimmerViewModelImpl>()
        val video = Uri.parse("content://media/external/video/media/7")
        // setVideoData fills the output path later. The range and frames are set only once the
        // path exists, because upload reads them from this same object.
        viewModel.setVideoData(video)
        val data = viewModel.getTrimVideoData()
        waitUntil { data.outputPath.isNotEmpty() }
        data.trimStartInMillis = 1_000
        data.trimEndInMillis = 6_000
        // Only the selected frame's interval, 4,000,000, is carried into the upload; the
        // unselected one is ignored.
        data.thumbnails += listOf(VideoThumbnail(framesInterval = 2_000_000), VideoThumbnail(isSelected = true, framesInterval = 4_000_000))

        viewModel.upload()
        // upload posts a Content state holding UploadState.Uploading with the built data.
        waitUntil { viewModel.getViewState().value is ViewState.Content }
        val upload = ((viewModel.getViewState().value as ViewState.Content).value as UploadState.Uploading).data
        assertEquals(video, upload.video.uri)
        assertEquals(1_000L to 6_000L, upload.video.trimStartInMillis to upload.video.trimEndInMillis)
        // The output file sits in a temp folder named after the album code, and its name starts
        // with EVI_.
        assertTrue(upload.video.outputPath, upload.video.outputPath.contains("/temp/US123456/EVI_"))
        assertEquals(4_000_000L, upload.thumbnailFrameInterval)
        with(upload.session) {
            // userId holds the account id as a string.
            assertEquals(listOf("${app.me.id}", app.phone, "US123456", "Our day"), listOf(userId, phoneId, albumCode, albumName))
            assertTrue(domain.isNotEmpty())
        }
    }

    @Test
    fun theEditorLoadsTheSessionOnceAndKeepsItsStateInTheSharedEditorState() = runBlocking {
        val viewModel = GlobalContext.get().get<PhotoEditorViewModelImpl>()
        // Each getter returns a deferred value that is awaited here.
        assertEquals(listOf("US123456", app.phone, "Our day"),
            listOf(viewModel.getAlbumCodeFlow().await(), viewModel.getPhoneIdFlow().await(), viewModel.getAlbumNameFlow().await()))
        viewModel.setText("Hello")
        viewModel.setMode(EditorTool.TEXT)
        // setText and setMode write into the shared EditorState resolved here, not only into the
        // view model.
        val state = GlobalContext.get().get<EditorState>()
        assertEquals("Hello" to EditorTool.TEXT, state.text to state.mode)
        // clearEdits empties the title and sets the mode back to NONE.
        viewModel.clearEdits()
        assertEquals("" to EditorTool.NONE, viewModel.getTitle() to viewModel.getMode())
    }

    @Test
    fun theTrimmerRefusesAnUploadWithoutAChosenFrame() {
        val viewModel = GlobalContext.get().get<VideoTrimmerViewModelImpl>()
        viewModel.setVideoData(Uri.parse("content://media/external/video/media/7"))
        waitUntil { viewModel.getTrimVideoData().outputPath.isNotEmpty() }
        // No thumbnail was chosen, so upload ends in an Error state instead of Content.
        viewModel.upload()
        waitUntil { viewModel.getViewState().value is ViewState.Error }
    }
}
