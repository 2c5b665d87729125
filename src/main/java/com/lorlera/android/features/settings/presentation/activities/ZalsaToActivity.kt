/*
 * Shows one album's settings (title, website URL, cover image and four switches) and sends each
 * edit to a view model, then reflects the view model's answers back on screen. onCreate wires the
 * listeners, subscribes to viewState and calls retry, so the first load is rendered through the
 * same path as later updates. Every Content value goes through renderContent, and every Error
 * through renderError. The shared fields carry state between the phases: isUpdatingViews mutes
 * switch callbacks while a loaded album is being drawn, album feeds the URL editor, and
 * coverBitmap holds a resized image until the view model confirms the cover change. Changing the
 * cover runs in a fixed order: storage permission, then the media picker, then resize and save,
 * then setPhoto.
 */
package com.lorlera.android.features.settings.presentation.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.features.settings.presentation.models.Album
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.loadUriInBitmap
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.openApplicationDetailsSettings
import com.bravatec.android.lib.android.extensions.resizeToMpx
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.toFile
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.multiLet
import com.bravatec.android.lib.base.extensions.toBoolean
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.ui.bindings.DetailBinding
import app.helpers.showMessageResDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaErrorResponse
import media.MediaOperationError
import app.navigation.SessionNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.colors.PickerLauncher
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.album.AlbumError
import app.album.AlbumUpdate.AlbumCoverPhotoUpdate
import app.album.AlbumUpdate.AlbumDownloadsDisabled
import app.album.AlbumUpdate.AlbumDownloadsEnabled
import app.album.AlbumUpdate.AlbumLocked
import app.album.AlbumUpdate.AlbumSelected
import app.album.AlbumUpdate.AlbumShareAlbumDisabled
import app.album.AlbumUpdate.AlbumShareAlbumEnabled
import app.album.AlbumUpdate.AlbumShareContentDisabled
import app.album.AlbumUpdate.AlbumShareContentEnabled
import app.album.AlbumUpdate.AlbumTitleUpdate
import app.album.AlbumUpdate.AlbumUnlocked
import app.toolbar.ToolbarHost
import app.ui.joinNonEmptyNames
import app.ui.showErrorToast
import app.album2.ZalsaToViewModelImpl
import app.album2.ProfileEditContract
import java.io.File
import java.util.UUID

/**
 * The helpers called without a receiver, such as configureToolbar, checkPermissions,
 * preparePermissionsContract, launchPicker, showBlockAlert and handleUserNotFound, come from the
 * implemented interfaces.
 */
