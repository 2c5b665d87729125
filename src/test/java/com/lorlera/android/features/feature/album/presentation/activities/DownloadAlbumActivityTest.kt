/*
 * Drives DownloadAlbumActivity under Robolectric by filling the shared album data, launching the
 * screen with an owner flag, clicking its views and then checking dialogs, started services and
 * the DownloadManager shadow. Each test builds its own SignedInApp, and tearDown closes it.
 * openScreen loads the current album and its media from the repository source, pushes the media
 * into the interaction source the screen reads, grants media permissions and runs the activity to
 * resumed. Download tests follow one order: lay out the list, pick rows, press the action button,
 * answer any dialog, and only then look at the started service.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import album.interaction.AlbumState
import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.features.feature.album.presentation.services.DownloadAlbumService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.idleAWhile

/**
 * The download screen lists the album's media from the stand-in, downloads the chosen ones through
 * the download service into the album's folder, and lets the owner have the album sent by e-mail.
 */
@RunWith(AppTestRunner::class)
class DownloadAlbumActivityTest {
    /**
     * Every test assigns this first, because tearDown calls app.close() on the lateinit property
     * and would throw UninitializedPropertyAccessException if it were never set.
     */
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    /** The current album and its media, as the home screen loads them into the shared album information. */
    private fun openScreen(owner: Boolean): DownloadAlbumActivity {
        val koin = GlobalContext.get()
        val albums = koin.get<album.repository2.AlbumDataSource>()
        // The current album is fetched first and its result dropped; the block's value is the last
        // call's result, the media list.
        val media = runBlocking(Dispatchers.IO) { albums.getCurrentAlbumResponse(); albums.getAlbumMedia() }
        // This AlbumDataSource is the interaction-layer type, which is different from the
        // repository2 one above even though the simple name is the same; the media reach it
        // wrapped in a fresh AlbumState.
        koin.get<album.interaction.AlbumDataSource>().updateAlbumContent(AlbumState().apply { albumMedia = media })
        val context: Context = RuntimeEnvironment.getApplication()
        // The permissions are granted before the activity is built, so they are already held when
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The BUNDLE_IS_ALBUM_OWNER extra chooses the owner or guest layout;
        // aGuestHasNoEmailButton passes false.
        val intent = Intent(context, DownloadAlbumActivity::class.java).putExtra("BUNDLE_IS_ALBUM_OWNER", owner)
        // setup() takes the activity through create, start and resume, and idleAWhile then lets
        // the pending work finish.
        val activity = Robolectric.buildActivity(DownloadAlbumActivity::class.java, intent).setup().get()
        idleAWhile()
        return activity
    }

    @Test
    fun theChosenPhotoIsDownloadedIntoTheAlbumFolder() {
        app = SignedInApp()
        val activity = openScreen(owner = true)
        val list = activity.findViewById<RecyclerView>(album.R.id.recyclerView)
        // Robolectric does not lay out the RecyclerView on its own; measuring and laying it out at
        // 1080x1920 creates the view holders, otherwise findViewHolderForAdapterPosition returns
        // null.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The seeded album holds two media, so there are two rows.
        assertEquals(2, list.adapter!!.itemCount)

        // Tapping the first row's item view chooses that item for download.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleAWhile()
        activity.findViewById<View>(album.R.id.actionButton).performClick()
        idleAWhile()
        // Robolectric's connection is not Wi-Fi: the user confirms the download on mobile data.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleAWhile()

        // nextStartedService pops the next service intent the shadow has recorded, so reading it a
        // second time would give a different result.
        val started = shadowOf(activity).nextStartedService
        assertEquals(DownloadAlbumService::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("NOTIFICATION_SERVICE_ALBUM_NAME")!!.startsWith("Our day"))
        val folder = started.getStringExtra("NOTIFICATION_SERVICE_FOLDER_NAME")!!
        // The folder is passed as the assertion message, so a failure shows its actual value.
        assertTrue(folder, folder.startsWith("Our day") && folder.endsWith(")"))

        // The service takes the one chosen item and hands it to the system's download manager.
        Robolectric.buildService(DownloadAlbumService::class.java, started).create().startCommand(0, 1)
        idleAWhile()
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals(1, shadowOf(manager).requestCount)
        // Request ids 0 to 9 are scanned and the first one that exists is taken; firstNotNullOf
        // throws NoSuchElementException if none of them holds a request.
        val request = (0L..9L).firstNotNullOf { shadowOf(manager).getRequest(it) }
        assertTrue(shadowOf(request).uri.toString().startsWith(System.getProperty("gpguest.server")))
    }

    @Test
    fun theOwnerHasTheAlbumSentByEmail() {
        app = SignedInApp()
        val activity = openScreen(owner = true)
        // The secondary button is the e-mail action, and its confirmation dialog has to be
        // accepted before anything is sent.
        activity.findViewById<View>(album.R.id.secondaryButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleAWhile()
        // single() fails unless exactly one message is in the outbox; the pair's first element is
        // compared with the owner's address.
        assertEquals("ann@x.org", app.s.outbox.single().first)
    }

    @Test
    fun aGuestHasNoEmailButton() {
        app = SignedInApp(signInAsOwner = false)
        // For a guest, the e-mail button is GONE and not merely disabled.
        assertEquals(View.GONE, openScreen(owner = false).findViewById<View>(album.R.id.secondaryButton).visibility)
    }

    @Test
    fun nothingChosenIsRefusedAndOfflineNothingStarts() {
        app = SignedInApp()
        val activity = openScreen(owner = true)
        // Pressing the action button with no row chosen must bring up the refusal dialog and
        // nothing else.
        activity.findViewById<View>(album.R.id.actionButton).performClick()
        idleAWhile()
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's text is read from the standard android.R.id.message TextView.
        assertEquals(activity.getString(album.R.string.errorMessage), refused.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The refusal is dismissed before the second attempt.
        refused.dismiss()

        val list = activity.findViewById<RecyclerView>(album.R.id.recyclerView)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The second row is chosen, so on the next press the only reason left to refuse is the
        // missing connection.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleAWhile()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // Setting the active network info to null makes the connectivity shadow report that there
        // is no network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.findViewById<View>(album.R.id.actionButton).performClick()
        idleAWhile()
        val offline = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(resources.R.string.no_internet_connection), offline.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // A null nextStartedService shows that no download service was started at any point in the
        // test.
        assertEquals(null, shadowOf(activity).nextStartedService)
    }
}
