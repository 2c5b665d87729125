/*
 * Turns a choice from the media detail options selector into a confirmation dialog for the held
 * Media, whose positive button calls the matching MediaDetailActivity view model method. Each
 * positive button first checks connectivity through a NetworkManager fetched with Koin from the
 * root view's Activity context. If there is no connection it shows a no-internet snackbar instead
 * of calling the view model, and then it dismisses the dialog. The download choice works
 * differently: it stores its dialog builder in the activity's onPermissionGranted and starts a
 * permission check, so that dialog appears only when the activity invokes that callback.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import android.app.Activity
import android.widget.FrameLayout
import app.album.resources.StringIds
import app.album.resources.ViewIds
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import app.ui.disableDownloadManagerAlert
import app.ui.isDownloadManagerEnabled
import app.ui.makeSnackbar
import app.ui.showToast
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.extensions.capitalize
import media.SelectorItem
import org.koin.android.ext.android.get

/**
 * Invoking it forwards to onOptionSelected, so an instance can be handed straight to the selector
 * as its item callback.
 */
internal class OptionsMenuAction(private val media: Media, private val activity: MediaDetailActivity) : Function1<SelectorItem, Unit> {
    override fun invoke(selectorItem: SelectorItem) {
        onOptionSelected(selectorItem)
    }

