package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorlera.android.core.upload.queue.services.QueueService
import java.io.File
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorlera.android.features.feature.album.presentation.fragments.HomeFragment
import com.lorlera.android.multi.multi.home.presentation.fragments.GuestsFragment
import com.lorlera.android.multi.multi.home.presentation.fragments.UserFragment
import app.resources3.ResourceIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.confirm
import start.idleUntil
import start.waitUntil

/** The home shell on the app's own start: the album tab first, the bottom navigation to the guests and user tabs; media shared from other apps. */
@RunWith(AppTestRunner::class)
class HomeActivityTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theBottomNavigationSwitchesFromTheAlbumToTheGuestsAndUserTabsWhoseCardShowsTheAlbum() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.navHostFragment) as NavHostFragment
        fun shown(): Fragment? = host.childFragmentManager.fragments.lastOrNull { it.isVisible }
        idleUntil(15_000, 50) { shown() is HomeFragment }
        assertTrue(shown().toString(), shown() is HomeFragment)

        val bottomNav = activity.findViewById<BottomNavigationView>(ResourceIds.bottomNav)
        bottomNav.selectedItemId = bottomNav.menu.getItem(1).itemId
        idleUntil(15_000, 50) { shown() is GuestsFragment }
        assertTrue(shown().toString(), shown() is GuestsFragment)

        bottomNav.selectedItemId = bottomNav.menu.getItem(bottomNav.menu.size() - 1).itemId
        idleUntil(15_000, 50) { shown() is UserFragment }
        assertTrue(shown().toString(), shown() is UserFragment)
        // The profile tab's album card reads the album the home tab loaded.
        val card = { shown()!!.requireView().findViewById<TextView>(ResourceIds.cardTitle).text.toString() }
        idleUntil(15_000, 50) { card() == "Our day" }
        assertEquals("Our day", card())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photosSharedFromAnotherAppReachHomeThroughTheManifestAndAreUploaded() {
        val context = RuntimeEnvironment.getApplication()
        // The device's extension table, which the app reads to tell a photo from a video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val photos = (1..2).map { i -> Uri.fromFile(File(context.cacheDir, "shared$i.jpg").apply {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, outputStream()) }) }
        val one = Intent(Intent.ACTION_SEND).setType("video/mp4")
        val many = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(photos))
        val targets = listOf(one, many).map { context.packageManager.resolveActivity(it, 0)?.activityInfo?.name }
        assertEquals(listOf(HomeActivity::class.java.name, HomeActivity::class.java.name), targets)

        Robolectric.buildActivity(HomeActivity::class.java, many.setClassName(context, targets[1]!!)).setup()
        idleUntil(15_000, 50) { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirm()
        // The host runs the service for the photos' intent (the album screen may also have restarted the queue).
        var queued: Intent? = null
        idleUntil { generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.action == "QUEUE_UPLOAD_PHOTOS_ACTION" }?.also { queued = it } != null }
        Robolectric.buildService(QueueService::class.java, queued!!).create().startCommand(0, 1)
        waitUntil(20_000, 50) { app.s.media.size == 4 }
    }
}
