/*
 * Routes each ViewState from the album view model to the feed fragment. Errors may hide the
 * gallery and either show an empty state or handle a failed like. Content events drive like
 * updates, a duplicate-media snackbar or download handling.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import album.download2.AlbumError
import album.download2.AlbumEvent
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(
    private val fragment: AlbumFeedFragment
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        when (value) {
            is ViewState.Error -> {
                // Errors are dropped while the fragment is hidden; error types not listed below
                // only hide the gallery.
                if (!fragment.isHidden) {
                    fragment.emitHideGalleryEvent()
                    when (value.error) {
                        is AlbumError.MediaNotReceived,
                        is AlbumError.AllDataRequestNotReceived -> {
                            // The empty state appears only when no items are loaded, so a failed
                            // request leaves an existing list visible.
                            if (fragment.adapter.itemList.isEmpty()) {
                                fragment.showEmptyState(true)
                            }
                        }
                        is AlbumError.LikeUnlikeNotDone -> {
                            fragment.manage(value)
                        }
                    }
                }
            }
            is ViewState.Content -> {
                // Content values other than these three events are ignored, as is any ViewState
                // that is neither Error nor Content.
                when (value.value) {
                    is AlbumEvent.LikeUnlikeEvent -> {
                        fragment.manageLike(value.value as AlbumEvent.LikeUnlikeEvent)
                    }
                    is AlbumEvent.MediaDuplicated -> {
                        fragment.showBottomSnackbar()
                    }
                    is AlbumEvent.MediaPathEvent -> {
                        fragment.manageDownload(value.value as AlbumEvent.MediaPathEvent)
                    }
                }
            }
            else -> Unit
        }
    }
}
