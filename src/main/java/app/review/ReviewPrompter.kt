/*
 * Keeps usage counters and timestamps in one named preferences file and decides from them whether
 * to launch the app-rating flow. The overridden ReviewManager methods each add one to a counter or
 * record the first-open time. The engagement, age, cooldown and wedding-date checks read those
 * values. manageOpenReview combines the checks through shouldShowReview, then records the showing
 * before it starts the flow on the main thread. clearReview must have saved the first-open
 * timestamp for the age check to mean anything.
 */
package app.review

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.bravatec.android.lib.android.extensions.rateApp
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Encapsulates review request logic and triggers it based on usage patterns and time constraints.
 */
class ReviewPrompter(
    private val preferences: PreferencesProvider,
    private val analyticsUtils: AnalyticsUtils,
    private val usagePreferencesName: String,
    private val getWeddingDate: () -> String,
    private val getUserId: () -> String
) : ReviewManager {

    /**
     * Writes the first-open time only if none is stored, so later calls keep the earliest
     * timestamp.
     */
    override fun clearReview() {
        if (!preferences.contains(
                usagePreferencesName,
                USAGE_PREF_FIRST_OPEN_TIMESTAMP
            )
        ) {
            preferences.putLong(
                usagePreferencesName,
                USAGE_PREF_FIRST_OPEN_TIMESTAMP,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Adds one to the like counter. cancelReview, resetReview and release do the same for the
     * comment, session and upload counters, and all four counters feed meetsEngagementThreshold.
     */
    override fun showReview() {
        preferences.putInt(
            usagePreferencesName,
            USAGE_PREF_LIKE_COUNT,
            preferences.getInt(usagePreferencesName, USAGE_PREF_LIKE_COUNT) + 1
        )
    }

    override fun cancelReview() {
        preferences.putInt(
            usagePreferencesName,
            USAGE_PREF_COMMENT_COUNT,
            preferences.getInt(usagePreferencesName, USAGE_PREF_COMMENT_COUNT) + 1
        )
    }

    override fun resetReview() {
        preferences.putInt(
            usagePreferencesName,
            USAGE_PREF_SESSION_COUNT,
            preferences.getInt(usagePreferencesName, USAGE_PREF_SESSION_COUNT) + 1
        )
    }

    /**
     * The eligibility check runs at once on the caller's thread. The launch waits two seconds on
     * IO inside lifecycleScope, so if the lifecycle ends during the delay, the launch is cancelled
     * before anything is saved.
     */
    override fun manageOpenReview(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        source: String?
    ) {
        if (shouldShowReview()) {
            lifecycleScope.launch(Dispatchers.IO) {
                delay(2000L)
                // The timestamp and shown count are saved before the flow starts, so every showing
                // counts toward the cooldown and the limit of three, whatever the flow's outcome.
                saveLastReviewShownTimestamp()
                incrementReviewShownCount()

                // rateApp runs on the main thread, and each of its three callbacks tracks a
                // separate analytics event.
                withContext(Dispatchers.Main) {
                    context.rateApp(
                        true,
                        {
                            analyticsUtils.track("ReviewFlow_successful_launch")
                        },
                        {
                            analyticsUtils.track("ReviewFlow_unsuccessful_launch")
                        },
                        {
                            analyticsUtils.track("ReviewFlow_failed_task")
                        }
                    )
                }
            }
        }
    }

    override fun release() {
        preferences.putInt(
            usagePreferencesName, USAGE_PREF_UPLOAD_COUNT,
            preferences.getInt(usagePreferencesName, USAGE_PREF_UPLOAD_COUNT) + 1
        )
    }

    val commentCount: Int
        get() = preferences.getInt(usagePreferencesName, USAGE_PREF_COMMENT_COUNT)

    val uploadCount: Int
        get() = preferences.getInt(usagePreferencesName, USAGE_PREF_UPLOAD_COUNT)

    val likeCount: Int
        get() = preferences.getInt(usagePreferencesName, USAGE_PREF_LIKE_COUNT)

    val reviewShownCount: Int
        get() = preferences.getInt(usagePreferencesName, USAGE_PREF_REVIEW_SHOWN_COUNT)

    val sessionCount: Int
        get() = preferences.getInt(usagePreferencesName, USAGE_PREF_SESSION_COUNT)

    /**
     * Passes if any one counter reaches its bar. For example, 5 likes with everything else at 0
     * passes, while 4 likes and 9 sessions do not.
     */
    fun meetsEngagementThreshold(): Boolean {
        return likeCount >= 5 || commentCount >= 5 || uploadCount >= 5 || sessionCount >= 10
    }

    /**
     * The time since the stored first open must be strictly greater than the session timeout from
     * Durations.defaults.
     */
    fun isFirstOpenOldEnough(): Boolean {
        return System.currentTimeMillis() - preferences.getLong(
            usagePreferencesName,
            USAGE_PREF_FIRST_OPEN_TIMESTAMP
        ) > Durations.defaults.getSessionTimeoutMillis()
    }

    fun isReviewShownCooldownOver(): Boolean {
        val lastShown = preferences.getLong(usagePreferencesName, USAGE_PREF_LAST_REVIEW_SHOWN_TIMESTAMP)
        // A stored 0 counts as cooldown not over, so shown counts 1 and 2 need a timestamp written
        // by saveLastReviewShownTimestamp.
        if (lastShown == 0L) return false
        return System.currentTimeMillis() - lastShown > Durations.defaults.getRetentionMillis()
    }

    fun shouldShowReview(): Boolean {
        val shownCount = reviewShownCount
        val alreadyDone = preferences.contains(usagePreferencesName, USAGE_PREF_IS_REVIEW_DONE)
        // Once the done flag exists, or when the user id is empty, no prompt is ever allowed.
        if (alreadyDone || getUserId().isEmpty()) return false

        // The first showing needs an old-enough first open plus either a wedding today with enough
        // engagement or a wedding date already past. The second and third showings need only the
        // cooldown.
        return when (shownCount) {
            0 -> (isWeddingToday() && isFirstOpenOldEnough() && meetsEngagementThreshold())
                    || (isWeddingDateInPast() && isFirstOpenOldEnough())
            1, 2 -> isReviewShownCooldownOver()
            3 -> {
                // This query has a side effect: at three showings it stores the done flag, so
                // every later call stops at the contains check.
                preferences.putString(usagePreferencesName, USAGE_PREF_IS_REVIEW_DONE, "X")
                false
            }
            else -> false
        }
    }

    fun incrementReviewShownCount() {
        preferences.putInt(
            usagePreferencesName,
            USAGE_PREF_REVIEW_SHOWN_COUNT,
            preferences.getInt(
                usagePreferencesName,
                USAGE_PREF_REVIEW_SHOWN_COUNT
            ) + 1
        )
    }

    fun isWeddingDateInPast(): Boolean {
        try {
            // An empty date skips parsing and returns false, and a ParseException also ends in
            // false.
            if (getWeddingDate().isNotEmpty()) {
                var dateFormat = SimpleDateFormat("yyyy-MM-dd")
                var date = dateFormat.parse(getWeddingDate())
                var dateCalendar = Calendar.getInstance()
                dateCalendar.time = date

                // Get the current date
                date = SimpleDateFormat("yyyy-MM-dd").parse(dateFormat.format(Date()))
                var newCalendar = Calendar.getInstance()
                newCalendar.time = date
                // Today is formatted and parsed again so both calendars sit at midnight. Because
                // after is strict, a wedding date equal to today gives false and yesterday gives
                // true.
                return newCalendar.after(dateCalendar)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    fun isWeddingToday(): Boolean {
        // This is plain string equality, so it matches only when the wedding date is stored in the
        // same zero-padded yyyy-MM-dd form as getTodayDate.
        return (getWeddingDate().isNotEmpty()) && (getTodayDate().isNotEmpty()) && (getWeddingDate() == getTodayDate())
    }

    fun getTodayDate(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(Date())
    }

    fun saveLastReviewShownTimestamp() {
        preferences.putLong(
            usagePreferencesName,
            USAGE_PREF_LAST_REVIEW_SHOWN_TIMESTAMP,
            System.currentTimeMillis()
        )
    }

    /**
     * These are the keys in the usagePreferencesName file. Renaming one leaves the values stored
     * under the old key unread.
     */
    companion object {
        private const val USAGE_PREF_COMMENT_COUNT: String = "commentCount"
        private const val USAGE_PREF_UPLOAD_COUNT: String = "uploadCount"
        private const val USAGE_PREF_LIKE_COUNT: String = "likeCount"
        private const val USAGE_PREF_SESSION_COUNT: String = "sessionCount"
        private const val USAGE_PREF_FIRST_OPEN_TIMESTAMP: String = "firstOpenTimestamp"
        private const val USAGE_PREF_LAST_REVIEW_SHOWN_TIMESTAMP: String =
            "lastReviewShownTimestamp"
        private const val USAGE_PREF_IS_REVIEW_DONE: String = "isReviewDone"
        private const val USAGE_PREF_REVIEW_SHOWN_COUNT: String = "reviewShownCount"
    }
}
