/*
 * Called like a function: repository(Model::class) returns the list in that type.
 */
package countries2

import kotlin.reflect.KClass

/** Every country the app serves, as the caller's model type. */
interface ApiRepository {
    operator fun <T : Any> invoke(type: KClass<T>): List<T>
}
