/*
 * Chooses between album content and the empty state for the home container, but only after
 * checking the fragment can still safely touch its views.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import helpers.expandAppBar
import com.bravatec.android.lib.android.extensions.isValid

internal class AlbumContainerStateUpdate(private val fragment: HomeFragment, private val albumCode: String, private val phoneId: String) {
    fun update() {
        val context = fragment.context
        // Returns early, logging an analytics event, when the container persistence flag is off or
        // the context is missing or not valid, so neither state is shown.
        if (!fragment.hasHomeContainerPersistence || context == null || !context.isValid()) {
            fragment.analyticsUtils.track("album_container_show_empty_state_invalid_context")
            return
        }
        // A null binding means no view exists, so the app bar stays as it is and nothing is drawn.
        fragment.binding?.let {
            it.appBarLayout.expandAppBar()
            // Without connectivity the empty state is shown instead of the album
            if (fragment.networkManager.isInternetAvailable()) {
                fragment.showAlbumContent(it, albumCode, phoneId)
            } else {
                fragment.showEmptyState(it)
            }
        }
    }
}