@Suppress("TooManyFunctions")
internal class ZalsaToActivity :
    AppCompatActivity(),
    ToolbarHost,
    SessionNavigator,
    PermissionsManager,
    PickerLauncher {
    /**
     * Key that ties the checkPermissions call in checkCoverPermissions to the matching
     * ContractData in storagePermissionContracts.
     */
    object StoragePermissionTag : PermissionsManager.Tag()

    /**
     * Assigned in onCreate; reading it earlier, including through the lazy appBarLayout, throws.
     */
    private lateinit var viewBinding: DetailBinding

    private val viewModel: ProfileEditContract by viewModel<ZalsaToViewModelImpl>()
    private val analyticsUtils: AnalyticsUtils by inject()
    /**
     * Called on every resize, so the limit is read when an image is picked, not when the screen
     * opens.
     */
    private val maxResolutionProvider: () -> Int by inject(named("getMaxPhotoMpxResolution"))
    /**
     * These activity classes are resolved by qualifier name; the two album and onboarding targets
     * are passed to the error dialogs, and the picker class goes to launchPicker.
     */
    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))

    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    private val mediaPickerActivityClass: Class<out Activity> by inject(named("mediaPickerActivity"))

    /**
     * Set only while showAlbum writes the switches, so their onTouch callbacks return early
     * instead of sending the loaded values back to the view model.
     */
    private var isUpdatingViews: Boolean = false
    /**
     * Kept so that both a title update success and a title failure can close the rename dialog.
     */
    private var dialog: AlertDialog? = null
    /**
     * The resized image waits here until an AlbumCoverPhotoUpdate arrives; showCover then draws it
     * without reloading from the network.
     */
    private var coverBitmap: Bitmap? = null
    /**
     * Null until the first AlbumSelected arrives; until then the URL editor receives a null
     * "album" extra.
     */
    private var album: Album? = null
    private val backButtonVisible = true

    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBarLayout }

    /**
     * Starts true. After a cancelled confirmation it is false, so the next switchViewOne touch
     * only resets it to true and shows no dialog.
     */
    private var isDisablePending: Boolean = true

    override fun onBackPressed() {
        analyticsUtils.track("zalsaToBackToAlbumTouched")
        super.onBackPressed()
    }

    fun isEnabled(): Boolean = backButtonVisible

    override fun logOut() {
        viewModel.logout()
    }

    /**
     * Inflates the layout, configures listeners and starts the initial data fetching.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set as content before setupViews and the observer touch any view.
        viewBinding = DetailBinding.inflate(layoutInflater).apply { setContentView(root) }

        // Listeners and the observer are registered before retry so that the first state emitted
        // by the load is rendered.
        viewBinding.setupViews()
        viewModel.observeViewModel()
        viewModel.retry()

        analyticsUtils.track("zalsaToOpened")
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        configureToolbar(toolbar, getString(StringIds.stringAvatar), { onBackPressed() })
    }

    /**
     * Binds click and touch events to UI elements.
     * Handles navigation, editing, and permission logic.
     */
    private fun DetailBinding.setupViews() {
        setupToolbar(toolbar)
        albumName.setSafeOnClickListener {
            analyticsUtils.track("zalsaToAlbumTitleTouched")
            showAlbumNameDialog()
        }

        // The first switch calls the view model only after confirmation; the dialog texts and the
        // button label are chosen by isChecked.
        switchViewOne.onTouch = onTouch@{ isChecked ->
            if (isUpdatingViews) return@onTouch
            if (isDisablePending) {
                showSwitchConfirmation(
                    getString(if (isChecked) StringIds.stringLoading else StringIds.stringAlbum),
                    getString(if (isChecked) StringIds.stringSuccess else StringIds.stringProfile),
                    isChecked,
                )
            } else {
                isDisablePending = true
                return@onTouch
            }
        }
        // Switches two to four map isChecked true to the disable call and false to the enable
        // call. They are never flipped here; renderContent flips them when the matching update
        // comes back.
        switchViewTwo.onTouch = onTouch@{ isChecked ->
            if (isUpdatingViews) return@onTouch
            if (isChecked) {
                analyticsUtils.track("zalsaToImageShareOffTouched")
                viewModel.disableShareContent()
            } else {
                analyticsUtils.track("zalsaToImageShareOnTouched")
                viewModel.enableShareContent()
            }
        }
        switchViewThree.onTouch = onTouch@{ isChecked ->
            if (isUpdatingViews) return@onTouch
            if (isChecked) {
                analyticsUtils.track("zalsaToShareAlbumOffTouched")
                viewModel.disableShareAlbum()
            } else {
                analyticsUtils.track("zalsaToShareAlbumOnTouched")
                viewModel.enableShareAlbum()
            }
        }
        switchViewFour.onTouch = onTouch@{ isChecked ->
            if (isUpdatingViews) return@onTouch
            if (isChecked) {
                analyticsUtils.track("zalsaToImageDownloadOffTouched")
                viewModel.disableDownloads()
            } else {
                analyticsUtils.track("zalsaToImageDownloadOnTouched")
                viewModel.enableDownloads()
            }
        }
        albumWebsite.setSafeOnClickListener {
            analyticsUtils.track("zalsaToWeddingWebTouched")
            // The URL editor gets the current album, and its result is handled by
            // albumUrlLauncher.
            startActivityForResult(
                AlbumEditUrlActivity::class.java,
                bundle = Bundle().apply { putParcelable("album", album) },
                launcher = albumUrlLauncher,
            )
        }
        // Both the cover image and the edit button go through the same permission check before the
        // picker opens.
        albumCover.setSafeOnClickListener { checkCoverPermissions() }
        editCover.setSafeOnClickListener { checkCoverPermissions() }
    }

    /**
     * Observes state changes from the ViewModel and updates the UI accordingly.
     */
    private fun ProfileEditContract.observeViewModel() {
        // The progress bar is visible only in the Loading state, so any Content or Error hides it
        // again.
        viewState.observe(this@ZalsaToActivity) { state ->
            viewBinding.progress.visibleOrGone(state is ViewState.Loading)
            when (state) {
                is ViewState.Content -> renderContent(state)
                is ViewState.Error -> renderError(state)
                else -> {}
            }
        }
    }

    /**
     * Switch updates toggle rather than set. For example, with switchViewFour checked, a tap calls
     * disableDownloads; AlbumDownloadsDisabled then flips isChecked from true to false, so each
     * confirmed change inverts its switch exactly once.
     */
    private fun renderContent(content: ViewState.Content) {
        when (val value = content.value) {
            is AlbumSelected -> value.showAlbum()
            is AlbumTitleUpdate -> value.showAlbumUpdated()
            is AlbumCoverPhotoUpdate -> value.showCover()
            is AlbumUnlocked, AlbumLocked -> viewBinding.switchViewOne.isChecked = !viewBinding.switchViewOne.isChecked
            is AlbumDownloadsEnabled, AlbumDownloadsDisabled -> viewBinding.switchViewFour.isChecked = !viewBinding.switchViewFour.isChecked
            is AlbumShareContentEnabled, AlbumShareContentDisabled -> viewBinding.switchViewTwo.isChecked = !viewBinding.switchViewTwo.isChecked
            is AlbumShareAlbumEnabled, AlbumShareAlbumDisabled -> viewBinding.switchViewThree.isChecked = !viewBinding.switchViewThree.isChecked
            else -> { /* nothing */ }
        }
    }

    /**
     * A title failure shows a toast and closes the rename dialog. Media errors with a code, or
     * with a retry, open showBlockAlert; the retry case also passes viewModel.isEnabled.
     * MediaOperationErrorDefault goes to handleUserNotFound, and every other error gets the
     * generic message dialog.
     */
    private fun renderError(viewState: ViewState.Error) {
        when (viewState.error) {
            is AlbumError.AlbumTitleNotUpdated -> {
                viewBinding.toastContainer.showErrorToast(getString(StringIds.stringError))
                dialog?.dismiss()
            }
            is MediaOperationError.MediaOperationErrorWithCode,
            is MediaErrorResponse.MediaErrorWithCode,
            -> showBlockAlert(albumListActivityClass, onboardingActivityClass)
            is MediaOperationError.MediaOperationErrorDefault -> handleUserNotFound(onboardingActivityClass)
            is MediaErrorResponse.MediaErrorWithRetry -> showBlockAlert(
                albumListActivityClass,
                onboardingActivityClass,
                viewModel.isEnabled,
            )
            else -> showMessageResDialog()
        }
    }

    private fun AlbumSelected.showAlbum() {
        this@ZalsaToActivity.album = album
        // Guard is raised before any switch is written and lowered at the end, so
        // setStateWithoutAnimation cannot trigger view model calls.
        isUpdatingViews = true
        album.run {
            viewBinding.switchViewOne.setStateWithoutAnimation(isAlbumValid(valid))
            viewBinding.albumName.text = joinNonEmptyNames(title, name, partnerName)
            // With an empty fullUrl the website label keeps its previous text.
            if (fullUrl.isNotEmpty()) {
                viewBinding.albumWebsite.text = fullUrl
            }
            viewBinding.switchViewFour.setStateWithoutAnimation(downloadPhotos.toBoolean)
            viewBinding.switchViewTwo.setStateWithoutAnimation(sharePhotos.toBoolean)
            viewBinding.switchViewThree.setStateWithoutAnimation(shareAlbum.toBoolean)
            viewBinding.albumCover.loadUrl(image, placeholder = DrawableIds.drawablePlaceholder)
        }
        isUpdatingViews = false
    }

    /**
     * The album is treated as valid only when valid is 0; for example, 1 leaves switchViewOne
     * unchecked.
     */
    private fun isAlbumValid(valid: Int) = valid == 0

    private fun AlbumTitleUpdate.showAlbumUpdated() {
        // The saved-title message is formatted with the new title.
        GPToast.show(viewBinding.toastContainer, GPToastType.Default, getString(StringIds.stringSave).format(title))
        viewBinding.albumName.text = title
        dialog?.dismiss()
    }

    private fun AlbumCoverPhotoUpdate.showCover() {
        // If no bitmap was stored, the cover view stays unchanged.
        coverBitmap?.let { viewBinding.albumCover.setImageBitmap(it) }
    }

    /**
     * Handles the result of the media picker and processes the first selected image.
     */
    private val imagePickerLauncher = observeActivityResult({ result ->
        (result.data?.extras?.getSerializable("selected_items") as? Map<*, *>)?.entries?.iterator()?.run {
            if (hasNext()) {
                manageSelectedImage((next().value as List<*>).first() as Uri)
            }
        }
    })

    /**
     * On a grant, the picker menu opens. On a permanent denial, a dialog offers the app's settings
     * page. On Android 13 and later the image and video media permissions are requested, and on
     * older versions READ_EXTERNAL_STORAGE.
     */
    private val storagePermissionContracts: List<ContractData> = preparePermissionsContract(
        listOf(
            ContractData(
                StoragePermissionTag,
                { showCoverEditMenu() },
                isPermanentDeniedCallback = {
                    buildAlertDialog(
                        message = StringIds.stringPhone,
                        negativeButton = AlertDialogButton(StringIds.stringCancel) { dialog, _ ->
                            dialog.dismiss()
                        },
                        positiveButton = AlertDialogButton(StringIds.stringGoToSettings) { dialog, _ ->
                            openApplicationDetailsSettings()
                            dialog.dismiss()
                        },
                    ).show()
                },
                permissions = if (isTiramisuOrGreater()) {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                    )
                } else {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                },
            ),
        ),
    )

    /**
     * Updates the album url and its path with the values returned by the url editor.
     */
    private val albumUrlLauncher = observeActivityResult({ result ->
        multiLet(
            result.data?.extras?.getString("album_url"),
            result.data?.extras?.getString("album_url_path"),
        ) { (fullUrl, urlPath) ->
            album?.apply {
                this.fullUrl = fullUrl!!
                this.urlPath = urlPath!!
            }
            viewBinding.albumWebsite.text = fullUrl
        }
    })

    /**
     * Compresses and stores the selected cover image.
     * Updates the cover using the view model.
     */
    private fun manageSelectedImage(uri: Uri) {
        // Progress is shown before loading. On success it is hidden later by the next viewState;
        // on a failed write it is hidden by hideLoading.
        viewBinding.progress.visible()
        loadUriInBitmap(uri, { bitmap ->
            lifecycleScope.launch(Dispatchers.Default) {
                // Resizing and JPEG encoding at quality 95 run on Dispatchers.Default. The random
                // UUID file name in cacheDir keeps each pick from overwriting an earlier file.
                val resized = bitmap.resizeToMpx(maxResolutionProvider(), false)
                resized.toFile(File(cacheDir, "${UUID.randomUUID()}.jpg"), Bitmap.CompressFormat.JPEG, 95)?.let {
                    if (it.exists()) {
                        // The bitmap is stored before setPhoto so that it is ready when the cover
                        // update comes back.
                        coverBitmap = resized
                        viewModel.setPhoto(it)
                    } else {
                        hideLoading()
                    }
                } ?: hideLoading()
            }
        })
    }

    /**
     * Called from the Default coroutine, so it switches to Main before touching the view.
     */
    private suspend fun hideLoading() {
        withContext(Dispatchers.Main) {
            viewBinding.progress.gone()
        }
    }

    /**
     * Shows the cover photo edit menu to the user.
     */
    private fun showCoverEditMenu() {
        // Single-item picker without the camera, with videos shown. It passes the view model's
        // email and name as albumCode and phoneId, and its result goes to imagePickerLauncher.
        launchPicker(
            this,
            PickerLauncher.PickerConfig(
                folderTitle = getString(StringIds.stringLogout),
                noItemsMessage = getString(StringIds.stringAddress),
                limit = 1,
                showCamera = false,
                showVideos = true,
                albumCode = viewModel.email,
                phoneId = viewModel.name,
            ),
            imagePickerLauncher,
            mediaPickerActivityClass,
        )
    }

    private fun showAlbumNameDialog() {
        // The dialog is inflated without a parent and prefilled with the current title. An empty
        // input is ignored, and the dialog is stored so that result handlers can dismiss it.
        val view = layoutInflater.inflate(LayoutIds.layoutHeader, null)
        val input = view.findViewById<GPEditText>(ViewIds.viewSearch)
        input?.setText(viewBinding.albumName.text.toString())
        AlertDialog.Builder(this).apply {
            setView(view)
            setNegativeButton(StringIds.stringCancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            setPositiveButton(StringIds.stringDelete) { _, _ ->
                if (input != null && input.text.isNotEmpty()) {
                    analyticsUtils.track("zalsaToTitleChanged")
                    viewModel.setName(input.text.toString())
                }
            }
            dialog = show()
        }
    }

    /**
     * Checks or requests storage permission for cover editing.
     * Proceeds or requests as needed.
     */
    private fun checkCoverPermissions() {
        // Tracks the tap, then lets checkPermissions match StoragePermissionTag to its contract,
        // which grants into showCoverEditMenu or requests access.
        analyticsUtils.track("albumCoverEditEditTouched")
        checkPermissions(StoragePermissionTag)
    }

    /**
     * Returns the prepared permission contracts.
     */
    override val permissionContracts: List<ContractData>
        get() = storagePermissionContracts

    /** Dialog confirmation for toggling a setting. */
    private fun showSwitchConfirmation(
        left: String,
        right: String,
        isChecked: Boolean,
    ) {
        // The confirm label follows isChecked. Because the dialog is not cancelable, only its
        // buttons can close it.
        val sectionText = if (isChecked) StringIds.stringEmpty else StringIds.stringVideo
        buildAlertDialog(
            left,
            right,
            cancelable = false,
            positiveButton = AlertDialogButton(sectionText) { dialog, _ ->
                onDisableConfirmed(dialog, isChecked)
            },
            negativeButton = AlertDialogButton(StringIds.stringCancel) { dialog, _ ->
                onDisableCancelled(dialog)
            },
        ).show()
    }

    private fun onDisableConfirmed(dialog: DialogInterface, isChecked: Boolean) {
        // A checked switch confirms through submit and an unchecked one through saveChanges; the
        // switch itself is flipped later by renderContent.
        if (isChecked) {
            analyticsUtils.track("zalsaToDisabledOnTouched")
            viewModel.submit()
        } else {
            analyticsUtils.track("zalsaToDisabledOffTouched")
            viewModel.saveChanges()
        }
        dialog.dismiss()
    }

    private fun onDisableCancelled(dialog: DialogInterface) {
        // Clearing the flag makes the next switchViewOne touch skip the confirmation once.
        isDisablePending = false
        dialog.dismiss()
    }
}
