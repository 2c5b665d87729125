// Stand-in for the app's native key provider (a JNI library that is not in the checkout). It
// answers from the plain settings file kalues.properties that ships beside this class, which
// holds this project's own values for the local stub backend; no real keys exist.
package net.bodas.guests.cpp

import java.util.Properties

object KaluesProvider {

    private val values: Properties by lazy {
        Properties().apply {
            KaluesProvider::class.java.getResourceAsStream("kalues.properties")?.use { load(it) }
        }
    }

    private fun value(key: String): String? = values.getProperty(key)?.takeIf { it.isNotEmpty() }

    private fun required(key: String): String =
        value(key) ?: throw IllegalStateException("No value for $key in kalues.properties")

    @JvmStatic fun apiAuthUser(): String = required("apiAuthUser")
    @JvmStatic fun apiAuthPwd(): String = required("apiAuthPwd")
    @JvmStatic fun appsFlyerDevKey(): String = required("appsFlyerDevKey")
    @JvmStatic fun comscoreProjectId(): String = required("comscoreProjectId")
    @JvmStatic fun preferencesSession(): String = required("preferencesSession")

    /** The push Firebase app's id for the app flavour [name]. */
    @JvmStatic fun firebaseNotificationsAppId(name: String): String = required("firebaseNotificationsAppId.$name")

    /** The push Firebase app's API key for the app flavour [name]. */
    @JvmStatic fun firebaseNotificationsApiKey(name: String): String = required("firebaseNotificationsApiKey.$name")

    /** Null when no production key is set, so callers use [pusherKeyPre]. */
    @JvmStatic fun pusherKeyPro(): String? = value("pusherKeyPro")
    @JvmStatic fun pusherKeyPre(): String = required("pusherKeyPre")
    @JvmStatic fun pusherCluster(): String = required("pusherCluster")
    @JvmStatic fun pusherChannelIdPrefix(): String = required("pusherChannelIdPrefix")
    @JvmStatic fun amazonS3Bucket(): String = required("amazonS3Bucket")

    /** Null when no production path is set, so callers use [amazonS3PathDev]. */
    @JvmStatic fun amazonS3Path(): String? = value("amazonS3Path")
    @JvmStatic fun amazonS3PathDev(): String = required("amazonS3PathDev")
    @JvmStatic fun amazonIdentityPoolId(): String = required("amazonIdentityPoolId")
}
