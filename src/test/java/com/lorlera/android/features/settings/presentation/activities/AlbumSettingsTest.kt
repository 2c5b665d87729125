/*
 * Opens the owner's album settings screen and the web-address screen with the fixture signed in as
 * owner. It acts on their switches, dialogs and inputs, then checks that the stored album's fields
 * change. Switches are driven by calling their onTouch callback directly rather than by touch
 * events. waitUntil conditions read the album through getters, so each check sees its latest
 * values. assertReadable checks a screen for blank texts and overlapping text views.
 */
package com.lorlera.android.features.settings.presentation.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.lorlera.android.core.ui.views.TextSwitchView
import com.lorlera.android.features.settings.presentation.models.Album
import ids.ViewIds
import app.R as AppR
import app.ids.StringIds
import app.ids.ViewIds as AppViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import start.AppTestRunner
import start.SignedInApp
import start.idleAWhile
import start.views
import start.tap
import start.waitUntil
import stubs.backend.BackendState

/**
 * J24/J25: the owner's album settings screen and the album web-address screen, on the app's own
 * start signed in as the owner, change the album on the backend stand-in.
 */
@RunWith(AppTestRunner::class)
class AlbumSettingsTest {
    /**
     * lateinit, assigned in setUp before any test body runs.
     */
    private lateinit var signedIn: SignedInApp
    /**
     * Getters rather than initialised vals: an initialiser would read signedIn while the class is
     * constructed, before setUp assigns it, and throw.
     */
    private val s get() = signedIn.s
    private val me get() = signedIn.owner
    private val album get() = signedIn.album
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        signedIn = SignedInApp()
    }

    @After
    fun tearDown() = signedIn.close()

    /** Every shown text of [screen] (the switches' knobs aside) has its word, and no two overlap. */
    private fun assertReadable(screen: Activity) {
        // Only text views currently shown are checked.
        val shown = views(screen.window.decorView).filter { it.isShown && it is TextView && it !is CompoundButton }
        assertEquals(emptyList<View>(), shown.filter { (it as TextView).text.isEmpty() })
        // One box per view in window coordinates: its location plus its width and height. For
        // example, a 200×40 view at (16, 100) gives Rect(16, 100, 216, 140).
        val boxes = shown.map { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        // Each pair of boxes is compared once. Rect.intersects needs a real overlap, so boxes that
        // only share an edge pass.
        assertTrue(boxes.indices.all { i -> (i + 1 until boxes.size).none { Rect.intersects(boxes[i], boxes[it]) } })
    }

    @Test
    fun ownerSeesTheAlbumAndSwitchesItsSettings() {
        val screen = Robolectric.buildActivity(ZalsaToActivity::class.java).setup().get()
        val name = screen.findViewById<TextView>(ViewIds.viewSubtitle)
        // Waits for the album name to arrive before checking the layout and switches.
        waitUntil { name.text.toString() == "Our day" }
        assertReadable(screen)

        val downloads = screen.findViewById<TextSwitchView>(ViewIds.viewDate)
        assertTrue(downloads.isChecked)
        // Calls the switch's callback with true, as a touch would.
        downloads.onTouch!!(true)
        // Waits for both the stored flag to clear and the switch to show unchecked.
        waitUntil { !album.downloads && !downloads.isChecked }

        screen.findViewById<TextSwitchView>(ViewIds.viewInput).onTouch!!(true)
        waitUntil { !album.sharePhotos }
        screen.findViewById<TextSwitchView>(ViewIds.viewError).onTouch!!(true)
        waitUntil { !album.shareAlbum }
    }

    @Test
    fun ownerChangesTheWebAddressAndHidesTheWebsite() {
        // The screen gets its album as an extra, built here with the fixture album's id as text.
        val start = Intent(app, AlbumEditUrlActivity::class.java).putExtra("album",
            Album("${album.id}", "Ann", "Bob", "Our day", 0, null, "1", "1", "1", "http://web/us123456", "us123456", false, null, true))
        val screen = Robolectric.buildActivity(AlbumEditUrlActivity::class.java, start).setup().get()
        assertReadable(screen)
        // A tap on this view copies the album's web address, which the toast then confirms.
        tap(screen.findViewById(ViewIds.viewToolbar))
        assertEquals(app.getString(AppR.string.settings_url_copied), ShadowToast.getTextOfLatestToast())
        val input = screen.findViewById<GPEditText>(ViewIds.viewFooter)
        // Sets the new path in the input before confirming with the button below.
        input.setText("ann-and-bob")
        tap(screen.findViewById<GPButton>(ViewIds.viewLabel), 2000)
        // Waits until the stored album holds the new path.
        waitUntil { album.urlPath == "ann-and-bob" }

        screen.findViewById<TextSwitchView>(ViewIds.viewTabs).onTouch!!(true)
        waitUntil { !album.website }
        assertFalse(album.website)
    }

    @Test
    fun ownerRenamesAndLocksTheAlbum() {
        val screen = Robolectric.buildActivity(ZalsaToActivity::class.java).setup().get()
        val name = screen.findViewById<TextView>(ViewIds.viewSubtitle)
        waitUntil { name.text.toString() == "Our day" }

        // A tap on the name opens the rename dialog.
        tap(name, 2000)
        val clear = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirms an empty name. After a pause, the title is unchanged, so a blank title is not
        // saved. idleAWhile is used because no change is expected to appear.
        clear.findViewById<GPEditText>(AppViewIds.viewSearch)!!.setText("")
        clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleAWhile()
        assertEquals("Our day", album.title)

        tap(name, 2000)
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<GPEditText>(AppViewIds.viewSearch)!!.setText("Our wedding")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Checks both the stored title and the name shown on screen.
        waitUntil { album.title == "Our wedding" && name.text.toString() == "Our wedding" }

        val lock = screen.findViewById<TextSwitchView>(ViewIds.viewBadge)
        assertTrue(lock.isChecked)
        // The lock switch starts checked. After its callback and a confirmation in the dialog, the
        // album is locked and the switch shows unchecked, so the switch's checked state runs
        // opposite to the locked flag.
        lock.onTouch!!(lock.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { album.locked && !lock.isChecked }
    }

    @Test
    fun aTakenWebAddressIsRefused() {
        // Adds a second album of the same owner that already holds the path "taken".
        s.albums += BackendState.Album(s.nextId(), "US654321", me.id, "Other", "Ann", "Bob", "2026-07-01", s.now())
            .apply { urlPath = "taken" }
        val start = Intent(app, AlbumEditUrlActivity::class.java).putExtra("album",
            Album("${album.id}", "Ann", "Bob", "Our day", 0, null, "1", "1", "1", "http://web/us123456", "us123456", false, null, true))
        val screen = Robolectric.buildActivity(AlbumEditUrlActivity::class.java, start).setup().get()
        screen.findViewById<GPEditText>(ViewIds.viewFooter).setText("taken")
        tap(screen.findViewById<GPButton>(ViewIds.viewLabel), 2000)
        // The refusal shows as an alert titled with StringIds.stringPhoto. The stored path keeps
        // its old value.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(StringIds.stringPhoto) }
        assertEquals("us123456", album.urlPath)
    }
}
