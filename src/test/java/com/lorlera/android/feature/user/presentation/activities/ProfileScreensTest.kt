/*
 * Exercises the edit profile, change password and profile settings screens signed in as the
 * album's owner, checking each screen's effect on the backend's user record. Each test gets a new
 * SignedInApp whose owner password is set before any screen is built, and tearDown closes it.
 * Views are found through Ids, clicks go through click, which taps and idles, and switches get a
 * raw down/up pair through touch; waitUntil polls until asynchronous backend calls land. Later
 * tests cover picking, cropping and uploading an avatar, a locked member, an email in use, and a
 * password reset reached from onboarding.
 */
package com.lorlera.android.feature.user.presentation.activities

import account.actions.AccountAction
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.ui.activity.CropImageActivity
import com.lorlera.android.feature.camera.presentation.activity.CameraActivity
import com.lorlera.android.features.settings.presentation.activities.ChangeLanguageActivity
import com.lorlera.android.multi.multi.home.presentation.activities.AlbumListActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import java.io.File
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.core.ui.views.TextSwitchView
import com.lorlera.android.feature.user.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.assertWords
import start.confirm
import start.idle
import start.next
import start.tap
import start.texts
import start.waitUntil
import ui.FirebaseTokenManager
import ui.FirebaseTokenManagerImpl
import xk.Ids

/**
 * J19-J21: edit profile, change password and profile settings, signed in as the album's owner, on
 * the app's own start against the backend stand-in.
 */
