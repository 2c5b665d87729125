/*
 * Takes the cover as a local File; the KClass argument picks the model type returned.
 */
package app.zalsato

import java.io.File
import kotlin.reflect.KClass

/** Uploads [file] as the current album's cover and returns the updated album as [clazz]. */
interface UpdateCoverPhotoUseCase {
    suspend operator fun <T : Any> invoke(file: File, clazz: KClass<T>): T
}
