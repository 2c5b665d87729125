/*
 * Shows a toast from the hosting activity of an AlbumFeedFragment, built from one format string
 * filled with two other strings, the first of them capitalized.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.widget.FrameLayout
import app.album.resources.StringIds
import app.album.resources.ViewIds
import com.bravatec.android.lib.base.extensions.capitalize
import app.ui.showToast

internal class CapitalizedMessageAction(
    private val fragment: AlbumFeedFragment
) : () -> Unit {

    override fun invoke() {
        // When the fragment is not attached, activity is null and nothing is shown.
        fragment.activity?.apply {
            val message = getString(
                StringIds.stringUpperN,
                getString(StringIds.stringUpperO).capitalize,
                getString(StringIds.stringUpperT)
            )
            // The toast is placed in the activity's FrameLayout found by ViewIds.viewIdUpperM0.
            showToast(
                message = message,
                toastContainer = findViewById<FrameLayout>(ViewIds.viewIdUpperM0)
            )
        }
    }
}
