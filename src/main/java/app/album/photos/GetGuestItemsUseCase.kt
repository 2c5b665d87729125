/*
 * The guest is given as an Int index; the KClass sets the result type.
 */
package app.album.photos

import kotlin.reflect.KClass

/** A page of one guest's media, with the hidden items flagged, converted to the given type. */
interface GetGuestItemsUseCase {
    suspend operator fun <T : Any> invoke(albumId: String, guestIndex: Int, outputType: KClass<T>): T
}
