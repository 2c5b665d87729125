/*
 * Called like a function with a code and a model class, and returns one instance.
 */
package countries2

import kotlin.reflect.KClass

/** Finds the country of a code (falling back to the default country) as the caller's model type. */
interface GetCountryByCodeUseCase {
    operator fun <T : Any> invoke(countryCode: String, type: KClass<T>): T
}
