/*
 * Operator invoke, so callers write useCase(Type::class); T & Any keeps the KClass non-null.
 */
package app.profile

import kotlin.reflect.KClass

/** Reads the signed-in user's settings (name, e-mail, notification switches), as [type]. */
interface GetSettingsUseCase {
    suspend operator fun <T> invoke(type: KClass<T & Any>): T
}
