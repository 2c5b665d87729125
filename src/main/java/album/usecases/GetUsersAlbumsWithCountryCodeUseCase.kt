/*
 * As GetUsersAlbumsUseCase, with the phone id and country code passed in first; the KClass still
 * chooses the result type.
 */
package album.usecases

import kotlin.reflect.KClass

/** The albums of the user with phone id [key] in the country [defaultValue], as [clazz]. */
interface GetUsersAlbumsWithCountryCodeUseCase {
    suspend operator fun <T : Any> invoke(key: String, defaultValue: String, clazz: KClass<T>): T
}
