/*
 * Operator invoke, so the instance is called directly with the file and the target class.
 */
package app.profile

import java.io.File
import kotlin.reflect.KClass

/** Uploads [file] as the user's avatar and returns the updated user as [type]. */
interface UpdateUserPhotoUseCase {
    suspend operator fun <T> invoke(file: File, type: KClass<T & Any>): T
}
