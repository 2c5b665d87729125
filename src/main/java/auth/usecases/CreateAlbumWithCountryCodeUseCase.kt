/*
 * Country and phone id are given explicitly; params holds the album fields and outputType picks
 * the result model.
 */
package auth.usecases

import kotlin.reflect.KClass

/** Creates an album in a country for the user of a phone id. */
interface CreateAlbumWithCountryCodeUseCase {
    suspend operator fun <T : Any> invoke(countryCode: String, phoneId: String, params: Map<String, String>, outputType: KClass<T>): T
}
