/*
 * Exercises the comments screen for the first media item in app.s: listing, posting, deleting,
 * reporting, hiding and unhiding comments, opening an author's profile, and the error dialogs
 * shown when the backend refuses a request. Each test builds its own SignedInApp, signed in either
 * as the album owner or as the guest app.bob, because that choice decides which actions a row
 * offers. open builds the activity through a controller kept in a field, so tearDown can pause,
 * stop and destroy it before closing the app. Keys in app.s.reports and app.s.hidden join the
 * actor id, a kind and the target id with colons.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import app.R as AppR
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.core.ui.views.hidden.HorizontalHiddenContentView
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.confirm
import start.pickAction
import start.tap
import start.waitFor
import stubs.backend.BackendState
import java.time.Duration

/** The comments screen of a photo on the app's start, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class CommentsActivityTest {

    /**
     * lateinit because each test chooses owner or guest sign-in before building the app.
     */
    private lateinit var app: SignedInApp
    private lateinit var controller: ActivityController<CommentsActivity>

    @After
    fun tearDown() {
        // The controller is torn down inside try, so app.close still runs if destroying the
        // activity throws. The isInitialized check covers tests that never built a controller.
        try {
            if (::controller.isInitialized) controller.pause().stop().destroy()
        } finally {
            app.close()
        }
    }

    /**
     * Adds the comment to app.s before the screen loads, so it is part of the fetched list. It
     * returns the comment so tests can match its id.
     */
    private fun comment(by: BackendState.Account, text: String) =
        BackendState.Comment(app.s.nextId(), photo, by.id, text, app.s.now()).also { app.s.comments += it }

    /**
     * A getter, so it reads app only after the test has assigned it. Every comment attaches to the
     * first media item.
     */
    private val photo get() = app.s.media.first().id

    /**
     * count is how many comments the screen must show before the test goes on.
     */
    private fun open(count: Int): CommentsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsActivity::class.java)
            .putExtra("BUNDLE_PHOTO_ID", "$photo")
        controller = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor("$count comments") { activity.getCommentCount() == count }
        // Past the click guard's one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun row(activity: CommentsActivity, position: Int): View {
        val list = activity.viewBinding.recyclerView
        // Measures exactly 1080 wide and at most 1920 high, so the holder at position is bound.
        // The !! fails the test when that row is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun send(activity: CommentsActivity, text: String) {
        activity.findViewById<EditText>(AppR.id.edit_text).setText(text)
        // Clicks the button directly; this passes the click guard only because open has already
        // advanced the clock by two seconds.
        activity.viewBinding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the row's actions sheet and picks [option]. */
    private fun pick(activity: CommentsActivity, position: Int, option: String) =
        activity.pickAction(row(activity, position).findViewById(AppR.id.item_icon), option)

    @Test
    fun theListShowsThePhotosCommentsFromTheStub() {
        app = SignedInApp()
        comment(app.bob, "Lovely")
        comment(app.owner, "Thanks!")
        val activity = open(2)
        val names = (0..1).map { row(activity, it).findViewById<TextView>(AppR.id.item_name).text.toString() }
        // Each item_name shows the author's name followed by the comment text. The order is not
        // asserted, hence the set.
        assertEquals(setOf("Bob Lovely", "Ann Thanks!"), names.toSet())
        assertEquals(View.VISIBLE, activity.viewBinding.recyclerView.visibility)
    }

    @Test
    fun aPostedCommentReachesTheStubAndShows() {
        app = SignedInApp()
        val activity = open(0)
        // The icon view is visible while the list is empty; the delete test checks that it
        // returns.
        assertEquals(View.VISIBLE, activity.viewBinding.icon.visibility)
        send(activity, "What a day")
        // The stored comment must carry the owner's account id, since the owner is the one signed
        // in.
        waitFor("the stand-in to store the comment") { app.s.comments.any { it.text == "What a day" && it.accountId == app.owner.id } }
        waitFor("the new comment in the list") { activity.getCommentCount() == 1 }
        // A successful send clears the input field.
        assertEquals("", activity.viewBinding.editText.text.toString())
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        app = SignedInApp()
        val activity = open(0)
        send(activity, "")
        // Idles a second so that any send would have completed. Neither app.s nor the list may
        // gain a comment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.s.comments.isEmpty())
        assertEquals(0, activity.getCommentCount())
    }

    @Test
    fun aLongPressDeletesOnesOwnComment() {
        app = SignedInApp()
        val mine = comment(app.owner, "Oops")
        val activity = open(1)
        // A long press on one's own comment offers deletion, and confirm accepts that dialog.
        row(activity, 0).performLongClick()
        confirm()
        waitFor("the stand-in to delete the comment") { app.s.comments.none { it.id == mine.id } }
        waitFor("the row to go") { activity.getCommentCount() == 0 }
        assertEquals(View.VISIBLE, activity.viewBinding.icon.visibility)
    }

    @Test
    fun aGuestReportsHidesAndUnhidesAnothersComment() {
        app = SignedInApp(signInAsOwner = false)
        // The remote-config flag that offers report and hide.
        loadKoinModules(module { single(named("isUgcControlEnabled")) { true } })
        val anns = comment(app.owner, "Welcome")
        val activity = open(1)
        pick(activity, 0, "Report comment")
        confirm()
        // The report key joins the reporter app.bob, the kind comments and the comment id.
        waitFor("the stand-in to record the report") { app.s.reports.contains("${app.bob.id}:comments:${anns.id}") }

        // Advances the clock past the click guard again before opening the second sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pick(activity, 0, "Hide comment")
        confirm()
        waitFor("the stand-in to record the hidden comment") { app.s.hidden.contains("${app.bob.id}:comments:${anns.id}") }
        // A hidden comment renders the comment_hidden_content view in place of the normal row.
        waitFor("the hidden row") { row(activity, 0).findViewById<View>(AppR.id.comment_hidden_content) != null }

        // Invokes the view's unhide callback directly rather than tapping its text.
        row(activity, 0).findViewById<HorizontalHiddenContentView>(AppR.id.comment_hidden_content).onUnhideClick!!()
        confirm()
        waitFor("the stand-in to unhide the comment") { app.s.hidden.isEmpty() }
        waitFor("the comment row back") { row(activity, 0).findViewById<View>(AppR.id.item_name) != null }
    }

    @Test
    fun tappingAnAuthorOpensTheirProfileWhenTheCallerAllowsIt() {
        app = SignedInApp()
        comment(app.bob, "Lovely")
        // BUNDLE_CAN_SHOW_PROFILE_ACTIVITY lets an avatar tap open ProfileActivity, so this test
        // builds its own intent instead of calling open.
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsActivity::class.java)
            .putExtra("BUNDLE_PHOTO_ID", "$photo").putExtra("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", true)
        controller = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor("the comment") { activity.getCommentCount() == 1 }
        // The 2000 passed to tap clears the click guard before the avatar is tapped.
        tap(row(activity, 0).findViewById<View>(AppR.id.item_avatar), 2000)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
        // The started intent carries the author as a parcelable User under BUNDLE_USER.
        assertEquals(app.bob.id, next.getParcelableExtra<User>("BUNDLE_USER")!!.id)
    }

    @Test
    fun withoutTheUgcFlagNoActionsAreOfferedOnAnothersComment() {
        app = SignedInApp(signInAsOwner = false)
        // The flag off, whatever an earlier start fetched into the remote config.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_ugc_control_enabled" to false))
        comment(app.owner, "Welcome")
        val activity = open(1)
        // With the flag off, a guest sees no actions icon on the owner's comment.
        assertEquals(View.GONE, row(activity, 0).findViewById<View>(AppR.id.item_icon).visibility)
    }

    @Test
    fun theOwnerIsOfferedNoActionsOnHerOwnComment() {
        app = SignedInApp()
        loadKoinModules(module { single(named("isUgcControlEnabled")) { true } })
        comment(app.owner, "Mine")
        val activity = open(1)
        // Even with the flag on, the owner's own comment shows no actions icon.
        assertEquals(View.GONE, row(activity, 0).findViewById<View>(AppR.id.item_icon).visibility)
    }

    @Test
    fun anUnhideOfAGuestHiddenOnAnotherScreenReachesTheStub() {
        app = SignedInApp(signInAsOwner = false)
        comment(app.owner, "Welcome")
        val activity = open(1)
        // Hidden from the guest's profile: the stand-in holds it and the shared flow tells the open screens.
        app.s.hidden += "${app.bob.id}:guests:${app.owner.id}"
        // The named shared flow is taken from Koin. The emit is launched in the activity's
        // lifecycle scope because emit suspends.
        val flow = GlobalContext.get().get<MutableSharedFlow<GuestVisibility>>(named("guestsVisibilityFlow"))
        activity.lifecycleScope.launch { flow.emit(GuestVisibility("${app.owner.id}", true)) }
        waitFor("the hidden row") { row(activity, 0).findViewById<View>(AppR.id.comment_hidden_content) != null }

        row(activity, 0).findViewById<HorizontalHiddenContentView>(AppR.id.comment_hidden_content).onUnhideClick!!()
        confirm()
        waitFor("the stand-in to unhide the guest") { app.s.hidden.isEmpty() }
        waitFor("the comment row back") { row(activity, 0).findViewById<View>(AppR.id.item_name) != null }
    }

    @Test
    fun aDeleteTheStubRefusesShowsTheErrorMessage() {
        app = SignedInApp(signInAsOwner = false)
        val anns = comment(app.owner, "Welcome")
        val activity = open(1)
        // Here app.bob, a guest, long-presses the owner's comment, and the delete he confirms is
        // refused.
        row(activity, 0).performLongClick()
        confirm()
        // Two shown dialogs: the delete confirmation, then the error alert, which must be the
        // latest one and still showing.
        waitFor("the error message") { (ShadowDialog.getLatestDialog() as AlertDialog).isShowing && ShadowDialog.getShownDialogs().size == 2 }
        assertTrue(app.s.comments.any { it.id == anns.id })
        assertEquals(1, activity.getCommentCount())
    }

    @Test
    fun offlineAReportIsNotSent() {
        app = SignedInApp(signInAsOwner = false)
        loadKoinModules(module { single(named("isUgcControlEnabled")) { true } })
        comment(app.owner, "Welcome")
        val activity = open(1)
        // A null active network makes the screen treat the device as offline before the report is
        // picked.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        pick(activity, 0, "Report comment")
        confirm()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.s.reports.isEmpty())
    }

    @Test
    fun aCommentTheStubRefusesShowsTheErrorMessageAndKeepsTheText() {
        app = SignedInApp(signInAsOwner = false)
        val activity = open(0)
        // The owner locked Bob out after the screen opened: the stand-in refuses his comment.
        app.album.members[app.bob.id]!!.locked = true
        send(activity, "Hello")
        waitFor("the error message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(app.s.comments.isEmpty())
        // The refused comment stays in the input and is not added to the list.
        assertEquals("Hello", activity.viewBinding.editText.text.toString())
        assertEquals(0, activity.getCommentCount())
    }

    @Test
    fun aListTheStubRefusesShowsTheErrorMessage() {
        app = SignedInApp(signInAsOwner = false)
        // Removing app.bob from the album's members makes the comment list request fail as soon as
        // the screen opens.
        app.album.members.remove(app.bob.id)
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsActivity::class.java)
            .putExtra("BUNDLE_PHOTO_ID", "$photo")
        controller = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup()
        waitFor("the error message") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
