/*
 * Opens ProfileActivity and LikesActivity as the owner or as a guest and checks the results
 * against app.s. The checks cover the profile's counts and media, the block, hide, remove and
 * unhide actions, the block alert and the error dialog. started stores the current album and turns
 * the moderation default on. tearDown resets that default and closes the app, because the default
 * outlives the test. Profile actions go through actionsSheet, which opens the toolbar's sheet and
 * returns its rows, and pick, which taps a row and accepts the confirmation dialog. Hide and
 * report keys join the actor id, a kind and the target id with colons.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.R
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.resources.primary.PluralResIds
import app.ugc2.HideGuestUseCase
import app.zalsato.GetCurrentAlbumUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorlera.android.features.feature.album.presentation.model.Album
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.lorlera.android.core.domain.album.domain.entities.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.idle
import start.tap
import start.texts
import start.waitUntil
import stubs.backend.BackendState
import java.time.Duration

/** A guest's profile and the likes list on the app's own start, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class ProfileActivityTest {
    /**
     * Nullable, so tearDown closes only an app that started recorded.
     */
    private var app: SignedInApp? = null

    @After
    fun tearDown() {
        // Resets the moderation flag before closing, so the next test does not start with it on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_ugc_control_enabled" to false))
        app?.close()
    }

    /**
     * What the app has done before a profile opens: the home screen stored the album (whose owner
     * flag tells the owner apart), and the start read the remote flags, here with moderation on, as
     * the flag's default is where Play services can fetch it.
     */
    private fun started(app: SignedInApp) = app.also {
        this.app = it
        // Runs GetCurrentAlbumUseCase once, blocking, so the album is stored before any screen
        // opens.
        runBlocking { GlobalContext.get().get<GetCurrentAlbumUseCase>().invoke(Album::class) }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_ugc_control_enabled" to true))
    }

    private fun open(who: BackendState.Account): ProfileActivity {
        // Builds the User passed as BUNDLE_USER from the account's id and name, with the remaining
        // fields fixed. The !! fails when the account has no name.
        val user = User(who.id, who.name!!, 0, null, false, null, true, true, true, false)
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("BUNDLE_USER", user)
        return Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
    }

    /**
     * A profile counts as loaded once the name field matches and the view model has published a
     * state.
     */
    private fun ProfileActivity.loaded(name: String) = waitUntil(15_000, 50) { viewBinding.userName.text == name && viewModel.stateLiveData.value != null }

    private fun ProfileActivity.shownList(): RecyclerView? {
        // The list sits three fragment levels down: the activity's first fragment, that fragment's
        // first child, then that child's first child. The view of that last fragment is a
        // RecyclerView or wraps one as its first child.
        val host = supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull()
        val tab = host?.childFragmentManager?.fragments?.firstOrNull()?.view ?: return null
        return tab as? RecyclerView ?: (tab as? android.view.ViewGroup)?.getChildAt(0) as? RecyclerView
    }

    /** Opens the user actions sheet from the toolbar's icon and gives the texts of its rows. */
    private fun ProfileActivity.actionsSheet(): List<TextView> {
        val toolbar = viewBinding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle()
        // The sheet is found by its fragment tag, user_actions.
        val sheet = supportFragmentManager.findFragmentByTag("user_actions") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The rows ignore taps within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Every row of the sheet is cast to TextView, so the test fails if a row is anything else.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    private fun pick(rows: List<TextView>, text: String) {
        // Taps the first row with exactly that text, then accepts the confirmation dialog that the
        // row opens.
        rows.first { it.text == text }.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aGuestSeesTheOwnersNameCountsAndMedia() {
        val app = started(SignedInApp(signInAsOwner = false))
        val activity = open(app.owner)
        // Waits for the photo count to contain 2 and for the media tab to show two items.
        waitUntil(15_000, 50) { activity.viewBinding.photosCount.text.contains("2") && (activity.shownList()?.adapter?.itemCount ?: 0) == 2 }
        assertEquals("Ann", activity.viewBinding.userName.text.toString())
    }

    @Test
    fun theOwnerLocksThenHidesAGuestFromTheProfile() {
        val app = started(SignedInApp())
        val activity = open(app.bob)
        activity.loaded("Bob")
        pick(activity.actionsSheet(), "Block guest")
        // Blocking sets locked on the guest's membership and shows the block title on the profile.
        waitUntil(15_000, 50) { app.album.members[app.bob.id]!!.locked && activity.viewBinding.blockTitle.visibility == View.VISIBLE }

        val rows = activity.actionsSheet()
        // Once the guest is blocked, the sheet offers unblock in place of block.
        assertEquals(listOf("Unblock guest", "Remove user", "Hide user"), rows.map { it.text.toString() })
        pick(rows, "Hide user")
        // The hide key names the owner as actor, and the hidden content view must be attached.
        waitUntil(15_000, 50) { "${app.owner.id}:guests:${app.bob.id}" in app.s.hidden && activity.hiddenContentView.parent != null }
    }

    @Test
    fun aGuestCannotLockButReportsTheOwner() {
        val app = started(SignedInApp(signInAsOwner = false))
        val activity = open(app.owner)
        activity.loaded("Ann")
        val rows = activity.actionsSheet()
        // The substring lock matches both Block and Unblock, so a guest's sheet may contain
        // neither.
        assertFalse(rows.any { it.text.contains("lock") })
        // For a guest, Remove user files a report and leaves the owner's membership unchanged, as
        // the two checks below show.
        pick(rows, "Remove user")
        waitUntil(15_000, 50) { "${app.bob.id}:guests:${app.owner.id}" in app.s.reports }
        assertFalse(app.album.members[app.owner.id]!!.locked)
    }

    @Test
    fun aGuestLockedOutOfTheAlbumGetsTheBlockAlert() {
        val app = started(SignedInApp(signInAsOwner = false))
        // Locked before the screen opens, so loading the profile meets a locked membership.
        app.album.members[app.bob.id]!!.locked = true
        val activity = open(app.owner)
        waitUntil(15_000, 50) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.session_alert_message), message)
    }

    @Test
    fun theLikesListShowsWhoLikedAPhotoAndOpensTheirProfile() {
        val app = started(SignedInApp())
        val photo = app.s.media.first { it.albumId == app.album.id }
        // One like by app.bob on the album's first photo gives one row in the list.
        app.s.likes += BackendState.Like(app.s.nextId(), photo.id, app.bob.id, app.s.now())
        val intent = Intent(RuntimeEnvironment.getApplication(), LikesActivity::class.java)
            .putExtra("BUNDLE_PHOTO_ID", "${photo.id}").putExtra("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", true)
        val activity = Robolectric.buildActivity(LikesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // Measuring inside the wait lets the rows appear as soon as the adapter fills.
        waitUntil(15_000, 50) {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.childCount == 1
        }
        assertEquals("Bob", list.getChildAt(0).findViewById<TextView>(R.id.like_name).text.toString())

        tap(list.getChildAt(0).findViewById<View>(R.id.like_avatar), 2000)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
        // The User is read from the started intent's extras as a parcelable.
        assertEquals(app.bob.id, next.extras!!.getParcelable<User>("BUNDLE_USER")!!.id)
    }

    @Test
    fun aProfileOfSomeoneOutsideTheAlbumShowsTheErrorMessage() {
        val app = started(SignedInApp())
        // This account is added to app.s but never to the album's members.
        val stranger = BackendState.Account(app.s.nextId(), "Eve", "eve@x.org", "pw").also { app.s.accounts += it }
        val activity = open(stranger)
        waitUntil(15_000, 50) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // After the failure, the view model holds no current guest.
        assertEquals(null, activity.viewModel.currentGuest)
    }

    @Test
    fun theOwnerUnhidesAHiddenGuestFromTheLikesListOnlyOnline() {
        val app = started(SignedInApp())
        val photo = app.s.media.first { it.albumId == app.album.id }
        app.s.likes += BackendState.Like(app.s.nextId(), photo.id, app.bob.id, app.s.now())
        // Running check on HideGuestUseCase for app.bob before the screen opens leaves the owner's
        // hide key in app.s, so the row shows a message instead of the name.
        runBlocking { GlobalContext.get().get<HideGuestUseCase>().check("${app.bob.id}") }
        val intent = Intent(RuntimeEnvironment.getApplication(), LikesActivity::class.java)
            .putExtra("BUNDLE_PHOTO_ID", "${photo.id}").putExtra("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", true)
        val activity = Robolectric.buildActivity(LikesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // Lays out the list on each call, so the current first row is returned.
        fun row(): View? {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            return list.getChildAt(0)
        }
        waitUntil(15_000, 50) { row()?.findViewById<TextView>(R.id.message) != null }

        fun unhide() {
            val message = row()!!.findViewById<TextView>(R.id.message)
            (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).first().onClick(message)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Offline the guest stays hidden and a no-connection snackbar shows.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the network can be restored after the offline attempt.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        unhide()
        idle()
        // A snackbar text view is found only while a snackbar is showing.
        assertTrue(activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null)
        assertTrue("${app.owner.id}:guests:${app.bob.id}" in app.s.hidden)
        shadowOf(connectivity).setActiveNetworkInfo(network)
        unhide()
        // Back online, the key leaves app.s.hidden and the row shows the liker's name again.
        waitUntil(15_000, 50) { "${app.owner.id}:guests:${app.bob.id}" !in app.s.hidden && row()?.findViewById<TextView>(R.id.like_name) != null }
    }

    @Test
    fun offlineTheOwnersHideStaysOnTheDeviceWithANoConnectionMessage() {
        val app = started(SignedInApp())
        val activity = open(app.bob)
        activity.loaded("Bob")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        pick(activity.actionsSheet(), "Hide user")
        idle()
        // Matched by prefix, since the shown text may continue after the no-connection string.
        val noConnection = activity.getString(PluralResIds.noConnection)
        assertTrue(texts(activity.window.decorView).any { it.startsWith(noConnection) })
        // While offline, the hide never reaches app.s.hidden.
        assertTrue(app.s.hidden.isEmpty())
    }
}
