/*
 * Here the album id is an Int, and the KClass sets the result type.
 */
package app.album.interactions

import kotlin.reflect.KClass

/** A page of the album's activity, with the hidden items flagged, converted to the given type. */
interface GetAlbumInteractionsUseCase {
    suspend operator fun <T : Any> invoke(albumId: Int, type: KClass<T>): T
}
