/*
 * Picks what the profile screen's album container shows, based on sync state, activity validity,
 * connectivity and whether the current guest is hidden. When sync is off or the activity is
 * invalid, it only tracks an analytics event.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import com.bravatec.android.lib.android.extensions.isValid
import helpers.expandAppBar

class AlbumContainerUpdater(
    private val activity: ProfileActivity,
    private val title: String,
    private val message: String
) {
    fun stage() {
        if (activity.isSyncEnabled && activity.isValid()) {
            val view = activity.viewBinding

            expandAppBar(view.appBarLayout)

            if (activity.networkManager.isInternetAvailable()) {
                // The binding is kept only for a hidden guest, so a null result falls through to
                // the empty state.
                val hiddenView = view.takeIf { activity.viewModel.isCurrentGuestHidden() }

                if (hiddenView != null) {
                    activity.showHiddenContent(hiddenView)
                } else {
                    activity.showEmptyState(view, title, message)
                }
            } else {
                activity.showNoInternetState(view)
            }
        } else {
            activity.analytics.track("album_container_show_empty_state_invalid_context")
        }
    }
}
