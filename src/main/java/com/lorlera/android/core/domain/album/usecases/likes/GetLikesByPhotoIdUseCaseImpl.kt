/*
 * Fetches a photo's likes and the hidden ids concurrently on the IO dispatcher. It then marks
 * matching users as hidden in place and converts each like to the requested type.
 */
package com.lorlera.android.core.domain.album.usecases.likes

import album.likes.GetLikesByPhotoIdUseCase
import album.repository2.AlbumDataSource
import com.lorlera.android.core.domain.album.domain.entities.LikeItemEntity
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class GetLikesByPhotoIdUseCaseImpl(
    private val repository: AlbumDataSource,
) : GetLikesByPhotoIdUseCase, Converter {

    override suspend fun <T : Any> invoke(
        photoId: String,
        toType: KClass<T>
    ): List<T?> = withContext(Dispatchers.IO) {
        val likes = async { repository.getLikes(photoId) }
        // Ids are parsed with toInt, so a non-numeric id throws here. A null list leaves every
        // user unhidden.
        val hiddenGuestsIds = async { repository.getAlbumIds()?.map { it.toInt() } }

        val hiddenIds = hiddenGuestsIds.await()
        likes.await().hideLikes(hiddenIds)
        // Both awaits yield the same list, so the conversion sees the hidden flags set just above.
        likes.await().map { it.convert(toType) }
    }

    // Flags each like's user as hidden when the user's id is among the hidden ids
    private suspend fun List<LikeItemEntity>.hideLikes(hiddenIds: List<Int>?) =
        withContext(Dispatchers.Default) {
            this@hideLikes.forEach {
                it.user?.isHidden = hiddenIds?.contains(it.user?.id) ?: false
            }
        }

}
