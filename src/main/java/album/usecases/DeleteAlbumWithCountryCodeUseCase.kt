/*
 * Like DeleteAlbumUseCase, but the country code and phone id travel with the code.
 */
package album.usecases

/** Deletes or leaves an album of another country, by album code, country code and phone id. */
interface DeleteAlbumWithCountryCodeUseCase {
    suspend operator fun invoke(value: String, countryCode: String, phone: String): Boolean
}
