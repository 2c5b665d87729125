/*
 * Turns error view states from the album pages flow into user-facing alerts on the album container
 * fragment. Each error is checked against known error types in a fixed order. Media errors lead to
 * block, user-not-found or retry dialogs on the host activity, and missing album data triggers a
 * network check. Anything else falls back to a generic message dialog.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.app.Activity
import album.download2.AlbumError
import app.helpers.showMessageResDialog
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import app.ui.makeSnackbar
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.flow.FlowCollector
import media.MediaErrorResponse
import media.MediaOperationError
import org.koin.android.ext.android.get

internal class ErrorStateCollector(private val fragment: AlbumContainerFragment) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        // Any non-error state returns here without showing anything.
        if (value !is ViewState.Error) {
            return
        }
        val error = value.error
        // The alert helpers are member extensions declared by the fragment.
        with(fragment) {
            if (
                error is MediaOperationError.MediaOperationErrorWithCode ||
                error is MediaErrorResponse.MediaErrorWithCode
            ) {
                // Each activity?. call does nothing once the fragment has no host activity, so
                // errors that arrive after detachment are dropped silently.
                activity?.showBlockAlert(primaryTargetClass, secondaryTargetClass)
            } else if (error is MediaOperationError.MediaOperationErrorDefault) {
                activity?.handleUserNotFound(secondaryTargetClass)
            } else if (error is MediaErrorResponse.MediaErrorWithRetry) {
                activity?.showRetryErrorDialog(primaryTargetClass, secondaryTargetClass, featureFlags.value())
            } else if (
                error is AlbumError.MediaNotReceived ||
                error is AlbumError.AlbumInteractionsNotReceived ||
                error is AlbumError.AllDataRequestNotReceived
            ) {
                binding?.root?.let { view ->
                    val viewActivity: Activity? = view.context as? Activity
                    // When the view's context is not an Activity, no manager is resolved.
                    val networkManager: NetworkManager? = viewActivity?.get<NetworkManager>()
                    val isInternetAvailable = networkManager?.isInternetAvailable
                    // A null result, from a missing activity or manager, counts as offline and
                    // shows the no-connection snackbar. Only a confirmed connection gets the
                    // generic dialog.
                    if (isInternetAvailable != true) {
                        view.makeSnackbar(view.resources.getString(PluralResIds.noInternetConnection), ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon)?.show()
                    } else {
                        activity?.showMessageResDialog()
                    }
                }
            } else if (error !is AlbumError.LikeUnlikeNotDone) {
                activity?.showMessageResDialog()
            }
        }
    }
}
