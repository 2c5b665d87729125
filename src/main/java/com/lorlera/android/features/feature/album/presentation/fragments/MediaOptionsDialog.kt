/*
 * Records a tap on the slider download control, then shows a confirm dialog whose message depends
 * on whether the media is a photo. Confirming checks connectivity through a NetworkManager
 * resolved via Koin from the binding root's activity context. With no connection it shows a
 * snackbar; otherwise it may ask the view model to download the media. Either button dismisses the
 * dialog.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.app.Activity
import android.content.Context
import app.album.resources.StringIds
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.network.NetworkManager
import org.koin.android.ext.android.get
import app.resources.primary.ColorResIds
import app.resources.primary.PluralResIds
import app.resources.primary.MipmapResIds
import app.ui.disableDownloadManagerAlert
import app.ui.isDownloadManagerEnabled
import app.ui.makeSnackbar

internal class MediaOptionsDialog(
    private val fragment: AlbumFeedFragment,
    private val media: Media
) : () -> Unit {

    override fun invoke() {
        fragment.fragmentAnalyticsUtil.track("sliderDownloadTouched")
        // If the fragment is detached, activity is null and no dialog appears, but the analytics
        // event above has already been tracked.
        fragment.activity?.buildAlertDialog(
            title = fragment.getString(StringIds.stringC),
            message = fragment.getString(
                if (media.isPhotoType()) StringIds.stringN else StringIds.stringO
            ),
            positiveButton = AlertDialogButton(
                title = StringIds.stringV,
                listener = { di, _ ->
                    fragment.binding?.root?.let {
                        (it.context as? Activity)?.get<NetworkManager>().let { manager ->
                            if (manager?.isInternetAvailable() == true) {
                                // A download is attempted only when the media has a user and
                                // hasValidStatus() is true; otherwise confirming does nothing
                                // beyond dismissing the dialog.
                                media.user?.takeIf { user: User ->
                                    user.hasValidStatus()
                                }?.also {
                                    // A null uploadStatus takes the download-manager path; any
                                    // non-null status sends the media to downloadMediaToSession
                                    // instead, with no download-manager check.
                                    if (media.uploadStatus == null) {
                                        fragment.context?.let { context: Context ->
                                            val isManagerEnabled: Boolean =
                                                isDownloadManagerEnabled(
                                                    context
                                                )
                                            // With the system download manager disabled, the user
                                            // gets an alert and no download starts; the stored
                                            // check result keeps both branches consistent.
                                            if (!isManagerEnabled) {
                                                context
                                                    .disableDownloadManagerAlert()
                                            }
                                            if (isManagerEnabled) {
                                                fragment.viewModel?.downloadMedia(media)
                                            }
                                        }
                                    } else {
                                        fragment.viewModel?.downloadMediaToSession(media)
                                    }
                                }
                            } else {
                                // Reached when the manager is null or reports no internet, for
                                // example when the root view's context is not an Activity.
                                it.makeSnackbar(
                                    it.resources.getString(
                                        PluralResIds.pluralId5
                                    ),
                                    ColorResIds.colorId1,
                                    ColorResIds.colorId3,
                                    MipmapResIds.snackbarIcon
                                ).show()
                            }
                        }
                    }
                    di.dismiss()
                }
            ),
            negativeButton = AlertDialogButton(
                title = StringIds.stringB,
                listener = { di, _ -> di.dismiss() }
            )
        )?.show()
    }
}
