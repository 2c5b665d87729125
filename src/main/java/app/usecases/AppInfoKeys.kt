package app.usecases

/** Key of the push token in the app-info preference file. */
const val FIREBASE_MESSAGING_TOKEN_KEY = "firebaseMessagingToken"

/** Key of the last version run, in the app-info preference file (read by MigratorToV4). */
const val LAST_APP_VERSION_KEY = "lastAppVersion"
