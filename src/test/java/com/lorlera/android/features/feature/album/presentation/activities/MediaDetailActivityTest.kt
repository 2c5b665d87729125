/*
 * Drives MediaDetailActivity, the media slider, against the backend state held in SignedInApp.
 * Each test seeds that state, loads the album into AlbumDataSource through the same use cases the
 * app uses, and then opens the slider on one media id. Actions go through the footer's options
 * sheet and confirm(), and waitFor polls both the backend state and the views until the
 * asynchronous result lands. The controller is kept so the activity can be torn down before the
 * app is closed.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.core.view.allViews
import androidx.viewpager2.widget.ViewPager2
import album.interaction.AlbumDataSource
import app.album.photos.GetAlbumItemsUseCase
import app.zalsato.GetCurrentAlbumUseCase
import com.lorlera.android.core.domain.album.domain.entities.AlbumEntity
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.MediaUploadStatus
import com.lorlera.android.core.domain.album.domain.entities.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.confirm
import start.pickAction
import start.waitFor
import stubs.backend.BackendState
import java.io.File
import java.time.Duration

/** The media detail slider on the app's start: the album's photos from the stand-in, and the options menu. */
@RunWith(AppTestRunner::class)
class MediaDetailActivityTest {

    private lateinit var app: SignedInApp
    /**
     * This is kept so tearDown can pause, stop and destroy the activity; the isInitialized check
     * covers a test that fails before open assigns it.
     */
    private lateinit var controller: ActivityController<MediaDetailActivity>

    @After
    fun tearDown() {
        try {
            if (::controller.isInitialized) controller.pause().stop().destroy()
        } finally {
            app.close()
        }
    }

    /**
     * Loads the album as the home tab does (the current album, stored on the device) and its media as
     * the album container does, into the album-info source the slider reads.
     */
    private fun loadAlbum() = runBlocking {
        val koin = GlobalContext.get()
        // The current-album use case is called for its loading effect, and its return value is not
        // used.
        koin.get<GetCurrentAlbumUseCase>().invoke(AlbumEntity::class)
        // The album's items from GetAlbumItemsUseCase replace the contents of the source the
        // slider reads.
        koin.get<AlbumDataSource>().update(koin.get<GetAlbumItemsUseCase>().invoke())
    }

