/*
 * Called like a function with a model class, and returns a single instance.
 */
package countries2

import kotlin.reflect.KClass

/** The device's country, or the app's default one, as the caller's model type. */
interface GetDefaultCountryUseCase {
    operator fun <T : Any> invoke(type: KClass<T>): T
}