    fun onOptionSelected(selectorItem: SelectorItem) {
        // The when expression yields a built dialog for ids 3, 4 and 5, which is shown once at the
        // end. Id 2 and any unknown id return early, so nothing is shown at that point.
        val alertDialog = when (selectorItem.id) {
            2 -> {
                // The download dialog is shown once the permissions have been granted
                activity.onPermissionGranted = {
                    activity.analyticsUtils.track("sliderDownloadTouched")
                    val title = activity.getString(StringIds.download)
                    val message = activity.getString(
                        StringIds.downloadPhotoMessage.takeIf { media.isPhotoType() } ?: StringIds.downloadMediaMessage
                    )

                    val positiveButton = AlertDialogButton(StringIds.download) { dialog, _ ->
                        val root = activity.viewBinding.root
                        // The safe cast gives null when the root view's context is not an
                        // Activity, and a null manager takes the same snackbar path as having no
                        // connection.
                        val networkManager = (root.context as? Activity)?.get<NetworkManager>()

                        if (networkManager != null && networkManager.isInternetAvailable()) {
                            // If the user is null or hasValidStatus is false, nothing is
                            // downloaded and no message appears, but the dialog is still dismissed
                            // below.
                            if (media.user?.hasValidStatus() == true) {
                                // A null uploadStatus takes the remote path, which needs the
                                // system download manager. A non-null status uses
                                // copyToDownloadFolder and skips that check.
                                if (media.uploadStatus == null) {
                                    // The result is read once, so the alert and the downloadMedia
                                    // call can never both run or both be skipped.
                                    val isDownloadManagerEnabled = isDownloadManagerEnabled(activity)
                                    if (!isDownloadManagerEnabled) {
                                        activity.disableDownloadManagerAlert()
                                    }
                                    if (isDownloadManagerEnabled) activity.viewModel.downloadMedia(media)
                                } else {
                                    activity.viewModel.copyToDownloadFolder(media)
                                }
                            }
                        } else {
                            root.makeSnackbar(
                                root.resources.getString(PluralResIds.noInternetConnection),
                                ColorResIds.snackbarText,
                                ColorResIds.snackbarBackground,
                                MipmapResIds.snackbarIcon
                            ).show()
                        }

                        // Dismissal runs after every branch, including the no-internet and
                        // invalid-user cases.
                        dialog.dismiss()
                    }

                    val negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }

                    activity.buildAlertDialog(title = title, message = message, positiveButton = positiveButton, negativeButton = negativeButton)
                        .show()
                }
                // onPermissionGranted is assigned before this check, so whatever the permission
                // flow invokes is the builder for this media. The return then skips the shared
                // show() because no dialog exists yet.
                with(activity) { checkPermissions(MediaDetailActivity.ContractTag) }
                return
            }
            3 -> {
                // This event is tracked as soon as the option is picked, before confirmation,
                // while the download event fires only after permission.
                activity.analyticsUtils.track("sliderDeleteTouched")

                val positiveButton = AlertDialogButton(StringIds.delete) { dialog, _ ->
                    val root = activity.viewBinding.root
                    val networkManager = (root.context as? Activity)?.get<NetworkManager>()

                    if (networkManager != null && networkManager.isInternetAvailable()) {
                        activity.viewModel.deleteImageOrVideo(media.id)
                    } else {
                        root.makeSnackbar(
                            root.resources.getString(PluralResIds.noInternetConnection),
                            ColorResIds.snackbarText,
                            ColorResIds.snackbarBackground,
                            MipmapResIds.snackbarIcon
                        ).show()
                    }
                    dialog.dismiss()
                }

                // Unlike the other dialogs this one has no title, only a message resource.
                activity.buildAlertDialog(
                    message = StringIds.deleteMediaMessage,
                    positiveButton = positiveButton,
                    negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ -> dialog.dismiss() }
                )
            }
            4 -> {
                // The title joins the capitalize form of the action label and the media label with
                // one space. The message formats confirmActionMessage with the raw action label
                // and the media label.
                val title = activity.getString(StringIds.optionFourAction).capitalize + " " + activity.getString(StringIds.mediaLabel)
                val message = activity.getString(StringIds.confirmActionMessage, activity.getString(StringIds.optionFourAction), activity.getString(StringIds.mediaLabel))

                activity.buildAlertDialog(
                    title = title,
                    message = message,
                    positiveButton = AlertDialogButtonWithString(activity.getString(StringIds.optionFourAction).capitalize) { dialog, _ ->
                        val root = activity.viewBinding.root
                        val networkManager = (root.context as? Activity)?.get<NetworkManager>()

                        if (networkManager != null && networkManager.isInternetAvailable()) {
                            // The done toast appears only when reportContent invokes its
                            // completion lambda, not when the request is sent.
                            activity.viewModel.reportContent(media.id) {
                                // The message formats actionDoneMessage with the capitalize form
                                // of the media label and the done label, and is shown in the
                                // activity's toastContainer frame.
                                val doneMessage = activity.getString(
                                    StringIds.actionDoneMessage,
                                    activity.getString(StringIds.mediaLabel).capitalize,
                                    activity.getString(StringIds.actionDoneLabel)
                                )
                                activity.showToast(doneMessage, activity.findViewById<FrameLayout>(ViewIds.toastContainer))
                            }
                        } else {
                            root.makeSnackbar(
                                root.resources.getString(PluralResIds.noInternetConnection),
                                ColorResIds.snackbarText,
                                ColorResIds.snackbarBackground,
                                MipmapResIds.snackbarIcon
                            ).show()
                        }

                        // The dialog is dismissed right after reportContent is started, so the
                        // done toast can appear after the dialog is gone.
                        dialog.dismiss()
                    },
                    negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                )
            }
            5 -> {
                // Same title and message scheme as id 4, but built from optionFiveAction. Only the
                // view model call differs, and no completion toast follows.
                val title = activity.getString(StringIds.optionFiveAction).capitalize + " " +
                        activity.getString(StringIds.mediaLabel)
                val message = activity.getString(StringIds.confirmActionMessage, activity.getString(StringIds.optionFiveAction), activity.getString(StringIds.mediaLabel))

                activity.buildAlertDialog(
                    title = title,
                    message = message,
                    positiveButton = AlertDialogButtonWithString(activity.getString(StringIds.optionFiveAction).capitalize) { dialog, _ ->
                        val root = activity.viewBinding.root
                        val networkManager = (root.context as? Activity)?.get<NetworkManager>()

                        if (networkManager != null && networkManager.isInternetAvailable()) {
                            activity.viewModel.hideContent(media.id)
                        } else {
                            root.makeSnackbar(
                                root.resources.getString(PluralResIds.noInternetConnection),
                                ColorResIds.snackbarText,
                                ColorResIds.snackbarBackground,
                                MipmapResIds.snackbarIcon
                            ).show()
                        }
                        dialog.dismiss()
                    },
                    negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                )
            }

            else -> return
        }

        // Reached only for ids 3, 4 and 5, each of which built its dialog in the when expression.
        alertDialog.show()
    }
}
