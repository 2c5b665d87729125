/*
 * Not a suspend call: the Flow is returned at once and collected later for updates.
 */
package app.zalsato

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** The stored current album as [type], emitted again on every change (null when none). */
interface GetCurrentAlbumFlowUseCase {
    operator fun <T : Any> invoke(type: KClass<T>): Flow<T?>
}
