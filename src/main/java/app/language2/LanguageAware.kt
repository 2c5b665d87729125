/*
 * Applies the saved app language to an activity and recreates the activity when a language-change
 * broadcast arrives. Implementers supply languageReceiver, which createRecreateReceiver can build.
 * Register and unregister calls should be paired over the activity's lifetime.
 */
package app.language2

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

interface LanguageAware : KoinComponent {
    val languageReceiver: BroadcastReceiver

    fun Activity.applyLanguageTo() {
        get<LocaleSupport>().attachContext(this)
    }

    // Recreates the receiving activity so that it picks up the new language
    fun createRecreateReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent
            ) {
                // A broadcast delivered with a context that is not an Activity is ignored.
                val activity = context as? Activity
                if (activity != null) { activity.recreate() }
            }
        }
    }

    fun Activity.registerLanguageReceiver() {
        // RECEIVER_NOT_EXPORTED accepts broadcasts only from inside the app. The sender must use
        // exactly this action string.
        ContextCompat.registerReceiver(
            this,
            languageReceiver,
            IntentFilter("com.lorlera.android.action.LANGUAGE_CHANGED_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun Activity.unregisterLanguageReceiver() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        // Catching it here means a skipped register call only logs instead of crashing teardown.
        try {
            unregisterReceiver(languageReceiver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
