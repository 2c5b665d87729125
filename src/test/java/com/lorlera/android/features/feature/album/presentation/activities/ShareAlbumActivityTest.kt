package com.lorlera.android.features.feature.album.presentation.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import java.time.Duration
import start.AppTestRunner
import start.SignedInApp

/**
 * The share screen shows the album's code and QR code, copies the code, hands the invitation text
 * with the album's link to Android's share sheet and opens the album's web page when done.
 */
@RunWith(AppTestRunner::class)
class ShareAlbumActivityTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    /** Runs the main looper while the app's background work ends; a second passes, as between two taps. */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); Thread.sleep(20) }

    /** The current album as the home screen loads it, then the share screen. */
    private fun openScreen(): ShareAlbumActivity {
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<album.repository2.AlbumDataSource>().getCurrentAlbumResponse() }
        val activity = Robolectric.buildActivity(ShareAlbumActivity::class.java).setup().get()
        idle()
        return activity
    }

    @Test
    fun theOwnerInvitesGuestsWithTheAlbumCodeAndLink() {
        app = SignedInApp()
        val activity = openScreen()
        assertEquals("US123456", activity.findViewById<TextView>(album.R.id.shareTitle).text.toString())
        assertTrue(activity.findViewById<ImageView>(album.R.id.closeIcon).drawable is BitmapDrawable)

        activity.findViewById<View>(album.R.id.shareCard).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("US123456", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // No messaging app is installed here, so the single invite button opens the share sheet.
        activity.findViewById<View>(album.R.id.detail_invite_guests).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("US123456") && text.contains("?albumId=US123456"))

        idle()
        activity.findViewById<View>(album.R.id.doneButton).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertTrue(web.dataString!!.startsWith(System.getProperty("gpguest.server")))
    }

    @Test
    fun aGuestSharesTheCouplesAlbum() {
        app = SignedInApp(signInAsOwner = false)
        val activity = openScreen()
        activity.findViewById<View>(album.R.id.detail_invite_guests).performClick()
        val text = shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("album of Our day") && text.contains("US123456"))
    }
}
