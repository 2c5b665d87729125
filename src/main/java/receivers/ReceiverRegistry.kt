/*
 * Turns an action name and an exported flag into a ContextCompat receiver registration.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers a broadcast receiver for one action, exported or not as the caller says (Android 13+
 * requires the choice; a system broadcast needs an exported receiver, an app-internal one not).
 */
object ReceiverRegistry {
    /**
     * The receiver must later be unregistered on the same context.
     */
    fun register(receiver: BroadcastReceiver, context: Context, intentFilter: String, exported: Boolean) {
        // ContextCompat maps the flag to what each Android version supports.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(intentFilter),
            if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
}
