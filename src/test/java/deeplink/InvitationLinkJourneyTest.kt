package deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.lorlera.android.feature.deeplink.activity.DeepLinkActivity
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.closeApp
import start.startOnAppPort
import stubs.backend.BackendState
import stubs.backend.BackendStub

/**
 * J4 -> J5 -> J6 on the app's own start, signed out: an invitation link of an album the device has not
 * joined goes from DeepLinkActivity to onboarding, which asks the backend stand-in for the album
 * and opens its join screen.
 */
@RunWith(AppTestRunner::class)
class InvitationLinkJourneyTest {
    private val backend = BackendStub()

    @After
    fun tearDown() = closeApp(backend)

    /** The link as DeepLinkActivity hands it on to onboarding, for an album on the backend stand-in. */
    private fun linkToOnboarding(): Intent {
        val s = backend.state
        val ann = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        s.albums += BackendState.Album(s.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo", "2026-06-01", s.now())
        backend.startOnAppPort()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendorsite.example/download?albumId=US12345678"))
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        return shadowOf(deepLink).nextStartedActivity
    }

    private fun assertJoinScreenOpens(onboarding: OnboardingActivity) {
        var next: Intent? = null
        val until = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
            next = shadowOf(onboarding).nextStartedActivity
        }
        assertEquals(JoinWeddingActivity::class.java.name, next?.component?.className)
        assertEquals(listOf("US12345678", "Our day", "Ann", "Bo"),
            listOf("album_code", "title", "owner", "partner").map { next!!.getStringExtra(it) })
    }

    @Test
    fun invitationLinkOpensTheAlbumsJoinScreen() {
        val toOnboarding = linkToOnboarding()
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.component?.className)
        assertJoinScreenOpens(Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get())
    }

    /** The link delivered to an onboarding screen already open is the one handled. */
    @Test
    fun invitationLinkDeliveredToTheOpenOnboardingOpensTheAlbumsJoinScreen() {
        val toOnboarding = linkToOnboarding()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        onboarding.newIntent(toOnboarding)
        assertJoinScreenOpens(onboarding.get())
    }
}
