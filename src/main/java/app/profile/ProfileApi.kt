/*
 * T & Any lets T be nullable while the KClass argument stays non-null.
 */
package app.profile

import kotlin.reflect.KClass

/** Reads the signed-in user's profile for the current album, as [type]. */
interface ProfileApi {
    suspend fun <T> getUserInfo(type: KClass<T & Any>): T
}
