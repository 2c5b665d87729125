/*
 * The caller picks the result type through the KClass, so one contract serves several models.
 */
package album.usecases

import kotlin.reflect.KClass

/** The user's albums (future and past) as [clazz]. */
interface GetUsersAlbumsUseCase {
    suspend operator fun <T : Any> invoke(clazz: KClass<T>): T
}
