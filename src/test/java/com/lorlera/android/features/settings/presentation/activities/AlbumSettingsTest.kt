package com.lorlera.android.features.settings.presentation.activities

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.lorlera.android.core.ui.views.TextSwitchView
import com.lorlera.android.features.settings.presentation.models.Album
import ids.ViewIds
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
import start.tap
import start.waitUntil
import stubs.backend.BackendState

/**
 * J24/J25: the owner's album settings screen and the album web-address screen, on the app's own
 * start signed in as the owner, change the album on the backend stand-in.
 */
@RunWith(AppTestRunner::class)
class AlbumSettingsTest {
    private lateinit var signedIn: SignedInApp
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

    @Test
    fun ownerSeesTheAlbumAndSwitchesItsSettings() {
        val screen = Robolectric.buildActivity(ZalsaToActivity::class.java).setup().get()
        val name = screen.findViewById<TextView>(ViewIds.viewSubtitle)
        waitUntil { name.text.toString() == "Our day" }

        val downloads = screen.findViewById<TextSwitchView>(ViewIds.viewDate)
        assertTrue(downloads.isChecked)
        downloads.onTouch!!(true)
        waitUntil { !album.downloads && !downloads.isChecked }

        screen.findViewById<TextSwitchView>(ViewIds.viewInput).onTouch!!(true)
        waitUntil { !album.sharePhotos }
        screen.findViewById<TextSwitchView>(ViewIds.viewError).onTouch!!(true)
        waitUntil { !album.shareAlbum }
    }

    @Test
    fun ownerChangesTheWebAddressAndHidesTheWebsite() {
        val start = Intent(app, AlbumEditUrlActivity::class.java).putExtra("album",
            Album("${album.id}", "Ann", "Bob", "Our day", 0, null, "1", "1", "1", "http://web/us123456", "us123456", false, null, true))
        val screen = Robolectric.buildActivity(AlbumEditUrlActivity::class.java, start).setup().get()
        val input = screen.findViewById<GPEditText>(ViewIds.viewFooter)
        input.setText("ann-and-bob")
        tap(screen.findViewById<GPButton>(ViewIds.viewLabel), 2000)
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

        tap(name, 2000)
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<GPEditText>(AppViewIds.viewSearch)!!.setText("Our wedding")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { album.title == "Our wedding" && name.text.toString() == "Our wedding" }

        val lock = screen.findViewById<TextSwitchView>(ViewIds.viewBadge)
        lock.onTouch!!(true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { album.locked }
    }

    @Test
    fun aTakenWebAddressIsRefused() {
        s.albums += BackendState.Album(s.nextId(), "US654321", me.id, "Other", "Ann", "Bob", "2026-07-01", s.now())
            .apply { urlPath = "taken" }
        val start = Intent(app, AlbumEditUrlActivity::class.java).putExtra("album",
            Album("${album.id}", "Ann", "Bob", "Our day", 0, null, "1", "1", "1", "http://web/us123456", "us123456", false, null, true))
        val screen = Robolectric.buildActivity(AlbumEditUrlActivity::class.java, start).setup().get()
        screen.findViewById<GPEditText>(ViewIds.viewFooter).setText("taken")
        tap(screen.findViewById<GPButton>(ViewIds.viewLabel), 2000)
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(StringIds.stringPhoto) }
        assertEquals("us123456", album.urlPath)
    }
}
