/*
 * Shows a share sheet for one album, with its code, a QR image of that code, share buttons, a
 * copy-to-clipboard card and a done button. onCreate inflates the binding, sets up the toolbar,
 * observes the view model's state and then calls onRetry. Each Content state carrying an
 * AlbumWithCountry goes to bindAlbum. bindAlbum builds one plain-text ACTION_SEND intent and one
 * filtered list of share options from that album, and wires every view to them. Error states are
 * routed by error type to block-alert, user-not-found or generic message dialogs.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.album.databinding.ShareSheetBinding
import album.R
import app.album.resources.ShareTargets
import app.helpers.showMessageResDialog
import app.navigation.SessionNavigator
import app.sharing.EmailShareOption
import app.sharing.PackageShareOption
import app.toolbar.ToolbarHost
import app.ui.joinNonEmptyNames
import app.ui.showErrorToast
import album.download2.AlbumEvent.AlbumWithCountry
import album.download2.MediaOption
import album.viewmodel.AlbumRetryViewModel
import album.viewmodel.ShareAlbumViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.clipboardManager
import com.bravatec.android.lib.android.extensions.createQrBitmap
import com.bravatec.android.lib.android.extensions.sendIntentUri
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ViewState
import media.MediaErrorResponse
import media.MediaOperationError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import kotlin.math.roundToInt

class ShareAlbumActivity : AppCompatActivity(), ToolbarHost, SessionNavigator {
    private lateinit var viewBinding: ShareSheetBinding
    /**
     * Declared as AlbumRetryViewModel but created by Koin as ShareAlbumViewModelImpl. It is
     * created lazily, on first access in onCreate.
     */
    private val viewModel: AlbumRetryViewModel by viewModel<ShareAlbumViewModelImpl>()
    override val isExpanded = true

    /**
     * Lazy, and it reads the lateinit viewBinding, so reading it before onCreate assigns the
     * binding throws UninitializedPropertyAccessException.
     */
    override val appBarLayout: AppBarLayout by lazy {
        viewBinding.appBar
    }
    /**
     * Both Activity classes come from Koin by qualifier name and are only passed on to the error
     * handlers in observeViewModel.
     */
    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    /**
     * Logging out here just calls refresh on the view model.
     */
    override fun logOut() {
        viewModel.refresh()
    }

    /**
     * Keys must match the strings in ShareTargets.shareTargets, because getAvailableShareOptions
     * looks them up with getValue. Every option wraps the same base intent.
     */
    private fun createShareOptionsMap(intent: Intent): Map<String, MediaOption> = mapOf(
        "whatsapp" to PackageShareOption(
            iconRes = R.drawable.whatsappIcon,
            name = "WhatsApp",
            titleRes = R.color.whatsappColor,
            packageName = "com.whatsapp",
            baseIntent = intent
        ),
        "messenger" to PackageShareOption(
            iconRes = R.drawable.messengerIcon,
            name = "Messenger",
            titleRes = R.color.messengerColor,
            packageName = "com.facebook.orca",
            baseIntent = intent
        ),
        "email" to EmailShareOption(
            baseIntent = intent,
            name = "E-mail"
        )
    )

    /**
     * createShareOptionsMap runs again for each listed key, so each lookup builds a fresh map
     * around the same intent.
     */
    private fun getAvailableShareOptions(intent: Intent): List<MediaOption> {
        // Order follows ShareTargets.shareTargets, and a repeated key there yields one entry.
        // getValue throws NoSuchElementException for any key missing from createShareOptionsMap,
        // so only "whatsapp", "messenger" and "email" may be listed. Options that report
        // themselves unavailable are dropped, so the list can be empty.
        return ShareTargets.shareTargets
            .associateWith { createShareOptionsMap(intent).getValue(it) }
            .values.toList()
            .filter { option -> option.isAvailable(this) }
    }

    /**
     * Placeholder order differs by role. The owner message gets code, link, subject. The guest
     * message gets partner name, code, link. The format strings must expect them in that order.
     */
    private fun createShareIntent(
        isOwner: Boolean,
        albumCode: String,
        partnerName: String,
        shareLink: String
    ): Intent {
        // The subject extra is set for both roles; only the body text depends on isOwner.
        return Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareSubject))
            val shareMessage = if (isOwner) {
                String.format(
                    getString(R.string.shareMessageOwner),
                    albumCode,
                    shareLink,
                    getString(R.string.shareSubject))
            } else {
                String.format(
                    getString(R.string.shareMessageGuest),
                    partnerName,
                    albumCode,
                    shareLink
                )
            }
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }
    }

    private fun bindAlbum(albumWithCountry: AlbumWithCountry) {
        val album = albumWithCountry.album
        val country = albumWithCountry.country
        val albumCode = album.albumCode
        // The share link is invitationUrl followed by "?albumId=" and the raw code, so an
        // invitationUrl of base with code AB12 gives base?albumId=AB12.
        val shareIntent = createShareIntent(
            isOwner = album.isOwner,
            albumCode = albumCode,
            partnerName = joinNonEmptyNames(
                album.title,
                album.name,
                album.partnerName
            ),
            shareLink = country.invitationUrl + "?albumId=" + albumCode

        )
        // The option list is computed once per bind and used both for the buttons and for divider
        // visibility.
        val availableShareOptions = getAvailableShareOptions(shareIntent)

        with(viewBinding) {
            titleText.text = albumCode
            // The QR bitmap is drawn into the closeIcon view.
            showQrCode(closeIcon, albumCode)
            shareOptions.options = availableShareOptions
            // The callback ignores which option was tapped and always starts the same shareIntent
            // built above.
            shareOptions.onShareButtonClicked = {
                startActivity(shareIntent)
            }
            shareCard.setSafeOnClickListener {
                // When clipboardManager is null, nothing is copied and no toast appears.
                clipboardManager?.let { manager ->
                    manager.setPrimaryClip(
                        ClipData.newPlainText(
                            this@ShareAlbumActivity.getString(R.string.albumCodeLabel),
                            albumCode
                        )
                    )
                    Toast.makeText(
                        this@ShareAlbumActivity,
                        R.string.codeCopied,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            doneButton.setSafeOnClickListener {
                // shareUrl is read from the album captured at bind time, not from later states.
                val shareUrl = album.shareUrl
                if (shareUrl != null) {
                    sendIntentUri(Uri.parse(shareUrl))
                } else {
                    // Without a share URL, the error toast is shown on frameContainer instead of
                    // sending an intent.
                    frameContainer.showErrorToast(getString(R.string.shareUrlMissing))
                }
            }
            // Both dividers show only with two or more options; with zero or one they are gone.
            firstDivider.visibleOrGone(availableShareOptions.size > 1)
            secondDivider.visibleOrGone(availableShareOptions.size > 1)
        }
    }

    private fun initToolbar(binding: ShareSheetBinding) {
        configureToolbar(
            binding.toolbar,
            title = getString(R.string.shareAlbumTitle),
            navigationAction = {
                onBackPressedDispatcher.onBackPressed()
            }
        )
    }

    private fun showQrCode(view: ImageView, albumCode: String) {
        // getDimension returns pixels as a float, rounded to the nearest whole pixel, e.g. 199.6
        // becomes 200. That value is the square QR size.
        val dimension = view.resources.getDimension(R.dimen.qrCodeSize).roundToInt()
        val bitmap = albumCode.createQrBitmap(dimension)
        view.setImageBitmap(bitmap)
    }

    private fun observeViewModel(viewModel: AlbumRetryViewModel) {
        // The activity is the lifecycle owner here. Every Content emission re-runs bindAlbum,
        // which replaces texts, the image and click listeners.
        viewModel.viewState.observe(this) { viewState ->
            when (viewState) {
                is ViewState.Content -> {
                    // Content of any other type is ignored, so the views keep their last bound
                    // values.
                    when (viewState.value) {
                        is AlbumWithCountry -> {
                            val albumWithCountry = viewState.value as AlbumWithCountry
                            bindAlbum(albumWithCountry)
                        }
                        else -> {
                            // Nothing
                        }
                    }
                }
                is ViewState.Error -> {
                    // Both WithCode error types get the same block alert. The retry variant also
                    // passes the view model's loading flag. Any unmatched error falls back to
                    // showMessageResDialog.
                    when (viewState.error) {
                        is MediaOperationError.MediaOperationErrorWithCode,
                        is MediaErrorResponse.MediaErrorWithCode -> {
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass
                            )
                        }
                        is MediaOperationError.MediaOperationErrorDefault -> {
                            handleUserNotFound(
                                onboardingActivityClass
                            )
                        }
                        is MediaErrorResponse.MediaErrorWithRetry -> {
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass,
                                this@ShareAlbumActivity.viewModel.isLoading()
                            )
                        }
                        else -> {
                            showMessageResDialog()
                        }
                    }

                }
                else -> {
                    // Nothing
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding must be assigned before initToolbar and anything reading appBarLayout. The
        // observer is attached before onRetry is called.
        val binding = ShareSheetBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(viewBinding.root)
        initToolbar(binding)
        observeViewModel(viewModel)
        viewModel.onRetry()
    }
}
