/*
 * Migrates session data from legacy shared preferences into the new session store, but only when
 * the stored last app version is below 4.0. migrate drives the whole flow. It reads the saved
 * phone ids and inserts each one. It then builds a session input for the active id from the
 * private and session files, copies the locale values, and only after that deletes the legacy
 * keys. Every step reads preferences, so the reads must come before removeLegacyPreferences. Any
 * throwable ends the run with a failure event instead of propagating.
 */
package app.migration

import androidx.annotation.VisibleForTesting
import com.lorlera.android.core.migration.models.SessionInput
import com.bravatec.android.lib.base.extensions.AppVersion
import com.bravatec.android.lib.base.extensions.compareVersionTo
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import session2.SessionId
import timber.log.Timber

class MigratorToV4(
    private val preferences: PreferencesProvider,
    private val privatePreferencesName: String,
    private val analyticsPreferencesName: String,
    private val appInfoPreferencesName: String,
    private val sessionPreferencesName: String,
    private val usagePreferencesName: String,
    private val insertSession: (SessionInput) -> (Unit),
    private val insertSessionId: (String, String) -> (Unit),
    private val analyticsUtils: AnalyticsUtils
) : Migrator {

    private val migratorTag = "MIGRATOR_TO_V4"
    private val targetVersion = "4.0"
    private val savedIdPhonePrefix = "SAVED_IDPHONE_"
    private val newIdPhoneKey = "NEW_ID_PHONE"

    override fun migrate() {
        try {
            if (shouldMigrate()) {
                getSavedIdPhones().let { idPhones ->
                    if (idPhones.isNotEmpty()) {
                        // Inserts all ids before looking for the active one, so the inactive phone
                        // ids are also stored.
                        logMessage("Has entries. Save in new database: $idPhones")
                        insertSessions(idPhones)
                        // first throws when no id matches NEW_ID_PHONE; the catch below turns that
                        // into a KO event, with the sessions already inserted and no legacy key
                        // removed.
                        findActiveSession(idPhones).let {
                            logMessage("Active sessionId: $it")

                            printPreferences()
                            // Must run before removeLegacyPreferences, because it reads UserId,
                            // UserName, AlbumCode, UserAvatarURL and the acToken keys that are
                            // deleted later.
                            saveSessionInput(it.phoneId)
                            // Runs before the LOCALE_LANGUAGE and LOCALE_COUNTRY keys are removed
                            // from the default file, otherwise there would be nothing left to
                            // copy.
                            copyLocalePreferences()

                            logMessage("Deleting preferences")

                            removeLegacyPreferences()
                            printPreferences()

                            analyticsUtils.track("MigratorToV4_OK")
                        }
                    } else {
                        logMessage("Doesn't have entries. Nothing to migrate")
                    }
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps migration failures, including cast errors and a missing
            // active session, from reaching the caller; the event records only the cause and the
            // message.
            logMessage("Exception handling migration: $e")
            analyticsUtils.track(
                "MigratorToV4_KO",
                mapOf("cause" to e.cause, "message" to e.message)
            )
        }
    }

    @VisibleForTesting
    fun removeLegacyPreferences() {
        // Keys in the default preferences file
        preferences.remove(
            keys = *arrayOf(
                "sharedPreferencesToken",
                "AppsFlyerAppUserId",
                "LAST_APP_VERSION_LAUNCHED",
                "AC_WEBSITE",
                "AC_EXPIRE_TIME",
                "AC_SAVED_DATE",
                "FIRST_OPEN_APP_TIMESTAMP",
                "NUM_COMMENTS_DONE",
                "LAST_REVIEWS_VIEW_SHOW_TIMESTAMP",
                "LIKE_COUNT",
                "NUM_LIKES_DONE",
                "HAS_DONE_REVIEW",
                "NUM_REVIEWS_VIEW_OPENED",
                "NUM_SESSIONS_DONE",
                "NUM_PHOTOS_UPLOADED"
            )
        )

        // Here the file name is passed positionally as the first argument, so these keys are
        // removed from the private file and not from the default one.
        preferences.remove(
            privatePreferencesName,
            "AlbumIsCustomDomain",
            "AlbumFullURL",
            "UserEmail",
            "AlbumUrlShare",
            "AlbumCustomDomain",
            "AlbumFecha",
            "AlbumIsOwner",
            "AlbumLockStatus",
            "AlbumUrlWebsiteOwner",
            "AlbumPathURL",
            "UserLockStatus",
            "AlbumShareImages",
            "AlbumDownloadImages",
            "UserPassword",
            "AlbumShareAlbum",
            "UserLoginId",
            "AlbumOwnerId",
            "AlbumWebsiteEnabled",
            "AlbumName",
            "AlbumCalidad",
            "AlbumWebsiteVisible",
            "AlbumUrlWebsiteGuests"
        )
        // Reads the SAVED_IDPHONE_ keys from the default file, so that each saved phone entry is
        // deleted along with the fixed keys below.
        val prefixedSavedIdPhone = preferences.getStringsWithPrefix(keyPrefix = savedIdPhonePrefix).keys

        preferences.remove(
            keys = *(arrayOf(
                newIdPhoneKey,
                "WEDDING_DATE",
                "HAS_OWN_ALBUM",
                "ResetAlbumsDone",
                "LOCALE_LANGUAGE",
                "LOCALE_COUNTRY"
            ) + prefixedSavedIdPhone)
        )

        preferences.remove(
            privatePreferencesName,
            "UserAvatarURL",
            "UserName",
            "AlbumCode",
            "UserId"
        )

        // Collects every deviceId_ key in the session file so that they can be removed together
        // with the token keys.
        val prefixedSession = preferences.getStringsWithPrefix(
            sessionPreferencesName,
            "deviceId_"
        ).keys

        preferences.remove(
            sessionPreferencesName,
            *arrayOf(
                "acToken_savedDate",
                "acToken",
                "acToken_expireTime",
                "weddingDate"
            ) + prefixedSession
        )
    }

    private fun getNewIdPhone(): String? = preferences.getString(key = newIdPhoneKey)

    /**
     * Assumes at least one entry is active; if two are active, only the first one in map iteration
     * order is used.
     */
    private fun findActiveSession(idPhones: List<SessionId>): SessionId =
        idPhones.first { it.active }

    /**
     * Builds one SessionId per SAVED_IDPHONE_ entry in the default file. For example, the key
     * SAVED_IDPHONE_34 with value abc gives phoneId abc and countryCode 34, and it is active only
     * if NEW_ID_PHONE also holds abc.
     */
    private fun getSavedIdPhones(): List<SessionId> {
        val sessionIds = mutableListOf<SessionId>()
        val newIdPhone = getNewIdPhone()

        preferences.getStringsWithPrefix(keyPrefix = savedIdPhonePrefix).entries.forEach {
            logMessage("Id phone detected: ${it.key}, ${it.value}")
            SessionId(
                phoneId = it.value as String,
                countryCode = it.key.replace(savedIdPhonePrefix, ""),
                active = (it.value as String == newIdPhone)
            ).run {
                sessionIds.add(this)
            }
        }
        return sessionIds.toList()
    }

    /**
     * Missing UserId or UserName become empty strings, while the token, its times, the avatar URL
     * and the album code are passed through as they are read.
     */
    private fun saveSessionInput(sessionId: String) {
        insertSession(
            SessionInput(
                id = preferences.getString(privatePreferencesName, "UserId") ?: "",
                name = preferences.getString(privatePreferencesName, "UserName") ?: "",
                idPhone = sessionId,
                ac = preferences.getString(sessionPreferencesName, "acToken"),
                acExpireTime = preferences.getLong(sessionPreferencesName, "acToken_expireTime"),
                acSavedDate = preferences.getLong(sessionPreferencesName, "acToken_savedDate"),
                urlSmall = preferences.getString(privatePreferencesName, "UserAvatarURL"),
                albumCode = preferences.getString(privatePreferencesName, "AlbumCode")
            )
        )
    }

    /**
     * Decides from lastAppVersion in the app info file. A null or empty value logs and returns
     * false. A version that compareVersionTo reports as MINOR than 4.0 returns true straight away.
     * MAJOR or EQUALS only adds to the log message and returns false.
     */
    private fun shouldMigrate(): Boolean =
        preferences.getString(appInfoPreferencesName, "lastAppVersion")
            .let { lastAppVersion ->
                StringBuilder().run {
                    if (lastAppVersion.isNullOrEmpty()) {
                        append("Last app version is ")
                        append(lastAppVersion)
                    } else {
                        when (lastAppVersion.compareVersionTo(targetVersion)) {
                            AppVersion.MINOR -> {
                                logMessage("Last app version ($lastAppVersion) is MINOR than $targetVersion. Execute migration")
                                // A non-local return out of the run and let lambdas, which skips
                                // the closing log text.
                                return true
                            }
                            AppVersion.MAJOR -> {
                                append("Last app version ($lastAppVersion) is MAJOR than ")
                                append(targetVersion)
                            }
                            AppVersion.EQUALS -> {
                                append("Last app version ($lastAppVersion) is EQUALS than ")
                                append(targetVersion)
                            }
                        }
                    }
                    append(". Don't execute migration")
                    logMessage(
                        toString()
                    )
                }
                return false
            }

    private fun logMessage(message: String) {
        Timber.tag(migratorTag).d(message)
    }

    @VisibleForTesting
    fun copyLocalePreferences() {
        preferences.getString(key = "LOCALE_LANGUAGE")?.let {
            preferences.putString(
                sessionPreferencesName,
                "localeLanguage",
                it
            )
        }
        preferences.getString(key = "LOCALE_COUNTRY")?.let {
            preferences.putString(
                sessionPreferencesName,
                "localeCountry",
                it
            )
        }
    }

    @VisibleForTesting
    fun printPreferences() {
        preferences.print()
        preferences.print(privatePreferencesName)
        preferences.print(analyticsPreferencesName)
        preferences.print(appInfoPreferencesName)
        preferences.print(sessionPreferencesName)
        preferences.print(usagePreferencesName)
    }

    @VisibleForTesting
    fun insertSessions(idPhones: List<SessionId>) {
        idPhones.forEach {
            insertSessionId(it.phoneId, it.countryCode)
        }
    }
}
