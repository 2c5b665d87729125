/*
 * Drives ShareAlbumActivity after the current album has been loaded through the repository source,
 * then checks the views, the clipboard and the intents the screen starts. The shadow activity's
 * nextStartedActivity queue is read in click order: first the share intent, then the view intent
 * from the done button. One test launches the screen without loading the album to reach the error
 * path, and another calls shareFile directly to check the FileProvider authority and its content.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.shareFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import start.idleAWhile

/**
 * The share screen shows the album's code and QR code, copies the code, hands the invitation text
 * with the album's link to Android's share sheet and opens the album's web page when done.
 */
@RunWith(AppTestRunner::class)
class ShareAlbumActivityTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    /** The current album as the home screen loads it, then the share screen. */
    private fun openScreen(): ShareAlbumActivity {
        // Only the current album is loaded; this screen does not need its media.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<album.repository2.AlbumDataSource>().getCurrentAlbumResponse() }
        val activity = Robolectric.buildActivity(ShareAlbumActivity::class.java).setup().get()
        idleAWhile()
        return activity
    }

    @Test
    fun theOwnerInvitesGuestsWithTheAlbumCodeAndLink() {
        app = SignedInApp()
        val activity = openScreen()
        // The album code is shown as the screen's title.
        assertEquals("US123456", activity.findViewById<TextView>(album.R.id.shareTitle).text.toString())
        // The QR code is set as a BitmapDrawable on the view with the closeIcon id.
        assertTrue(activity.findViewById<ImageView>(album.R.id.closeIcon).drawable is BitmapDrawable)

        // Tapping the card copies the code as the first item of the primary clip.
        activity.findViewById<View>(album.R.id.shareCard).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("US123456", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // No messaging app is installed here, so the single invite button opens the share sheet.
        activity.findViewById<View>(album.R.id.detail_invite_guests).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text has to carry both the bare code and the link's albumId query parameter; it is
        // passed as the assertion message so a failure shows it.
        assertTrue(text, text.contains("US123456") && text.contains("?albumId=US123456"))

        idleAWhile()
        activity.findViewById<View>(album.R.id.doneButton).performClick()
        // Because the share intent was already taken from the queue, this is the done button's
        // view intent.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertTrue(web.dataString!!.startsWith(System.getProperty("gpguest.server")))
    }

    @Test
    fun aGuestSharesTheCouplesAlbum() {
        app = SignedInApp(signInAsOwner = false)
        val activity = openScreen()
        activity.findViewById<View>(album.R.id.detail_invite_guests).performClick()
        // A guest's share text names the album and carries its code.
        val text = shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("album of Our day") && text.contains("US123456"))
    }

    @Test
    fun withoutTheAlbumLoadedTheScreenShowsTheErrorMessage() {
        app = SignedInApp()
        // The screen is built here without loading the album first.
        val activity = Robolectric.buildActivity(ShareAlbumActivity::class.java).setup().get()
        idleAWhile()
        // The title stays empty and an error dialog is showing.
        assertEquals("", activity.findViewById<TextView>(album.R.id.shareTitle).text.toString())
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()!!.isShowing)
    }

    /** A photo still uploading is shared as a file under the authority the detail screen builds. */
    @Test
    fun aLocalPhotoIsSharedThroughTheAppsFileProvider() {
        app = SignedInApp()
        val activity = openScreen()
        val photo = java.io.File(activity.filesDir, "upload.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The authority is the string resource prefix followed by a fixed suffix.
        val authority = "${activity.getString(album.R.string.detail_file_provider_prefix)}.weddingwireforguests"
        // shareFile starts a chooser, and the real send intent sits in the chooser's EXTRA_INTENT.
        activity.shareFile(authority, photo.path, "image/*")
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(authority, uri.authority)
        // Reading the URI back through the content resolver gives all 3 bytes, which shows the
        // provider serves the file.
        assertEquals(3, activity.contentResolver.openInputStream(uri)!!.use { it.readBytes().size })
    }
}
