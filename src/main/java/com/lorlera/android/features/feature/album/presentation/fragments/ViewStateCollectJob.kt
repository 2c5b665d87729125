/*
 * Collects the view model's state flow into a ViewStateCollector for the fragment, suspending
 * until the flow completes or the coroutine is cancelled.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import album.AlbumContainerViewModel

internal object ViewStateCollectJob {

    suspend fun collectViewState(
        viewModel: AlbumContainerViewModel,
        fragment: AlbumFeedFragment
    ) {
        viewModel.getState().collect(ViewStateCollector(fragment))
    }
}
