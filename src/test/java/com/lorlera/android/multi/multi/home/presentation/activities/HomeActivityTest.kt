/*
 * Starts HomeActivity against a signed-in app in three ways. The first walks the bottom navigation
 * from the album tab to the guests and user tabs. It then renders the window to pixels to check
 * where the user header's title is drawn and how well its text contrasts. The second checks that
 * both share intents resolve to HomeActivity through the manifest, then launches it with two
 * JPEGs, confirms the dialog and runs the upload service by hand until the backend holds four
 * media. The third delivers a password link with newIntent.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import account.actions.AccountAction
import androidx.fragment.app.Fragment
import com.lorlera.android.feature.user.presentation.activities.ChangePasswordActivity
import com.lorlera.android.core.upload.queue.services.QueueService
import java.io.File
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.CollapsingToolbarLayout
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBottomNavigationSwitchesFromTheAlbumToTheGuestsAndUserTabsWhoseCardShowsTheAlbum() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.navHostFragment) as NavHostFragment
        // The last visible child of the nav host, which is the tab now shown.
        fun shown(): Fragment? = host.childFragmentManager.fragments.lastOrNull { it.isVisible }
        idleUntil(15_000, 50) { shown() is HomeFragment }
        assertTrue(shown().toString(), shown() is HomeFragment)

        val bottomNav = activity.findViewById<BottomNavigationView>(ResourceIds.bottomNav)
        // Item 1 is taken as the guests tab and the last item as the user tab.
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

        // The header at 1080x1920: the big name (the collapsing title) is drawn clear of the card,
        // the avatar and the counts, and the name and counts read well on the header behind them.
        val user = shown()!!.requireView()
        val bar = user.findViewById<CollapsingToolbarLayout>(ResourceIds.collapsingToolbar)
        idleUntil(15_000, 50) { bar.title == "Ann" }
        // Measures and lays out the whole window at exactly 1080x1920, draws it into a bitmap and
        // returns its pixels row by row, so pixel (x, y) sits at index y * 1080 + x.
        fun pixels() = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).let { b ->
            activity.window.decorView.apply { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920); draw(Canvas(b)) }
            IntArray(1080 * 1920).also { b.getPixels(it, 0, 1080, 0, 0, 1080, 1920) }
        }
        // The title is cleared only after the first render, so named has the title and bare does
        // not; every index where they differ is a pixel the title drew.
        val named = pixels().also { bar.title = "" }
        val bare = pixels()
        val titleDrawn = named.indices.filter { named[it] != bare[it] }
        assertTrue(titleDrawn.isNotEmpty())
        for (id in listOf(ResourceIds.card, ResourceIds.avatar, ResourceIds.nameText, ResourceIds.dateText, ResourceIds.detailText)) {
            // The view's rectangle in window pixels, taken from its screen location and size.
            val r = user.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
            // Turns each index back into coordinates: index 540040 gives x = 540040 % 1080 = 40
            // and y = 540040 / 1080 = 500.
            assertTrue("title over ${user.resources.getResourceEntryName(id)}", titleDrawn.none { r.contains(it % 1080, it / 1080) })
            // Only the text views are checked. The text colour is compared with the bare header
            // pixel at x = 2 on the view's centre row, and the contrast ratio must reach 4.5.
            if (id != ResourceIds.card && id != ResourceIds.avatar) assertTrue("${user.resources.getResourceEntryName(id)} unreadable", ColorUtils.calculateContrast(user.findViewById<TextView>(id).currentTextColor, bare[r.centerY() * 1080 + 2]) >= 4.5)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photosSharedFromAnotherAppReachHomeThroughTheManifestAndAreUploaded() {
        val context = RuntimeEnvironment.getApplication()
        // The device's extension table, which the app reads to tell a photo from a video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        // Two 40x30 JPEGs written into the cache directory and shared as file URIs.
        val photos = (1..2).map { i -> Uri.fromFile(File(context.cacheDir, "shared$i.jpg").apply {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, outputStream()) }) }
        // Carries no stream; it is only resolved, never launched.
        val one = Intent(Intent.ACTION_SEND).setType("video/mp4")
        val many = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(photos))
        // A null entry would mean nothing in the manifest answers that intent.
        val targets = listOf(one, many).map { context.packageManager.resolveActivity(it, 0)?.activityInfo?.name }
        assertEquals(listOf(HomeActivity::class.java.name, HomeActivity::class.java.name), targets)

        // Launched with the multi-photo intent, aimed at the class it resolved to.
        Robolectric.buildActivity(HomeActivity::class.java, many.setClassName(context, targets[1]!!)).setup()
        idleUntil(15_000, 50) { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirm()
        // The host runs the service for the photos' intent (the album screen may also have restarted the queue).
        var queued: Intent? = null
        // Drains the services started so far until one carries the upload action, and keeps that
        // intent.
        idleUntil { generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.action == "QUEUE_UPLOAD_PHOTOS_ACTION" }?.also { queued = it } != null }
        // The service is created and given the command here, because Robolectric does not run
        // started services on its own.
        Robolectric.buildService(QueueService::class.java, queued!!).create().startCommand(0, 1)
        waitUntil(20_000, 50) { app.s.media.size == 4 }
    }

    /** A password-reset link delivered to the open home screen is the one handled: the change-password screen opens. */
    @Test
    fun aPasswordLinkDeliveredToTheOpenHomeOpensTheChangePasswordScreen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // newIntent hands the link to the already running activity instead of building a new one.
        home.newIntent(Intent(home.get(), HomeActivity::class.java).putExtra("DEEP_LINK_AC", "reset-1")
            .putExtra("BUNDLE_EXTERNAL_NAVIGATION", AccountAction.CHANGE_PASSWORD as Parcelable))
        // The change-password screen is expected to be started for a result, with the link's code
        // passed on.
        val change = shadowOf(home.get()).nextStartedActivityForResult?.intent
        assertEquals(ChangePasswordActivity::class.java.name, change?.component?.className)
        assertEquals("reset-1", change?.getStringExtra("DEEP_LINK_AC"))
    }
}
