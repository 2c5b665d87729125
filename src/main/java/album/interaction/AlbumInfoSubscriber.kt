/*
 * Delivers album state updates from an AlbumDataSource to one of two callbacks, picked by
 * albumInfoType, for as long as the given lifecycle owner is observing. When liveData is null,
 * nothing is registered. After each delivered value, resetUpdateType is called on the same source.
 */
package album.interaction

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lorlera.android.features.feature.album.presentation.model.AlbumInfoType

interface AlbumInfoSubscriber {
    val liveData: AlbumDataSource?
    val albumInfoType: AlbumInfoType

    fun LifecycleOwner.subscribe(
        onAlbumContent: ((AlbumState) -> Unit)? = null,
        onUserContent: ((AlbumState) -> Unit)? = null
    ) {
        liveData?.let { data ->
            data.observeAlbumInfo(this, Observer { albumInfo ->
                when (albumInfoType) {
                    AlbumInfoType.ALBUM_CONTENT -> {
                        onAlbumContent?.invoke(albumInfo)
                    }

                    AlbumInfoType.USER_CONTENT -> {
                        onUserContent?.invoke(albumInfo)
                    }

                    else -> {
                    }
                }
                // This runs after every delivery, even when the chosen callback is null or the
                // type matches neither branch.
                data.resetUpdateType()
            })
        }
    }
}
