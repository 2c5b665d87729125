/*
 * Shows a user's profile (name, email and avatar) and lets it be edited. onCreate inflates the
 * binding, wires the toolbar and views, starts observing the view model's viewState and only then
 * asks for a profile refresh, so the first state it emits is seen. The avatar changes in three
 * steps: the picker result opens the crop screen, the crop result updates the avatar view, and the
 * cropped file is uploaded. The save menu item checks the network and validates the fields, then
 * either closes unchanged or sends the new values to the view model. While loading, the scroll
 * view and toolbar menu are locked, and content events fill the fields or return the user to the
 * caller as the activity result.
 */
package com.lorlera.android.feature.user.presentation.activities

import android.app.Activity
import android.content.res.ColorStateList
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.helpers.leadingPrefixOrFirstChar
import app.helpers.showMessageResDialog
import app.navigation.SessionNavigator
import app.toolbar.ToolbarHost
import app.ui.makeSnackbar
import binding.ProfileBinding
import changepassword.EditProfileViewModelImpl
import changepassword.ProfileViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.core.ui.R as pR
import com.lorlera.android.core.ui.activity.CropImageActivity
import com.lorlera.android.core.ui.views.AvatarView
import com.lorlera.android.feature.user.R
import user.state.UserError
import user.state.ProfileEvent
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableMenu
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.getPath
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.capitalize
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import media.MediaErrorResponse
import media.MediaOperationError
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.io.File

/**
 * Through its interfaces it supplies the app bar layout and isExpanded to ToolbarHost, the
 * lockable views and menu to LockableComponents, and the logOut action to SessionNavigator.
 */
