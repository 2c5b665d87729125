/*
 * Drives a settings screen with three notification switches, store and legal links, language
 * change, an album list and logout. setupViews wires the views once, and user actions go to the
 * view model. Its viewState LiveData comes back through observeViewModel, which binds saved
 * settings, sends a closed session to onboarding and maps errors to dialogs. The touchedSwitch and
 * isUpdating fields are the state shared between the switch callbacks and that observer. onCreate
 * must assign viewBinding before setupViews and observeViewModel run, and the language receiver it
 * registers is unregistered in onDestroy.
 */
package com.lorlera.android.feature.user.presentation.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import binding.SettingsBinding
import changepassword.CountryPickerViewModel
import changepassword.ProfileSettingsViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.core.ui.views.TextSwitchView
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.isAppInstalled
import com.bravatec.android.lib.android.extensions.openApp
import com.bravatec.android.lib.android.extensions.openPlayStore
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.helpers.openWebsite
import app.helpers.showMessageResDialog
import app.language2.LanguageAware
import media.MediaErrorResponse
import media.MediaOperationError
import app.navigation.SessionNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import profile.ProfileStrings
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import user.state.ProfileEvent
import app.toolbar.ToolbarHost
import app.ui.joinNonEmptyNames
import app.ui.makeSnackbar
import app.ui.showToast

