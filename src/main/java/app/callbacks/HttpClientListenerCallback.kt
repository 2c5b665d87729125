/*
 * Shows an update prompt on whichever activity is in the foreground when an HTTP call reports
 * itself deprecated. On resume, each activity gets its own listener, which is added to the shared
 * listener list passed in and recorded in a map. On pause, that same instance is looked up and
 * removed from both, so only resumed activities receive callbacks. The other lifecycle hooks do
 * nothing.
 */
package app.callbacks

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import app.resources.ids.IdRes
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.openPlayStore
import com.bravatec.android.lib.android.extensions.showAlertDialog
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.http_client.client.HttpClientListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HttpClientListenerCallback(private val httpClientListeners : MutableList<HttpClientListener>) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Keeps the exact instance added for each activity, because the shared list can only drop it
     * by that reference; an activity with no entry is skipped on pause.
     */
    private val listenersByActivity = HashMap<Activity, HttpClientListener>()

    override fun onActivityResumed(activity: Activity) {
        val httpClientListener = ActivityHttpClientListener(activity)

        httpClientListeners.add(httpClientListener)
        listenersByActivity[activity] = httpClientListener
    }

    override fun onActivityPaused(activity: Activity) {
        val httpClientListener = listenersByActivity[activity]

        if (httpClientListener != null) {
            httpClientListeners.remove(httpClientListener)
            listenersByActivity.remove(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    private class ActivityHttpClientListener(private val activity: Activity) : HttpClientListener {

        override fun onRequestFinished(httpCallSummary: HttpCallSummary) {
            if (httpCallSummary.isDeprecated) {
                // A new scope on the main dispatcher is created for each call and not kept, so the
                // dialog is still posted if the activity pauses before the coroutine runs.
                CoroutineScope(Dispatchers.Main).launch {
                    with(activity) {
                        // Update sits on the negative button and dismiss on the positive one.
                        showAlertDialog(
                            message = getString(IdRes.messageId),
                            title = getString(IdRes.titleId),
                            negativeButton = AlertDialogButton(
                                title = IdRes.buttonId,
                                listener = ::onUpdateClicked
                            ),
                            positiveButton = AlertDialogButton(
                                title = IdRes.dismissId
                            )
                        )
                    }
                }
            }
        }

        private fun onUpdateClicked(dialog: DialogInterface, which: Int) {
            activity.openPlayStore()
        }
    }
}
