/*
 * Builds a Koin graph from the preferences module, an analytics double that records event names,
 * and the usage-preferences module, which is given today's date and a fixed id. The test then
 * drives the prompter on a Robolectric activity. The steps must run in this order: counters first,
 * then the backdated first-open time, then the launch. Each assertion reads state that the
 * previous step left in the shared preferences.
 */
package app.review

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import di.usagePreferencesModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import start.idleUntil
import start.recordingAnalytics

/**
 * J22: the screens' calls feed the usage counters; on the wedding day, with enough likes and an
 * install older than the session timeout, the prompt opens the store page once and then waits for
 * its cooldown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewPrompterTest {
    /**
     * Collects the name of each tracked event. The launch check waits for this list to become
     * non-empty before asserting.
     */
    private val events = mutableListOf<String>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun countersAndConditionsDecideThePrompt() {
        // The module's date lambda returns this string, so the day the prompter checks is always
        // the day the test runs.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(libPreferencesModule, module {
                single<AnalyticsUtils> { recordingAnalytics(events) }
            }, usagePreferencesModule("usage", { today }, { "u1" }))
        }.koin
        // The cast reaches the concrete prompter's counter properties. It throws
        // ClassCastException if the graph binds another ReviewManager.
        val review = koin.get<ReviewManager>() as ReviewPrompter

        // Clears the stored counters so the counts below start from zero.
        review.clearReview()
        repeat(5) { review.registerPositiveAction() }
        review.increaseActionCount(); review.release(); review.resetReview()
        // Five positive actions give a like count of 5. increaseActionCount, release and
        // resetReview each raise one of the other three counters by one.
        assertEquals(listOf(5, 1, 1, 1), listOf(review.likeCount, review.commentCount, review.uploadCount, review.sessionCount))
        assertFalse("a fresh install is not asked", review.shouldShowReview())

        // The install is now three hours old.
        koin.get<PreferencesProvider>().putLong("usage", "firstOpenTimestamp", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3))
        // Backdating firstOpenTimestamp by three hours, in the same named file the prompter reads,
        // is the only change from the check above. With the same counters, the prompt is now
        // allowed.
        assertTrue(review.shouldShowReview())

        // showReviewIfNeeded works on the activity's lifecycle scope, so the test polls every 50
        // ms until the launch event arrives.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        review.showReviewIfNeeded(activity, activity.lifecycleScope)
        idleUntil(pauseMs = 50) { events.isNotEmpty() }
        assertEquals(listOf("ReviewFlow_successful_launch"), events)
        // Robolectric records the started intent instead of opening it. The store page is an
        // ACTION_VIEW on the app's own package id.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertEquals(1, review.reviewShownCount)
        assertFalse("the second prompt waits for the cooldown", review.shouldShowReview())
    }
}
