/*
 * Single-method callback through which an Android Intent is passed to a listener.
 */
package listeners;

import android.content.Intent;

public interface IntentListener {
   void onIntent(final Intent intent);
}