class EditProfileActivity :
    AppCompatActivity(),
    ToolbarHost,
    SessionNavigator,
    LockableComponents {

    /**
     * Assigned in onCreate; the lazy properties and launcher callbacks read it, so none of them
     * may run before onCreate.
     */
    private lateinit var viewBinding: ProfileBinding

    /**
     * Typed as the ProfileViewModel interface but created by Koin as EditProfileViewModelImpl.
     */
    private val viewModel: ProfileViewModel by viewModel<EditProfileViewModelImpl>()

    private val analyticsUtils: AnalyticsUtils by inject()

    /**
     * The concrete activity classes come from Koin by name qualifier, so this screen starts them
     * without naming them; a missing definition fails on first access.
     */
    private val cameraActivityClass: Class<out Activity> by inject(named("cameraActivity"))
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))
    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))

    /**
     * Reads the chosen image Uri from the result extras; if there is none, nothing happens.
     * Otherwise the Uri's string form goes to CropImageActivity, whose result is handled by
     * cropImageLauncher.
     */
    private val imagePickerLauncher = observeActivityResult({ result ->
        val imageUri = result.data?.extras?.getParcelable<Uri?>("BUNDLE_RESULT_IMAGE_URI")
        imageUri?.let { uri ->
            val bundle = Bundle().apply {
                putString("image_uri", uri.toString())
            }
            startActivityForResult(
                CropImageActivity::class.java,
                null,
                bundle,
                cropImageLauncher,
            )
        }
    })

    /**
     * The avatar view is updated even when cropUri is null; applyAvatar then falls back to a
     * letter derived from the name field and the colour passed in the intent.
     */
    private val cropImageLauncher = observeActivityResult({ result ->
        val cropUri = result.data?.extras?.getString("result_uri")
        val avatarView = viewBinding.userImage
        avatarView.applyAvatar(
            url = cropUri,
            letter = viewBinding.inputTwo.text?.leadingPrefixOrFirstChar() ?: "",
            color = avatarColor,
        )
        if (!cropUri.isNullOrEmpty()) {
            val uri = Uri.parse(cropUri)
            // Upload needs a real file path, so a Uri that cannot be resolved to one updates the
            // view but is never uploaded.
            val path = uri.getPath(this)
            if (path != null) {
                val file = File(path)
                viewModel.uploadAvatar(file)
            }
        }
    })

    /**
     * Initial avatar values come from the starting intent's extras; these three are read once, on
     * first access.
     */
    private val avatarUrl: String? by lazy { getIntent()?.extras?.getString("avatar_url") }
    private val avatarLetter: String by lazy {
        getIntent()?.extras?.getString("avatar_letter").orEmpty()
    }
    private val avatarColor: Int by lazy {
        // getInt yields 0 for a missing key, and the elvis also gives 0 when there are no extras
        // at all.
        getIntent()?.extras?.getInt("avatar_color") ?: 0
    }

    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBarLayout }
    /**
     * Built once on first access, so it holds the scroll view and the toolbar menu items present
     * at that moment; items added to the menu later are not locked.
     */
    override val lockableItems: List<LockableItem> by lazy {
        with(viewBinding) {
            buildList<LockableItem> {
                add(LockableView(scrollView))
                toolbar.menu?.let { menu ->
                    add(LockableMenu(menu.children))
                }
            }
        }
    }

    override val isExpanded: Boolean = true

    /**
     * Records the same cancel event as the toolbar's navigation button before the default back
     * handling.
     */
    override fun onBackPressed() {
        analyticsUtils.track("profileSettingsCancelTouched")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ProfileBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        bindViews(viewBinding)
        observeViewModel(viewModel)

        // Its outcome arrives through viewState as EditProfileInfoReceived or UserReceived, which
        // handleContentState processes.
        viewModel.refreshProfile()

        analyticsUtils.track("userProfileSettingsOpened")
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        // Navigation records a cancel and finishes without setting a result here; a result set
        // earlier by a UserReceived event still reaches the caller.
        configureToolbar(
            toolbar,
            getString(R.string.title),
            navigationAction = {
                analyticsUtils.track("profileSettingsCancelTouched")
                finish()
            },
        )
        toolbar.setOnMenuItemClickListener { handleMenuItem(it) }
    }

    /**
     * Returns true only for the edit-profile item, so any other item falls through to default
     * handling.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_edit_profile) {
            hideKeyboard()

            val binding = viewBinding
            val root = binding.root
            val context = root.context
            // NetworkManager is fetched from Koin through the root view's context; if that context
            // is not an Activity, this is null and the offline branch runs.
            val networkManager = (context as? Activity)?.get<NetworkManager>()
            if (networkManager != null && networkManager.isInternetAvailable()) {
                if (validateInputs(binding)) {
                    val profileInfo = viewModel.profileInfo
                    if (profileInfo != null) {
                        // If both fields still equal the loaded profile, for example name "Ann"
                        // and email unchanged, the screen closes without asking the view model to
                        // save.
                        if ((binding.inputTwo.text == profileInfo.name) &&
                            (binding.inputOne.text == profileInfo.email)
                        ) {
                            finish()
                        } else {
                            saveProfile(
                                binding.inputTwo.text.orEmpty(),
                                binding.inputOne.text.orEmpty(),
                            )
                        }
                    } else {
                        // With no loaded profile to compare against, the current values are always
                        // sent.
                        saveProfile(binding.inputTwo.text.orEmpty(), binding.inputOne.text.orEmpty())
                    }
                }
            } else {
                val message = root.resources.getString(pR.string.no_internet_connection)
                root.makeSnackbar(
                    message,
                    pR.color.snackbar_text,
                    pR.color.snackbar_background,
                    pR.drawable.ic_snackbar,
                )?.show()
                // Offline, the snackbar is shown and the screen closes at once, so any edits are
                // dropped.
                finish()
            }
            return true
        }
        return false
    }

    private fun saveProfile(name: String, email: String) {
        analyticsUtils.track("profileSettingsSaveTouched")
        // The outcome returns through viewState: success as UserUpdated and failure as an Error
        // state.
        viewModel.updateField(name, email)
    }

    private fun AvatarView.applyAvatar(
        url: String?,
        letter: String,
        color: Int,
    ) {
        // A non-empty url wins. Otherwise the letter and colour are set, and imageUrl is left as
        // it was.
        if (!url.isNullOrEmpty()) {
            imageUrl = url
        } else {
            this.letter = letter
            this.color = ColorStateList.valueOf(color)
        }
    }

    /**
     * Returns an empty string when the view model has no avatar url.
     */
    private fun getLocalizedAvatarUrl(): String {
        return viewModel.avatarUrl?.let { url ->
            viewModel.getLocalizedString(url)
        }.orEmpty()
    }

    private fun launchAvatarPicker() {
        analyticsUtils.track("profileSettingsChangeAvatarTouched")
        val cameraActivity = cameraActivityClass
        val bundle = Bundle().apply {
            // Asks the picker to offer the camera and to allow one image; the result goes to
            // imagePickerLauncher.
            putBoolean("BUNDLE_TAKE_PHOTO_WITH_CAMERA_REQUEST", true)
            putInt("BUNDLE_IMAGE_PICKER_LIMIT", 1)
        }
        startActivityForResult(cameraActivity, null, bundle, imagePickerLauncher)
    }

    private fun bindViews(binding: ProfileBinding) {
        with(binding) {
            val toolbar: MaterialToolbar = toolbar
            setupToolbar(toolbar)

            val avatarView: AvatarView = userImage
            avatarView.applyAvatar(avatarUrl, avatarLetter, avatarColor)
            avatarView.setSafeOnClickListener { launchAvatarPicker() }

            // Still shown, but a touch does not focus it for typing.
            inputThree.inputView.isFocusableInTouchMode = false

            changeAvatar.setSafeOnClickListener { launchAvatarPicker() }
            changePassword.setSafeOnClickListener {
                analyticsUtils.track("profileSettingsChangePasswordTouched")
                startActivity(ChangePasswordActivity::class.java)
            }
            unsubscribe.setSafeOnClickListener {
                val imageQuality = getString(R.string.image_quality)
                // The dialog appears only when the view model has an avatar url; with none, the
                // click does nothing.
                viewModel.avatarUrl?.let { value ->
                    buildAlertDialog(
                        title = getString(R.string.settings_avatar_header),
                        message = getString(
                            R.string.settings_avatar_size,
                            imageQuality,
                            viewModel.formatValue(value).capitalize,
                        ),
                        negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        },
                        positiveButton = AlertDialogButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            // The confirm button opens the localized avatar url with whatever app
                            // handles ACTION_VIEW for it.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(getLocalizedAvatarUrl()),
                            )
                            startActivity(intent)
                        },
                    ).show()
                }
            }
        }
    }

    private fun observeViewModel(viewModel: ProfileViewModel) {
        // Every state updates the spinner and the locks: views are unlocked exactly when the state
        // is not Loading.
        viewModel.viewState.observe(this) { viewState ->
            val isLoading = viewState is ViewState.Loading

            viewBinding.loading.visibleOrGone(isLoading)
            lockOrUnlockViews(!isLoading)

            when (viewState) {
                is ViewState.Content -> handleContentState(viewState)
                is ViewState.Error -> {
                    when (val error = viewState.error) {
                        is UserError.UserAlreadyExists -> {
                            // A duplicate email is shown as a field error on the email input, not
                            // as a dialog.
                            viewBinding.inputOne.setError(getString(R.string.settings_email_exists))
                        }
                        is MediaOperationError.MediaOperationErrorWithCode,
                        is MediaErrorResponse.MediaErrorWithCode -> {
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass,
                            )
                        }
                        is MediaOperationError.MediaOperationErrorDefault -> {
                            handleUserNotFound(
                                onboardingActivityClass,
                            )
                        }
                        is MediaErrorResponse.MediaErrorWithRetry -> {
                            // Same alert as the coded media errors, but it also receives the view
                            // model's isLoading value.
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass,
                                viewModel.isLoading,
                            )
                        }
                        else -> {
                            // Any error not matched above falls back to a generic profile update
                            // dialog.
                            showMessageResDialog(
                                messageRes = R.string.profile_update_error,
                            )
                        }
                    }
                }
                else -> { }
            }
        }
    }

    private fun validateInputs(binding: ProfileBinding): Boolean {
        binding.apply {
            // The email is checked first, so at most one field error shows at a time.
            return when {
                // Only the first failing rule sets an error and returns false; both rules must
                // pass to return true.
                inputOne.text?.isEmail() == false -> {
                    inputOne.setError(getString(R.string.settings_email_invalid))
                    false
                }
                inputTwo.text?.isEmpty() == true -> {
                    inputTwo.setError(getString(R.string.settings_empty_field))
                    false
                }
                else -> true
            }
        }
    }

    private fun handleContentState(viewState: ViewState.Content) {
        when (val event = viewState.value) {
            is ProfileEvent.UserUpdated -> {
                val user = event.user
                val intent = Intent().apply {
                    putExtra("user_id", user.id)
                    putExtra("user_name", user.name)
                    putExtra("avatar_url", user.urlSmall)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            is ProfileEvent.EditProfileInfoReceived -> {
                fillProfileFields(event)
            }
            is ProfileEvent.UserReceived -> {
                val user = event.user
                val intent = Intent().apply {
                    putExtra("user_id", user.id)
                    putExtra("user_name", user.name)
                    putExtra("avatar_url", user.urlSmall)
                }
                setResult(Activity.RESULT_OK, intent)
            }
            else -> { }
        }
    }

    private fun fillProfileFields(event: ProfileEvent.EditProfileInfoReceived) {
        // The fields are filled from the view model's cached profile; if it is null, they are left
        // unchanged.
        viewModel.profileInfo?.let { profile ->
            viewBinding.apply {
                inputTwo.setText(profile.name)
                inputOne.setText(profile.email)
            }
        }
    }

    override fun logOut() {
        // Logging out is handed to the view model's dismiss.
        viewModel.dismiss()
    }
}
