/*
 * Opens a full-screen video dialog as a child of an AlbumFeedFragment, handing it the ExoPlayer
 * and the callback to run when full screen is closed.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import com.lorlera.android.features.feature.album.presentation.activities.FullScreenVideoDialogFragment
import com.google.android.exoplayer2.ExoPlayer as c0_2

internal class FullScreenVideoListener(
    private val fragment: AlbumFeedFragment
) : (c0_2, (c0_2?) -> Unit) -> Unit {

    override fun invoke(player: c0_2, onFullScreenClosed: (c0_2?) -> Unit) {
        // The dialog is added to the child fragment manager and tagged with its class's simple
        // name; DialogFragment.show commits that transaction asynchronously.
        FullScreenVideoDialogFragment.newInstance(
            player = player,
            onFullScreenClosed = onFullScreenClosed
        ).also { dialog: FullScreenVideoDialogFragment ->
            dialog.show(
                fragment.childFragmentManager,
                FullScreenVideoDialogFragment::class.java.simpleName
            )
        }
    }
}