@RunWith(AppTestRunner::class)
class ProfileScreensTest {
    private lateinit var signedIn: SignedInApp
    /**
     * Getters, not copies, because signedIn is assigned only in setUp and differs per test.
     */
    private val s get() = signedIn.s
    private val ann get() = signedIn.owner
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        signedIn = SignedInApp()
        // The password tests compare against this value; a rejected change must leave it as is.
        ann.password = "Secret123"
    }

    @After
    fun tearDown() = signedIn.close()

    /** A safe-click listener ignores clicks within a second of the last one (and of the clock's start). */
    private fun click(view: View) { tap(view, 2000); idle() }

    private fun touch(switch: TextSwitchView) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Both events go to the inner switch_button child at (1, 1) with down and event time 0, in
        // down-then-up order, as one finger tap.
        switch.findViewById<View>(resources.R.id.switch_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0))
    }

    @Test
    fun editProfileLoadsAndSavesNameAndEmail() {
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val name = screen.findViewById<GPEditText>(Ids.inputTwo)
        val mail = screen.findViewById<GPEditText>(Ids.inputOne)
        // Fields start empty and are filled once the backend profile arrives.
        waitUntil { name.text == "Ann" && mail.text == "ann@x.org" }

        // A lambda, so each save finds the toolbar again and triggers the menu_edit_profile item
        // as the menu would.
        val save = { screen.findViewById<MaterialToolbar>(Ids.toolbar).menu.performIdentifierAction(R.id.menu_edit_profile, 0) }
        mail.setText("")
        save()
        // Child 1 of the GPEditText holds its error text; an empty email shows the invalid-email
        // message.
        assertEquals(app.getString(R.string.settings_email_invalid), (mail.getChildAt(1) as TextView).text)
        mail.setText("ann@x.org"); name.setText("")
        save()
        assertEquals(app.getString(R.string.settings_empty_field), (name.getChildAt(1) as TextView).text)
        // Neither rejected save finishes the screen.
        assertFalse(screen.isFinishing)

        // labelText opens a confirmation; once confirmed, an activity is started with the
        // unsubscribe page as its data.
        click(screen.findViewById(Ids.labelText))
        confirm()
        assertEquals("https://www.vendorsite.example/users/unsubscribe", shadowOf(screen).nextStartedActivity.dataString)

        name.setText("Ann Lee")
        mail.setText("ann.lee@x.org")
        save()
        // A valid save finishes the screen only after the backend has stored both fields, and
        // returns the new name as user_name.
        waitUntil { screen.isFinishing }
        assertEquals("Ann Lee", ann.name)
        assertEquals("ann.lee@x.org", ann.mail)
        assertEquals("Ann Lee", shadowOf(screen).resultIntent.getStringExtra("user_name"))
    }

    @Test
    fun changePasswordChecksTheRulesThenSaves() {
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        val first = screen.findViewById<GPEditText>(Ids.firstInput)
        val second = screen.findViewById<GPEditText>(Ids.secondInput)
        val save = screen.findViewById<GPButton>(Ids.saveButton)
        assertWords(screen.window.decorView)

        first.setText("NewSecret1"); second.setText("NewSecret2")
        // Two passwords that differ are stopped with an AlertDialog.
        click(save)
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        first.setText("short"); second.setText("short")
        // Matching but too short is also rejected, and the stored password stays unchanged.
        click(save)
        assertEquals("Secret123", ann.password)

        first.setText("NewSecret1"); second.setText("NewSecret1")
        // Only a matching pair that passes the rules is saved.
        click(save)
        waitUntil { screen.isFinishing }
        assertEquals("NewSecret1", ann.password)
    }

    @Test
    fun profileSettingsSwitchesNotificationsAndLogsOut() {
        (GlobalContext.get().get<FirebaseTokenManager>() as FirebaseTokenManagerImpl).handleValidToken("token-1")
        waitUntil { "token-1" in s.devices }
        val screen = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        val likes = screen.findViewById<TextSwitchView>(Ids.switchTwo)
        waitUntil { screen.findViewById<TextView>(Ids.titleText).text.contains("Ann") }
        assertWords(screen.window.decorView)
        // The likes switch starts on, as the backend holds it.
        assertTrue(likes.isChecked)

        // Touched as a finger does: the switch shows what the backend saved, and a second switch
        // sends the first one's new state along with its own.
        val comments = screen.findViewById<TextSwitchView>(Ids.switchOne)
        val photos = screen.findViewById<TextSwitchView>(Ids.switchThree)
        touch(comments)
        waitUntil { !comments.isChecked }
        // Order is comments, photos, likes: only comments is switched off, and the screen shows a
        // saved message.
        assertEquals(listOf(false, true, true), listOf(ann.notifyComments, ann.notifyPhotos, ann.notifyLikes))
        assertTrue("Notification settings saved." in texts(screen.findViewById(Ids.frameContainer)))
        touch(photos)
        waitUntil { !photos.isChecked }
        // The second save carries comments still off along with photos now off, so the first
        // change is not undone.
        assertEquals(listOf(false, false, true), listOf(ann.notifyComments, ann.notifyPhotos, ann.notifyLikes))
        assertEquals(listOf(false, false, true), listOf(comments.isChecked, photos.isChecked, likes.isChecked))

        // textSix opens the logout confirmation; its positive button logs out.
        click(screen.findViewById(Ids.textSix))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(OnboardingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The local session is deleted once onboarding is started.
        assertNull(runBlocking(Dispatchers.IO) { GlobalContext.get().get<LocalSessionDao>().getIdPhone() })
        // The server forgot the device and the session before the session left the phone.
        assertEquals(listOf(false, false), listOf("token-1" in s.devices, signedIn.phone in s.sessions))
    }

    @Test
    fun editProfilePicksCropsAndUploadsTheAvatar() {
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        waitUntil { screen.findViewById<GPEditText>(Ids.inputTwo).text == "Ann" }
        click(screen.findViewById(Ids.avatarView))
        // The avatar tap opens the camera screen for a result, asking it to take a photo.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertTrue(picker.intent.getBooleanExtra("BUNDLE_TAKE_PHOTO_WITH_CAMERA_REQUEST", false))
        assertEquals(CameraActivity::class.java.name, picker.intent.component?.className)

        val picked = Uri.fromFile(File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        // The picked file's URI comes back, and the screen then starts cropping with that URI as a
        // string in image_uri.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("BUNDLE_RESULT_IMAGE_URI", picked))
        val crop = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component?.className)
        assertEquals(picked.toString(), crop.intent.getStringExtra("image_uri"))

        val cropped = File(app.cacheDir, "cropped.jpg").apply { writeBytes(byteArrayOf(4, 5, 6, 7)) }
        // The crop result is a URI string under result_uri.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("result_uri", Uri.fromFile(cropped).toString()))
        waitUntil { ann.avatarKey != null }
        // The stored object has 4 bytes, the cropped file's size, not the 3-byte picked file's.
        assertEquals(4, s.objects[ann.avatarKey]!!.bytes.size)
    }

    @Test
    fun editProfileOfAMemberLockedInTheAlbumSendsThemToTheAlbumList() {
        // With the owner locked, opening the screen shows a dialog; confirming sends them to the
        // album list without a back button.
        signedIn.album.members.getValue(ann.id).locked = true
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirm()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(AlbumListActivity::class.java.name, next.component?.className)
        assertFalse(next.getBooleanExtra("HAS_TO_SHOW_BACK", true))
        // The session stays on the phone; the locked member is not logged out.
        assertNotNull(runBlocking(Dispatchers.IO) { GlobalContext.get().get<LocalSessionDao>().getIdPhone() })
    }

    @Test
    fun editProfileMarksAnEmailInUse() {
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val mail = screen.findViewById<GPEditText>(Ids.inputOne)
        waitUntil { mail.text == "ann@x.org" }
        // An address the backend reports as taken; the error shows and the stored email stays
        // unchanged.
        mail.setText("bob@x.org")
        screen.findViewById<MaterialToolbar>(Ids.toolbar).menu.performIdentifierAction(R.id.menu_edit_profile, 0)
        waitUntil { (mail.getChildAt(1) as TextView).text == app.getString(R.string.settings_email_exists) }
        assertEquals("ann@x.org", ann.mail)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun resetPasswordFromALinkSignsInAndListsTheAlbums() {
        val dao = GlobalContext.get().get<LocalSessionDao>()
        // The local session is removed so the flow starts signed out, and the backend maps reset-1
        // to the owner.
        runBlocking(Dispatchers.IO) { dao.deleteSessionByIdPhone(signedIn.phone) }
        s.resetCodes["reset-1"] = ann.id
        // The link as DeepLinkActivity hands it on: onboarding opens the change-password screen.
        val link = Intent(app, OnboardingActivity::class.java).putExtra("DEEP_LINK_AC", "reset-1").putExtra("DEEP_LINK_COUNTRY_CODE", "US")
            .putExtra("BUNDLE_EXTERNAL_NAVIGATION", AccountAction.CHANGE_PASSWORD as Parcelable)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, link).setup().get()
        // Onboarding starts change password for a result; the test builds that screen from the
        // same intent.
        val change = shadowOf(onboarding).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, change).setup().get()
        screen.findViewById<GPEditText>(Ids.firstInput).setText("Reset2024A")
        screen.findViewById<GPEditText>(Ids.secondInput).setText("Reset2024A")
        click(screen.findViewById(Ids.saveButton))
        waitUntil { screen.isFinishing }
        assertEquals("Reset2024A", ann.password)
        // The change-password result is fed back to onboarding, and next() gives the album list
        // intent it then starts.
        shadowOf(onboarding).receiveResult(change, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        val albums = Robolectric.buildActivity(AlbumListActivity::class.java, onboarding.next()).setup().get()
            .findViewById<RecyclerView>(album.R.id.album_list)
        // Each round measures and lays out the list at 1080×1920 so its rows are bound and their
        // texts can be read.
        waitUntil { albums.measure(1080, 1920); albums.layout(0, 0, 1080, 1920); "Our day" in texts(albums) }
        // The session stored after the reset belongs to the owner.
        assertEquals("${ann.id}", runBlocking(Dispatchers.IO) { dao.getSession()?.id })
    }

    @Test
    fun profileSettingsOpensLanguageAndAlbumList() {
        val screen = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        waitUntil { screen.findViewById<TextView>(Ids.titleText).text.contains("Ann") }
        // textOne opens the language screen, and contentLayout opens the album list.
        click(screen.findViewById(Ids.textOne))
        assertEquals(ChangeLanguageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        click(screen.findViewById(Ids.contentLayout))
        assertEquals(AlbumListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
