/*
 * Each test starts a fresh BackendStub on the app's port in setUp and shuts it down with the app
 * in tearDown. The start screen test builds OnboardingActivity, checks its country code and its
 * four carousel pages, and taps both entries, reading each started intent with next. A recreated
 * start screen is checked for a single carousel. The join tests seed an account and an album, open
 * the guest access screen and wait for the code fragment tagged f0. They then join either by
 * typing the code or by feeding the scanner a frame carrying the code.
 */
package com.lorlera.android.multi.onboarding

import accesscode.ui.AccessWithCodeFragment
import accesscode.ui.OnboardingFragment
import android.Manifest
import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.viewids.StringIds
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.lorlera.android.multi.onboarding.presentation.activities.AccessGettingMarriedActivity
import com.lorlera.android.multi.onboarding.presentation.activities.AccessGuestActivity
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import com.lorlera.android.libs.lib_scanner.QrFrame
import com.lorlera.android.libs.lib_scanner.ScannerActivity
import com.lorlera.android.libs.lib_scanner.ScannerCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppTestRunner
import start.addCamera
import start.closeApp
import start.idleUntil
import start.next
import start.startOnAppPort
import start.tap
import start.waitUntil
import stubs.backend.BackendState
import stubs.backend.BackendStub

/**
 * The onboarding screens on the app's own start, signed out, against the backend stand-in on the
 * port the app was given: the start screen and its carousel, and a guest joining an album with its
 * code, typed or read by the scanner from the album's QR code.
 */
@RunWith(AppTestRunner::class)
class OnboardingScreensTest {

    private val backend = BackendStub()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend.startOnAppPort()
    }

    @After
    fun tearDown() = closeApp(backend)

    @Test
    fun startScreenShowsTheCountryAndTheCarouselAndOpensBothWays() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Runs the main looper's pending work so the country and the carousel are set before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("US", activity.findViewById<TextView>(onboarding.R.id.countryCode).text.toString())
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(onboarding.R.id.viewPager)
        assertEquals(4, pager.adapter!!.count)

        // Each tap is followed by next, so each assertion reads the intent that tap started.
        tap(activity.findViewById(onboarding.R.id.accessWithCodeButton))
        assertEquals(AccessGuestActivity::class.java.name, activity.next()?.component?.className)
        tap(activity.findViewById(onboarding.R.id.newAlbumButton))
        assertEquals(AccessGettingMarriedActivity::class.java.name, activity.next()?.component?.className)
    }

    /** Turned, so recreated, the start screen holds one carousel, not the restored one under a new one. */
    @Test
    fun aRecreatedStartScreenHoldsOneCarousel() {
        // recreate destroys and rebuilds the activity, which restores its fragments; the count
        // catches a second carousel added on top of the restored one.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is OnboardingFragment })
    }

    @Test
    fun guestJoinsWithTheAlbumCodeAndAnUnknownCodeIsRefused() {
        val state = backend.state
        val ann = BackendState.Account(state.nextId(), "Ann", "ann@example.com", "Secret123")
        // Written straight into the BackendStub's state before the screen opens, so the code
        // lookups find them.
        state.accounts += ann
        state.albums += BackendState.Album(state.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo",
            "2026-06-01", "2026-01-01 10:00:00")

        val activity: FragmentActivity = Robolectric.buildActivity(AccessGuestActivity::class.java).setup().get()
        var fragment: AccessWithCodeFragment? = null
        // Polls until the fragment tagged f0 exists and has its view, keeping the fragment found.
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("f0") as? AccessWithCodeFragment)?.also { fragment = it }?.view != null }
        val view = fragment!!.requireView()
        val code = view.findViewById<GPEditText>(onboarding.R.id.albumCode)
        val join = view.findViewById<GPButton>(onboarding.R.id.joinButton)

        // No code: the field asks for one.
        val error = code.getChildAt(1) as TextView
        // Checked right after the tap with no wait, since an empty code is refused before any
        // backend call.
        tap(join)
        assertEquals(app.getString(StringIds.emptyCodeError), error.text.toString())

        // An unknown code: the backend finds no album and the field says so.
        code.setText("US00000000")
        tap(join)
        // Waits because the refusal comes back from the backend.
        waitUntil { error.visibility == View.VISIBLE && error.text.toString() == app.getString(StringIds.requestAlbumError) }
        // Nothing is started when the code is refused.
        assertNull(shadowOf(activity).nextStartedActivity)

        code.setText("US12345678")
        tap(join)
        // The join screen gets the code and the owner's name from the album found.
        val joined = activity.next()!!
        assertEquals(JoinWeddingActivity::class.java.name, joined.component?.className)
        assertEquals("US12345678", joined.getStringExtra("album_code"))
        assertEquals("Ann", joined.getStringExtra("owner"))
    }

    @Test
    @Config(shadows = [ScannerCamera::class])
    fun guestJoinsWithTheAlbumsQrCode() {
        val state = backend.state
        val ann = BackendState.Account(state.nextId(), "Ann", "ann@example.com", "Secret123")
        state.accounts += ann
        state.albums += BackendState.Album(state.nextId(), "US87654321", ann.id, "Our day", "Ann", "Bo",
            "2026-06-01", "2026-01-01 10:00:00")
        val activity: FragmentActivity = Robolectric.buildActivity(AccessGuestActivity::class.java).setup().get()
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("f0") as? AccessWithCodeFragment)?.view != null }

        // The QR entry opens the scanner with its instructions; with the camera allowed, a frame
        // showing the album's QR code makes it answer with the code read.
        tap(activity.findViewById(onboarding.R.id.layout))
        val scan = activity.next()!!
        assertEquals(ScannerActivity::class.java.name, scan.component?.className)
        assertEquals(app.getString(StringIds.scannerDescription), scan.getStringExtra("descriptiveText"))
        // The scanner intent must resolve to an activity declared in the manifest.
        assertNotNull(app.packageManager.resolveActivity(scan, 0))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A back-facing camera with id 0 for the scanner to open, added only after the camera
        // permission is granted.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK)
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, scan).setup().get()
        // Retries see with a frame encoding the album code until it returns true.
        waitUntil { ScannerCamera.see(QrFrame("US87654321")) }
        waitUntil { scanner.isFinishing }
        // Hands the scanner's result code and intent to the access screen as its answer to the
        // scan request.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        val joined = activity.next()!!
        assertEquals(JoinWeddingActivity::class.java.name, joined.component?.className)
        assertEquals("US87654321", joined.getStringExtra("album_code"))
    }
}
