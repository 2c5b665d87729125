/*
 * Adds a crashlytics property to Firebase whose getter calls FirebaseCrashlytics.getInstance() on
 * every read.
 */
package crashlytics

import crashreporting.FirebaseCrashlytics
import firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
