/*
 * Suspends while collecting the view model's pages, sending every emitted state through one
 * ErrorStateCollector bound to the fragment until the flow ends or collection is cancelled.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import album.AlbumContainerViewModel

internal suspend fun collectErrorStates(viewModel: AlbumContainerViewModel, fragment: AlbumContainerFragment) {
    viewModel.pages.collect(ErrorStateCollector(fragment))
}
