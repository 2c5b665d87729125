/*
 * Drives the onboarding sign-in activities under Robolectric against an in-process backend stub:
 * each test fills GPEditText fields, taps buttons, then checks which activity the screen started
 * next and what the stub's state now holds. setUp seeds one account (Ann) and one album owned by
 * her into the stub's state, then starts the stub on the app's port; every test reads and changes
 * that same state. For screens built from ViewPager2 tabs, a test first waits with idleUntil until
 * the fragment tagged "f0" or "f1" has a view. Refusals are checked through the latest dialog that
 * ShadowDialog recorded. In the two Facebook tests, FacebookGraph answers the profile call with
 * FacebookGraph.me.
 */
package com.lorlera.android.multi.onboarding

import accesscode.ui.AccessWithEmailFragment
import accesscode.ui.SignUpFragment
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.lorlera.android.multi.multi.home.presentation.activities.AlbumListActivity
import com.lorlera.android.multi.multi.home.presentation.activities.HomeActivity
import com.lorlera.android.multi.onboarding.presentation.activities.AccessGettingMarriedActivity
import com.lorlera.android.multi.onboarding.presentation.activities.AccessGuestActivity
import com.lorlera.android.multi.onboarding.presentation.activities.CreateAlbumFormActivity
import com.lorlera.android.multi.onboarding.presentation.activities.CreateAlbumWithoutFacebookEmailActivity
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.LegalTermsFacebookActivity
import com.lorlera.android.multi.onboarding.presentation.activities.LoginWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.RecoverPasswordActivity
import com.lorlera.android.multi.onboarding.presentation.activities.SignupGuestActivity
import onboarding.R
import app.viewids.StringIds
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.assertWords
import start.closeApp
import start.idleUntil
import start.next
import start.waitUntil
import start.startOnAppPort
import start.tap
import start.texts
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** Facebook's Graph API as the host answers the app's requests, without its servers: [me] is the signed-in person's profile. */
@Implements(GraphRequest::class)
class FacebookGraph {
    /**
     * Robolectric injects the GraphRequest instance being shadowed, so executeAsync can reach that
     * request's callback.
     */
    @RealObject
    private lateinit var request: GraphRequest

    /**
     * Replaces the real executeAsync: no request leaves the process, and the callback runs at once
     * on the calling thread.
     */
    @Implementation
    fun executeAsync(): GraphRequestAsyncTask? {
        // The response is built from me, passed both as the raw body text and as the parsed JSON
        // object. If the request has no callback, nothing happens at all.
        request.callback?.onCompleted(GraphResponse(request, null, me.toString(), me))
        return null
    }

    /**
     * me lives in the companion object, so every shadowed request shares it and it keeps its value
     * from one test to the next. Each Facebook test therefore sets it before delivering the login
     * result that leads to the Graph call.
     */
    companion object {
        var me = JSONObject()
    }
}

/**
 * Each sign-in screen filled and submitted as a user would, on the app's own start, signed out,
 * against the backend stand-in on the port the app was given: guest
 * e-mail login, guest login into an album, guest sign-up, password recovery, a couple
 * registering and creating their album and a Facebook newcomer joining; then the refusals the
 * screens handle.
 */
@RunWith(AppTestRunner::class)
class SignInScreensTest {
    /**
     * The stub whose state is the backend's data for the whole test; assertions read accounts,
     * albums, members and the outbox from it.
     */
    private val backend = BackendStub()
    private val state = backend.state
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var ann: BackendState.Account
    /**
     * The album every link-based screen opens. albumIntent copies its fields into extras, and
     * membership checks read album.members.
     */
    private lateinit var album: BackendState.Album