class ProfileSettingsActivity : AppCompatActivity(), ToolbarHost, SessionNavigator, LanguageAware {
    private val viewModel: CountryPickerViewModel by viewModel<ProfileSettingsViewModelImpl>()
    private lateinit var viewBinding: SettingsBinding
    private val expanded = true
    /**
     * Lazy, so reading it before onCreate assigns the lateinit viewBinding would throw.
     */
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBarLayout }
    /**
     * expanded is never reassigned, so this always reports true.
     */
    override val isExpanded get() = expanded

    /**
     * Built when the Activity is constructed, but registered only at the end of onCreate and
     * unregistered in onDestroy.
     */
    override val languageReceiver: BroadcastReceiver = createRecreateReceiver()

    /**
     * SessionNavigator's logout goes to viewModel.dismiss(), while the logout button's confirm
     * action further down calls reloadCountries.
     */
    override fun logOut() {
        viewModel.dismiss()
    }

    /**
     * The target Activity classes are resolved from Koin by qualifier, so this screen names none
     * of them directly.
     */
    private val onboardingActivity: Class<out Activity> by inject(named("onboardingActivity"))
    private val albumListActivity: Class<out Activity> by inject(named("albumListActivity"))
    private val changeLanguageActivity: Class<out Activity> by inject(named("changeLanguageActivity"))
    private val analyticsUtils: AnalyticsUtils by inject()

    /**
     * True only while bindProfileSettings writes saved values into the switches, and onTouch
     * callbacks seen in that window skip applyFilters.
     */
    private var isUpdating = false
    /**
     * Only the most recently touched switch is kept, so a NotificationUpdated event flips just
     * that one; if it is still null, nothing is flipped.
     */
    private var touchedSwitch: TextSwitchView? = null

    /**
     * An empty appPackage on the current country does nothing. Otherwise the app is opened if it
     * is installed, or else its Play Store page is opened.
     */
    private fun openAppOrStore() {
        val pkg = viewModel.country.appPackage
        if (pkg.isNotEmpty()) {
            if (isAppInstalled(pkg)) openApp(pkg)
            else openPlayStore(pkg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before inflation, so whatever it applies to this Activity is in place before the
        // views are created and setupViews reads strings.
        applyLanguageTo()
        // Must be assigned here, before setupViews, observeViewModel or the lazy appBarLayout
        // touch it.
        viewBinding = SettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupViews(viewBinding)
        observeViewModel(viewModel)
        viewModel.clearSelection()
        registerLanguageReceiver()
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        configureToolbar(toolbar, getString(ProfileStrings.title), { finish() })
    }

    private fun setupViews(binding: SettingsBinding) {
        setupToolbar(binding.toolbar)

        // Each switch records itself as touchedSwitch, even during an update, then sends all three
        // flags. The touched switch is sent as the negation of the callback argument and the other
        // two as their current isChecked, so switchTwo called with true sends false,
        // switchOne.isChecked, switchThree.isChecked.
        binding.switchTwo.onTouch = {
            touchedSwitch = binding.switchTwo
            if (!isUpdating) viewModel.applyFilters(!it, binding.switchOne.isChecked, binding.switchThree.isChecked)
        }
        binding.switchOne.onTouch = {
            touchedSwitch = binding.switchOne
            if (!isUpdating) viewModel.applyFilters(binding.switchTwo.isChecked, !it, binding.switchThree.isChecked)
        }
        binding.switchThree.onTouch = {
            touchedSwitch = binding.switchThree
            if (!isUpdating) viewModel.applyFilters(binding.switchTwo.isChecked, binding.switchOne.isChecked, !it)
        }

        val appName = getString(ProfileStrings.appName)
        // The label is the rateApp format string filled with the app name.
        binding.textEight.text = getString(ProfileStrings.rateApp, appName)

        binding.textEight.setSafeOnClickListener {
            // If the view's context is not an Activity, the safe cast yields null and the
            // comparison with true fails. The no-connection snackbar then shows, just as when
            // offline. The same check guards every other online-only entry below.
            if ((it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                analyticsUtils.track("menuRateAppTouched")
                // Opens the store page for this app's own package.
                openPlayStore(packageName)
            } else {
                val msg = it.resources.getString(PluralResIds.noConnection)
                it.makeSnackbar(msg, ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon).show()
            }
        }

        // Change language and organizer run without a connectivity check.
        binding.changeLanguage.setSafeOnClickListener {
            analyticsUtils.track("menuChangeLanguageTouched")
            startActivity(changeLanguageActivity)
        }

        binding.organizer.setSafeOnClickListener {
            analyticsUtils.track("menuOrganizerTouched")
            openAppOrStore()
        }

        binding.legalConditions.setSafeOnClickListener {
            if ((it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                analyticsUtils.track("menuTermsOfUseTouched")
                openWebsite(viewModel.country.conditionsOfUseUrl)
            } else {
                it.makeSnackbar(it.resources.getString(PluralResIds.noConnection), ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon).show()
            }
        }

        binding.privacity.setSafeOnClickListener {
            if ((it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                analyticsUtils.track("menuPrivacyPolicyTouched")
                openWebsite(viewModel.country.privacyPolicy)
            } else {
                it.makeSnackbar(it.resources.getString(PluralResIds.noConnection), ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon).show()
            }
        }

        // Visibility is decided once, from the country held at setup, and an empty legalHubUrl
        // hides the entry; textNine below works the same way with transparencyHubUrl.
        binding.textFive.visibleOrGone(viewModel.country.legalHubUrl.isNotEmpty())
        binding.textFive.setSafeOnClickListener {
            if ((it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                openWebsite(viewModel.country.legalHubUrl)
            } else {
                it.makeSnackbar(it.resources.getString(PluralResIds.noConnection), ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon).show()
            }
        }

        binding.textNine.visibleOrGone(viewModel.country.transparencyHubUrl.isNotEmpty())
        binding.textNine.setSafeOnClickListener {
            if ((it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                openWebsite(viewModel.country.transparencyHubUrl)
            } else {
                it.makeSnackbar(it.resources.getString(PluralResIds.noConnection), ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon).show()
            }
        }

        binding.logout.setSafeOnClickListener {
            if ((it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                analyticsUtils.track("menuCloseSessionTouched")
                // The dialog is not cancelable, so it closes only through one of its two buttons.
                // Only the positive button calls the view model.
                buildAlertDialog(
                    message = getString(ProfileStrings.logoutMessage),
                    cancelable = false,
                    positiveButton = AlertDialogButton(ProfileStrings.logout) { dialog, _ ->
                        viewModel.reloadCountries()
                        dialog.dismiss()
                    },
                    negativeButton = AlertDialogButton(ProfileStrings.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                ).show()
            } else {
                it.makeSnackbar(it.resources.getString(PluralResIds.noConnection), ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon).show()
            }
        }

        binding.albumContainer.setSafeOnClickListener {
            if ((it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                analyticsUtils.track("menuMyAlbumTouched")
                startActivity(albumListActivity)
            } else {
                it.makeSnackbar(it.resources.getString(PluralResIds.noConnection), ColorResIds.snackbarText, ColorResIds.snackbarBackground, MipmapResIds.snackbarIcon).show()
            }
        }
    }

    /**
     * Likes go to switchTwo, comments to switchOne and photos to switchThree, the same order in
     * which setupViews passes the switches to applyFilters.
     */
    private fun bindProfileSettings(event: ProfileEvent.ProfileSettingsSaved) {
        // Raised first so that switch callbacks fired while the values are written do not send
        // applyFilters back to the view model.
        isUpdating = true
        viewBinding.run {
            event.settings.run {
                switchTwo.setStateWithoutAnimation(this.isLikesNotificationEnabled)
                switchOne.setStateWithoutAnimation(this.isCommentsNotificationEnabled)
                switchThree.setStateWithoutAnimation(this.isPhotosNotificationEnabled)
                titleText.setText(joinNonEmptyNames(event.note, this.name, ""))
            }
        }
        isUpdating = false
    }

    private fun onSessionClosed(event: ProfileEvent.SessionClosed) {
        // Starts onboarding with clearTask set, once the view model reports that the session is
        // closed.
        startActivity(onboardingActivity, clearTask = true)
    }

    private fun observeViewModel(vm: CountryPickerViewModel) {
        vm.run {
            viewState.observe(this@ProfileSettingsActivity) {
                // The progress view shows for Loading and hides for every other state, before the
                // state is dispatched.
                viewBinding.loading.visibleOrGone(it is ViewState.Loading)
                when (it) {
                    is ViewState.Content -> {
                        val data = it.value
                        when (data) {
                            is ProfileEvent.ProfileSettingsSaved -> {
                                bindProfileSettings(data)
                            }
                            is ProfileEvent.SessionClosed -> {
                                onSessionClosed(data)
                            }
                            is ProfileEvent.NotificationUpdated -> {
                                // Shows the saved change on the switch the user touched last
                                touchedSwitch?.let { it.isChecked = !it.isChecked }
                                // The notificationsError text is shown as a toast in
                                // toastContainer every time this event arrives, after the switch
                                // flip.
                                val message = getString(ProfileStrings.notificationsError)
                                showToast(message, viewBinding.toastContainer)
                            }
                        }
                    }
                    is ViewState.Error -> {
                        // Both coded error types get the same block alert, and the retry variant
                        // also passes viewModel.isLoading. The default operation error goes to
                        // handleUserNotFound, and any other error gets a generic message dialog.
                        when (it.error) {
                            is MediaOperationError.MediaOperationErrorWithCode,
                            is MediaErrorResponse.MediaErrorWithCode -> {
                                showBlockAlert(albumListActivity, onboardingActivity)
                            }
                            is MediaOperationError.MediaOperationErrorDefault -> {
                                handleUserNotFound(onboardingActivity)
                            }
                            is MediaErrorResponse.MediaErrorWithRetry -> {
                                showBlockAlert(albumListActivity, onboardingActivity, viewModel.isLoading)
                            }
                            else -> {
                                showMessageResDialog()
                            }
                        }
                    }
                    else -> { /* Loading - do nothing */ }
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy(), matching the registration at the end of onCreate.
        unregisterLanguageReceiver()
        super.onDestroy()
    }
}
