/*
 * Takes the album id as a String plus a feed Int; the KClass sets the result type.
 */
package app.album.interactions

import kotlin.reflect.KClass

/** A page of one guest's activity, with the hidden items flagged, converted to the given type. */
interface GetAlbumGuestInteractionsUseCase {
    suspend operator fun <T : Any> invoke(albumId: String, feed: Int, responseClass: KClass<T>): T
}
