/*
 * Called like a function through operator invoke; list entries are nullable, so callers must skip
 * nulls.
 */
package album.likes

import kotlin.reflect.KClass

/**
 * The likes of one photo or video, converted to the caller's type; likes by hidden guests come
 * back flagged hidden.
 */
interface GetLikesByPhotoIdUseCase {
    suspend operator fun <T : Any> invoke(photoId: String, toType: KClass<T>): List<T?>
}
