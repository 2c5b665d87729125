/*
 * Handles a tap on a user's profile. When the view model reports that it is initialized and the
 * network is available, it tracks the tap and opens the fragment's profile activity with the user
 * in the bundle; otherwise it shows an offline snackbar.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.app.Activity
import android.os.Bundle
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.network.NetworkManager
import org.koin.android.ext.android.get
import app.resources.primary.ColorResIds
import app.resources.primary.PluralResIds
import app.resources.primary.MipmapResIds
import app.ui.makeSnackbar

internal class ProfileClickListener(
    private val fragment: AlbumFeedFragment
) : (User) -> Unit {

    override fun invoke(user: User) {
        // While the view model is null or not yet initialized, taps are ignored entirely, with no
        // snackbar.
        if (fragment.viewModel?.isInitialized() == true) {
            fragment.binding?.root?.let {
                (it.context as? Activity)?.get<NetworkManager>().let { manager ->
                    if (manager?.isInternetAvailable() == true) {
                        fragment.fragmentAnalyticsUtil.track("homeProfileTouched")
                        fragment.activity?.startActivity(
                            activityClass = fragment.profileActivity,
                            bundle = Bundle().apply {
                                // The user is stored as a Parcelable under BUNDLE_USER, so any
                                // reader must use the same key.
                                putParcelable("BUNDLE_USER", user)
                            }
                        )
                    } else {
                        it.makeSnackbar(
                            it.resources.getString(PluralResIds.pluralId5),
                            ColorResIds.colorId1,
                            ColorResIds.colorId3,
                            MipmapResIds.snackbarIcon
                        ).show()
                    }
                }
            }
        }
    }
}
