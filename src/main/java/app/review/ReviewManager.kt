/*
 * Review prompt contract in which six abstract members do the work and the default methods only
 * forward to them. Every entry point ends in manageOpenReview or a counter, so an implementer
 * needs to supply only those six.
 */
package app.review

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The in-app review prompt: usage counters the screens feed, and the prompt itself, shown when
 * ReviewPrompter's conditions hold.
 */
interface ReviewManager {

    /** One more comment. */
    fun cancelReview()

    /** Stores the first-open time, once. */
    fun clearReview()

    /** Opens the review prompt if its conditions hold; [str] names the source. */
    fun manageOpenReview(context: Context, lifecycle: LifecycleCoroutineScope, str: String?)

    /** One more upload. */
    fun release()

    /** One more session. */
    fun resetReview()

    /** One more like. */
    fun showReview()

    /** [manageOpenReview] without a source, as the screens call it. */
    fun manageOpenReview(activity: Context, scope: LifecycleCoroutineScope) = manageOpenReview(activity, scope, null)

    /** The home screen's call on resume: the prompt, if due. */
    fun showReview(context: Context, scope: LifecycleCoroutineScope) = manageOpenReview(context, scope, null)

    /** The album feed's call for a like. */
    fun registerPositiveAction() = showReview()

    /**
     * Makes the same call as the two-argument manageOpenReview and showReview(context, scope): all
     * three pass a null source.
     */
    fun showReviewIfNeeded(activity: Context, scope: LifecycleCoroutineScope) = manageOpenReview(activity, scope, null)

    /** The comments screen's call for a new comment. */
    fun increaseActionCount() = cancelReview()

    /**
     * The only alias that passes a source: userId goes in as str, so a null userId is the same as
     * having no source.
     */
    fun launchReviewIfNeeded(context: Context, scope: LifecycleCoroutineScope, userId: String?) =
        manageOpenReview(context, scope, userId)
}