    @Before
    fun setUp() {
        // Ids come from state.nextId(), so later accounts and albums created by the tests get
        // fresh ids from the same counter.
        ann = BackendState.Account(state.nextId(), "Ann", "ann@example.com", "Secret123").also { state.accounts += it }
        // Album code "US12345678" is owned by Ann; the couple test later expects created codes of
        // this same length, 10.
        album = BackendState.Album(state.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo", "2026-06-01", "2026-01-01 10:00:00")
        state.albums += album
        // Seeding happens before the stub starts, so the data is already in place for the app's
        // first request.
        backend.startOnAppPort()
    }

    /**
     * Runs after every test, including failed ones, so the next test starts with a fresh app and a
     * new stub.
     */
    @After
    fun tearDown() = closeApp(backend)

    private fun View.field(id: Int) = findViewById<GPEditText>(id)
    /**
     * Reads the error text as the GPEditText's second child. A change in that view's child order
     * breaks this cast with a ClassCastException.
     */
    private fun GPEditText.errorText() = (getChildAt(1) as android.widget.TextView).text.toString()
    /**
     * Carries the extras the link screens read: "album_code", "title", "owner" (album.name) and
     * "partner" (album.partnerName), all taken from the seeded album.
     */
    private fun albumIntent(type: Class<out Activity>) = Intent(app, type).putExtra("album_code", album.code)
        .putExtra("title", album.title).putExtra("owner", album.name).putExtra("partner", album.partnerName)

    @Test
    fun guestLogsInWithEmailAndAWrongPasswordIsRefused() {
        val activity: FragmentActivity = Robolectric.buildActivity(AccessGuestActivity::class.java).setup().get()
        // Tab 1 is the e-mail tab. ViewPager2's FragmentStateAdapter tags its fragments "f" plus
        // the item id, which is why the lookup below uses "f1".
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        var fragment: AccessWithEmailFragment? = null
        // The lambda stores the fragment as soon as the cast succeeds, and the loop keeps idling
        // until that fragment's view exists; only then can its fields be found.
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("f1") as? AccessWithEmailFragment)?.also { fragment = it }?.view != null }
        val view = fragment!!.requireView()
        assertWords(activity.window.decorView)

