/*
 * Only string values fit in jsonBody, so other field types must be turned into text first.
 */
package app.profile

import kotlin.reflect.KClass

/** Updates fields of the signed-in user's profile (name, e-mail, password) and returns the user as [kClass]. */
interface AccountApi {
    suspend fun <T : Any> updateProfile(jsonBody: Map<String, String>, kClass: KClass<T>): T
}