    private fun open(mediaId: String): MediaDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity::class.java)
            .putExtra("BUNDLE_SELECTED_SOURCE", mediaId)
        controller = Robolectric.buildActivity(MediaDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        // waitFor polls until the pager's adapter holds at least one item; a null adapter counts
        // as 0.
        waitFor("the album's media") { (pager(activity).adapter?.itemCount ?: 0) > 0 }
        // Past the click guard's one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun pager(activity: MediaDetailActivity) = activity.findViewById<ViewPager2>(album.R.id.detail_pager)

    private fun text(activity: MediaDetailActivity, id: Int) = activity.findViewById<TextView>(id)

    /** Opens the options sheet from the footer and picks the row named [option]. */
    private fun pickOption(activity: MediaDetailActivity, option: String) =
        activity.pickAction(activity.findViewById(album.R.id.detail_user_actions), option)

    @Test
    fun theSliderOpensOnTheChosenPhotoAndSwipesToTheNextOne() {
        app = SignedInApp()
        // The destructuring needs at least two media and takes the ids of the first two.
        val (first, second) = app.s.media.map { it.id }
        // A single like from the second user is placed on the second photo, so its counter reads
        // "1 like".
        app.s.likes += BackendState.Like(app.s.nextId(), second, app.bob.id, app.s.now())
        loadAlbum()
        val activity = open("$second")
        val pager = pager(activity)
        // getMediaAt on the current item shows which media the pager is actually displaying.
        val shown = (pager.adapter as app.album.adapter.MediaAdapter).getMediaAt(pager.currentItem)!!
        assertEquals("$second", shown.id)
        assertEquals("Ann", text(activity, album.R.id.detail_name).text)
        assertEquals("1 like", text(activity, album.R.id.detail_likes_block).text)

        // indexOfMedia finds the first photo's position; setting currentItem swipes to it, and
        // idle() runs the page-change work that follows.
        pager.currentItem = (pager.adapter as app.album.adapter.MediaAdapter).indexOfMedia("$first")
        shadowOf(Looper.getMainLooper()).idle()
        // The other photo has neither likes nor comments: the footer's counts row goes.
        assertEquals(View.GONE, activity.findViewById<View>(album.R.id.detail_info).visibility)
    }

    @Test
    fun theOwnerDeletesAPhotoFromTheOptionsMenu() {
        app = SignedInApp()
        val (first, second) = app.s.media.map { it.id }
        loadAlbum()
        val activity = open("$first")
        pickOption(activity, "Delete")
        confirm()
        // The backend is checked first, then the pager, which only shrinks to one item after the
        // delete completes.
        waitFor("the stand-in to delete the photo") { app.s.media.none { it.id == first } }
        waitFor("the slider to move to the other photo") { pager(activity).adapter!!.itemCount == 1 }
        assertEquals("$second", (pager(activity).adapter as app.album.adapter.MediaAdapter).getMediaAt(0)!!.id)
    }

    @Test
    fun aGuestReportsAndHidesAPhotoFromTheOptionsMenu() {
        app = SignedInApp(signInAsOwner = false)
        // The remote-config flag that offers report and hide.
        loadKoinModules(module { single(named("isUgcControlEnabled")) { true } })
        val first = app.s.media.first().id
        loadAlbum()
        val activity = open("$first")
        pickOption(activity, "Report")
        confirm()
        waitFor("the stand-in to record the report") { app.s.reports.isNotEmpty() }

        // The clock is moved past the click guard again, so the second options tap is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pickOption(activity, "Hide")
        confirm()
        waitFor("the stand-in to record the hidden photo") { app.s.hidden.isNotEmpty() }
    }

    @Test
    fun offlineTheDeleteIsNotSent() {
        app = SignedInApp()
        val first = app.s.media.first().id
        loadAlbum()
        val activity = open("$first")
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // With no active network, confirming the delete must not reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        pickOption(activity, "Delete")
        confirm()
        // One second of idle time lets any queued work run, and the media is still present in the
        // backend afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.s.media.any { it.id == first })
    }

    @Test
    fun downloadingAFinishedUploadCopiesTheFileToDownloads() {
        app = SignedInApp()
        loadAlbum()
        // A three-byte file in the cache dir stands for the finished upload, and its bytes are
        // compared with the copy later.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "upload-7.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The signed-in user as the upload queue's placeholders carry her (status 0: valid).
        val owner = User(app.owner.id, "Ann", 0, null, false, null, false, false, false, false)
        // The downloadUrl is the local file path and the upload status is COMPLETED; the id "7007"
        // is the one the slider is opened on.
        val upload = Media(id = "7007", date = "2026-06-01 10:00:00", downloadUrl = file.path, user = owner,
            lastLikesFrom = mutableListOf(), lastComments = mutableListOf(),
            uploadStatus = MediaUploadStatus(7L, MediaUploadStatus.State.COMPLETED))
        // Placing the item among the uploading items lets the slider find it by that id.
        GlobalContext.get().get<AlbumDataSource>().insertOrReplaceUploadingItem(upload)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = open("7007")
        pickOption(activity, "Download")
        confirm()
        // walk() also searches subfolders of the public Downloads directory, so the copy is found
        // wherever it is placed inside.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        waitFor("the copy in Downloads") {
            downloads.walk().any { it.name == "upload-7.jpg" && it.readBytes().contentEquals(byteArrayOf(1, 2, 3)) }
        }
    }

    @Test
    fun aGuestLockedInTheAlbumGetsTheBlockAlertAndGoesToTheAlbumList() {
        app = SignedInApp(signInAsOwner = false)
        loadAlbum()
        val activity = open("${app.s.media.first().id}")
        // The member is locked only after the screen is open, so only the like request sees the
        // lock.
        app.album.members[app.bob.id]!!.locked = true
        activity.findViewById<View>(album.R.id.detail_like).performClick()
        waitFor("the block alert") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // No like is stored, because the like was refused before it reached the backend.
        assertTrue(app.s.likes.isEmpty())
        confirm()
        assertEquals(
            "com.lorlera.android.multi.multi.home.presentation.activities.AlbumListActivity",
            shadowOf(activity).nextStartedActivity.component!!.className,
        )
    }

    @Test
    fun aGuestNoLongerInTheAlbumIsLoggedOutToOnboarding() {
        app = SignedInApp(signInAsOwner = false)
        loadAlbum()
        val activity = open("${app.s.media.first().id}")
        // The guest is removed from the album's members, so the next request finds no such user.
        app.album.members.remove(app.bob.id)
        activity.findViewById<View>(album.R.id.detail_like).performClick()
        waitFor("the user-not-found alert") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        confirm()
        assertEquals(
            "com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity",
            shadowOf(activity).nextStartedActivity.component!!.className,
        )
    }

    @Test
    fun aGuestUnhidesThePhotoSheHidFromItsPage() {
        app = SignedInApp(signInAsOwner = false)
        loadKoinModules(module { single(named("isUgcControlEnabled")) { true } })
        loadAlbum()
        val activity = open("${app.s.media.first().id}")
        pickOption(activity, "Hide")
        confirm()
        waitFor("the stand-in to record the hidden photo") { app.s.hidden.isNotEmpty() }
        var hidden: View? = null
        // findViewById runs inside the wait because the hidden page only appears after the hide is
        // applied.
        waitFor("the hidden page") { hidden = activity.findViewById(album.R.id.detail_hidden_content); hidden?.isShown == true }
        // The page's message ends with the unhide link.
        val message = hidden!!.allViews.filterIsInstance<TextView>()
            .first { it.text is android.text.Spanned && (it.text as android.text.Spanned).getSpans(0, it.text.length, android.text.style.ClickableSpan::class.java).isNotEmpty() }
        (message.text as android.text.Spanned).getSpans(0, message.text.length, android.text.style.ClickableSpan::class.java).first().onClick(message)
        waitFor("the stand-in to unhide the photo") { app.s.hidden.isEmpty() }
    }

    @Test
    fun aVideoPageOpensFullScreenAndTakesItsPlayerBack() {
        app = SignedInApp()
        // The .mp4 and .jpg keys match the stored objects added below, which provide the video and
        // its image.
        val video = BackendState.Media(app.s.nextId(), app.album.id, app.owner.id, "1", app.s.now(), 10, 10, "media/v.mp4", "media/v.jpg")
        app.s.media += video
        app.s.objects["media/v.mp4"] = BackendState.StoredObject(byteArrayOf(0, 0, 0), "video/mp4")
        app.s.objects["media/v.jpg"] = BackendState.StoredObject(byteArrayOf(1, 2, 3), "image/jpeg")
        loadAlbum()
        val activity = open("${video.id}")
        val playerView = activity.findViewById<com.google.android.exoplayer2.ui.PlayerView>(album.R.id.detail_video_view)
        activity.findViewById<View>(album.R.id.detail_play_video).performClick()
        // Pressing play attaches a player to the inline PlayerView.
        assertTrue(playerView.player != null)
        activity.findViewById<View>(album.R.id.detail_full_screen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The full-screen dialog is looked up by its fragment tag after idle() has let the
        // transaction run.
        val dialog = activity.supportFragmentManager.findFragmentByTag("FullScreenVideoDialogFragment") as DialogFragment
        val fullScreenPlayer = dialog.requireView().findViewById<com.google.android.exoplayer2.ui.PlayerView>(album.R.id.detail_fullscreen_player)
        val player = fullScreenPlayer.player
        // Only one view holds the player at a time: the full-screen one has it and the inline one
        // is left with null.
        assertTrue(player != null && playerView.player == null)
        dialog.requireView().findViewById<View>(album.R.id.detail_fullscreen_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The === check proves the same player instance moved back, not a new one.
        assertTrue(playerView.player === player && fullScreenPlayer.player == null)
    }
}