        view.field(R.id.email).setText("ann@example.com")
        view.field(R.id.password).setText("wrong")
        // The submit button is looked up on the activity, not on the fragment view, so it is found
        // wherever it sits in the window.
        tap(activity.findViewById(R.id.submit_button))
        // The login answer arrives asynchronously, so the test idles until the refusal dialog is
        // showing before it inspects the dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertDialog()
        // No activity was started: a refused login keeps the user on this screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The app's dialogs are AppCompat ones; their message is read from the dialog's view. */
    private fun assertDialog() {
        // The cast fails if the app shows a platform dialog instead of an AppCompat one. A click
        // on the positive button closes the dialog.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.onboarding_guest_failed),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun guestLogsInWithEmailAndReachesTheAlbumList() {
        val activity: FragmentActivity = Robolectric.buildActivity(AccessGuestActivity::class.java).setup().get()
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        var fragment: AccessWithEmailFragment? = null
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("f1") as? AccessWithEmailFragment)?.also { fragment = it }?.view != null }
        val view = fragment!!.requireView()
        view.field(R.id.email).setText("ann@example.com")
        view.field(R.id.password).setText("Secret123")
        tap(activity.findViewById(R.id.submit_button))
        // next() yields the intent the activity started; the `!!` fails the test when nothing was
        // started.
        val next = activity.next()!!
        assertEquals(AlbumListActivity::class.java.name, next.component?.className)
        // The default is true, so this passes only if the extra was actually put and set to false.
        assertFalse(next.getBooleanExtra("HAS_TO_SHOW_BACK", true))
    }

    @Test
    fun guestLogsIntoTheAlbumOfTheLink() {
        // Bo exists but is not yet a member of the album; the check at the end proves that logging
        // in from the link joined him to it.
        val bo = BackendState.Account(state.nextId(), "Bo", "bo@example.com", "Secret123").also { state.accounts += it }
        val activity = Robolectric.buildActivity(LoginWeddingActivity::class.java, albumIntent(LoginWeddingActivity::class.java)).setup().get()
        assertWords(activity.window.decorView)
        // The third input is checked as the password field: its hint and its masking
        // transformation.
        val password = activity.findViewById<GPEditText>(R.id.thirdInput).inputView
        assertEquals(app.getString(R.string.onboarding_password_hint), password.hint.toString())
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        activity.findViewById<GPEditText>(R.id.firstInput).setText("bo@example.com")
        activity.findViewById<GPEditText>(R.id.thirdInput).setText("Secret123")
        // secondButton is this screen's submit button; the e-mail went into firstInput and the
        // password into thirdInput.
        tap(activity.findViewById(R.id.secondButton))
        assertEquals(HomeActivity::class.java.name, activity.next()?.component?.className)
        assertTrue(bo.id in album.members)
    }

    @Test
    fun guestSignsUpAndJoinsAndAWeakPasswordIsRefused() {
        val activity = Robolectric.buildActivity(SignupGuestActivity::class.java, albumIntent(SignupGuestActivity::class.java)).setup().get()
        // Submitting with every field empty shows the name error first, as inline text under the
        // field.
        tap(activity.findViewById(R.id.signupButton))
        assertEquals("Enter your name", activity.findViewById<GPEditText>(R.id.name).errorText())
        activity.findViewById<GPEditText>(R.id.name).setText("Cy")
        activity.findViewById<GPEditText>(R.id.email).setText("cy@example.com")
        // "short" makes the sign-up fail: a dialog appears, and the next assertion shows no
        // account was created for Cy.
        activity.findViewById<GPEditText>(R.id.password).setText("short")
        tap(activity.findViewById(R.id.signupButton))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertNull(state.accounts.firstOrNull { it.mail == "cy@example.com" })
        // The dialog is closed before the retry, so the dialog and intent checks that follow are
        // not looking at the stale one.
        ShadowDialog.getLatestDialog().dismiss()

        activity.findViewById<GPEditText>(R.id.password).setText("Secret123")
        tap(activity.findViewById(R.id.signupButton))
        assertEquals(HomeActivity::class.java.name, activity.next()?.component?.className)
        // single() also fails if the retry created a second account with the same e-mail.
        val cy = state.accounts.single { it.mail == "cy@example.com" }
        assertEquals("Cy", cy.name)
        assertTrue(cy.id in album.members)
    }

    @Test
    fun recoveryMailIsSentAfterConfirming() {
        val activity = Robolectric.buildActivity(RecoverPasswordActivity::class.java).setup().get()
        val email = activity.findViewById<GPEditText>(R.id.emailInput)
        // An invalid address is caught on the screen itself, shown as the field's error, before
        // any dialog.
        email.setText("not a mail")
        tap(activity.findViewById(R.id.recoverButton))
        assertEquals(app.getString(StringIds.invalidEmailError), email.errorText())

        email.setText("ann@example.com")
        tap(activity.findViewById(R.id.recoverButton))
        // A valid address first brings up a confirmation dialog; the mail is sent only after its
        // positive button is clicked.
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once sent, a new dialog says so.
        fun shown() = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).takeIf { it !== confirm }
            ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        // shown() returns null while the latest dialog is still the confirmation one; the wait
        // ends when a new dialog with the confirmation message appears.
        waitUntil { shown() == app.getString(StringIds.recoverConfirmMessage) }
        // The outbox holds exactly one mail, and the first element of that entry is its recipient.
        assertEquals("ann@example.com", state.outbox.single().first)
    }

    @Test
    fun coupleRegistersAndCreatesTheirAlbumAndATakenMailIsRefused() {
        val access: FragmentActivity = Robolectric.buildActivity(AccessGettingMarriedActivity::class.java).setup().get()
        var fragment: SignUpFragment? = null
        idleUntil { (access.supportFragmentManager.findFragmentByTag("f0") as? SignUpFragment)?.also { fragment = it }?.view != null }
        val view = fragment!!.requireView()
        assertWords(access.window.decorView)
        view.field(R.id.name).setText("Dee")
        // Ann's e-mail is already taken, so submitting shows a dialog and does not go on to the
        // album form.
        view.field(R.id.email).setText("ann@example.com")
        view.field(R.id.password).setText("Secret123")
        tap(view.findViewById(R.id.submit))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNotNull(ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().dismiss()

        // Only the e-mail changes; the name "Dee" and the password stay in their fields from the
        // first attempt.
        view.field(R.id.email).setText("dee@example.com")
        tap(view.findViewById(R.id.submit))
        val form = access.next()!!
        assertEquals(CreateAlbumFormActivity::class.java.name, form.component?.className)

        // Robolectric does not launch the started activity by itself, so the form is built by hand
        // from the intent the register tab produced.
        val activity = Robolectric.buildActivity(CreateAlbumFormActivity::class.java, form).setup().get()
        activity.findViewById<GPEditText>(R.id.coupleName).setText("Eve")
        tap(activity.findViewById(R.id.createButton))
        assertEquals(HomeActivity::class.java.name, activity.next()?.component?.className)
        val dee = state.accounts.single { it.mail == "dee@example.com" }
        val created = state.albums.single { it.ownerId == dee.id }
        assertEquals("Dee", created.name)
        assertEquals("Eve", created.partnerName)
        // The server gives the new album a code of 10 characters, the same length as the seeded
        // "US12345678".
        assertEquals(10, created.code.length)
    }

    @Test
    fun aRecreatedRegisterTabStillHandsATakenMailToTheLoginTab() {
        // recreate() destroys and rebuilds the activity, so the SignUpFragment used below is one
        // restored by the fragment manager, not the first one created.
        val access = Robolectric.buildActivity(AccessGettingMarriedActivity::class.java).setup().recreate().get()
        var fragment: SignUpFragment? = null
        idleUntil { (access.supportFragmentManager.findFragmentByTag("f0") as? SignUpFragment)?.also { fragment = it }?.view != null }
        val view = fragment!!.requireView()
        view.field(R.id.name).setText("Dee")
        view.field(R.id.email).setText("ann@example.com")
        view.field(R.id.password).setText("Secret123")
        tap(view.findViewById(R.id.submit))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A lambda so that each call looks the fragment up again, since the login tab may not
        // exist until the pager has moved to it.
        val login = { access.supportFragmentManager.findFragmentByTag("f1") as? accesscode.ui.LoginFragment }
        idleUntil { login()?.view != null }
        // Item 1 is the login tab; the e-mail typed on the register tab must appear in its e-mail
        // field.
        assertEquals(1, access.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertEquals("ann@example.com", login()!!.requireView().field(R.id.email).text.toString())
    }

    @Test
    fun joinWeddingLandingShowsTheCoupleAndOpensSignUpAndLogin() {
        val activity = Robolectric.buildActivity(JoinWeddingActivity::class.java, albumIntent(JoinWeddingActivity::class.java)).setup().get()
        // The subtitle shows the album title passed in the "title" extra.
        assertEquals("Our day", activity.findViewById<android.widget.TextView>(R.id.subtitle).text.toString())
        assertWords(activity.window.decorView)
        tap(activity.findViewById(R.id.secondaryButtonText))
        val signUp = activity.next()!!
        assertEquals(SignupGuestActivity::class.java.name, signUp.component?.className)
        // The sign-up screen receives the album code, so the new guest is joined to this album.
        assertEquals(album.code, signUp.getStringExtra("album_code"))
        tap(activity.findViewById(R.id.alreadyRegistered))
        assertEquals(LoginWeddingActivity::class.java.name, activity.next()?.component?.className)
    }

    @Test
    fun coupleWithoutFacebookEmailChecksTheMailBeforeTheForm() {
        // The owner name and the Facebook token arrive as extras; the screen asks only for an
        // e-mail and a password.
        val intent = Intent(app, CreateAlbumWithoutFacebookEmailActivity::class.java).putExtra("owner", "Fay")
            .putExtra("facebook_token", "fb-token")
        val activity = Robolectric.buildActivity(CreateAlbumWithoutFacebookEmailActivity::class.java, intent).setup().get()
        assertEquals("Fay", activity.findViewById<GPEditText>(R.id.firstInput).text)
        assertWords(activity.window.decorView)
        activity.findViewById<GPEditText>(R.id.secondInput).setText("ann@example.com")
        activity.findViewById<GPEditText>(R.id.thirdInput).setText("Secret123")
        // Ann's e-mail is taken, so a dialog is shown and, as the check after it confirms, no form
        // is opened.
        tap(activity.findViewById(R.id.editButton))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<GPEditText>(R.id.secondInput).setText("fay@example.com")
        tap(activity.findViewById(R.id.editButton))
        val form = activity.next()!!
        assertEquals(CreateAlbumFormActivity::class.java.name, form.component?.className)
        // The form receives the checked e-mail and the Facebook token unchanged from this screen's
        // intent.
        assertEquals("fay@example.com", form.getStringExtra("email"))
        assertEquals("fb-token", form.getStringExtra("facebook_token"))
    }

    @Test
    @Config(instrumentedPackages = ["com.facebook"], shadows = [FacebookGraph::class])
    fun facebookNewcomerSignsInAcceptsTheTermsAndJoinsTheAlbum() {
        val join = Robolectric.buildActivity(JoinWeddingActivity::class.java, albumIntent(JoinWeddingActivity::class.java)).setup().get()
        // This button starts Facebook login, which opens the SDK's FacebookActivity rather than a
        // screen of the app.
        tap(join.findViewById(R.id.button))
        val login = join.next()!!
        assertEquals(FacebookActivity::class.java.name, login.component?.className)
        // Facebook's answer as its login screen returns it: Gus's token, whose profile the Graph call reads.
        val request = login.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // Token string "fb-gus", user id "7" to match the profile's "id", and the optional fields
        // left null.
        val token = AccessToken("fb-gus", request.applicationId, "7", request.permissions, null, null, null, null, null, null)
        FacebookGraph.me = JSONObject("""{"id":"7","name":"Gus","email":"gus@example.com"}""")
        // Delivers the result to the join screen as if FacebookActivity had returned it. Handling
        // that result makes the Graph call, which reads me.
        shadowOf(join).receiveResult(login, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        val intent = join.next()!!
        assertEquals(LegalTermsFacebookActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(LegalTermsFacebookActivity::class.java, intent).setup().get()
        // The name "Gus" comes from the Graph profile set in me.
        assertEquals("Gus", activity.findViewById<android.widget.TextView>(R.id.secondInput).text.toString())
        assertWords(activity.window.decorView)
        // The terms quote the button as it reads here.
        val unlock = app.getString(StringIds.termsAcceptAndUnlockMyAlbum)
        // Some text on the screen holds both "Terms of use" and the label of the accept button.
        assertTrue(texts(activity.window.decorView).any { "Terms of use" in it && unlock in it })
        tap(activity.findViewById(R.id.primaryButton))
        assertEquals(HomeActivity::class.java.name, activity.next()?.component?.className)
        // The backend keyed the new account by the token string, "fb-gus", and took the e-mail
        // from the profile.
        val gus = state.accounts.single { it.externalKey == "fb-gus" }
        assertEquals("gus@example.com", gus.mail)
        assertTrue(gus.id in album.members)
    }

    @Test
    @Config(instrumentedPackages = ["com.facebook"], shadows = [FacebookGraph::class])
    fun facebookMemberLogsIntoTheAlbumOfTheLinkAndTheWaitingDialogCloses() {
        // Gus already exists with no password and the external key "fb-gus", so the Facebook token
        // matches him. He goes straight to HomeActivity, with no terms screen.
        val gus = BackendState.Account(state.nextId(), "Gus", "gus@example.com", null, "fb-gus").also { state.accounts += it }
        val activity = Robolectric.buildActivity(LoginWeddingActivity::class.java, albumIntent(LoginWeddingActivity::class.java)).setup().get()
        tap(activity.findViewById(R.id.button))
        val login = activity.next()!!
        val request = login.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-gus", request.applicationId, "7", request.permissions, null, null, null, null, null, null)
        FacebookGraph.me = JSONObject("""{"id":"7","name":"Gus","email":"gus@example.com"}""")
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        assertEquals(HomeActivity::class.java.name, activity.next()?.component?.className)
        assertTrue(gus.id in album.members)
        // Every dialog shown during the login, including the waiting dialog, must be closed by the
        // time Home opens.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }
}
