/*
 * Lets the user set a new password, either as a plain change or as a reset reached through a deep
 * link whose extras carry an access code and a country code. onCreate wires the save button and
 * subscribes to the view model's state. A save that passes the network and field checks shows a
 * loading dialog and hands the password and deep-link codes to the view model. The observer then
 * either returns the resulting session to the caller and finishes, or dismisses the dialog and
 * routes the error to a block alert, a user-not-found handler or a generic message.
 */
package com.lorlera.android.feature.user.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.helpers.createTitledAlertDialog
import app.helpers.showMessageDialog
import app.helpers.showMessageResDialog
import app.navigation.SessionNavigator
import app.toolbar.ToolbarHost
import binding.EditFieldsBinding
import changepassword.ViewModelContract
import changepassword.ChangePasswordViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.feature.user.R
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.lightStatusBar
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import media.MediaErrorResponse
import media.MediaOperationError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import user.state.AuthResult
import validation.PasswordRules

class ChangePasswordActivity : AppCompatActivity(), SessionNavigator, ToolbarHost {

    private lateinit var viewBinding: EditFieldsBinding
    private val viewModel: ViewModelContract by viewModel<ChangePasswordViewModelImpl>()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val networkManager: NetworkManager by inject()
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))
    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))
    private val loadingDialog by lazy { createTitledAlertDialog(R.string.loadingMessage) }
    /**
     * Fixed at true and exposed through isExpanded, so the toolbar host always sees this screen as
     * expanded.
     */
    private val expanded = true
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBar }

    private val deepLinkAccessCode: String? by lazy {
        intent?.extras?.getString("DEEP_LINK_AC")
    }

    private val deepLinkCountryCode: String? by lazy {
        intent?.extras?.getString("DEEP_LINK_COUNTRY_CODE")
    }

    /**
     * Any non-null access code extra marks the reset flow; in this class that choice only picks
     * which analytics event names are sent.
     */
    private val isPasswordResetFlow: Boolean by lazy { deepLinkAccessCode != null }

    override val isExpanded: Boolean
        get() = expanded

    override fun logOut() {
        viewModel.dismiss()
    }

    /**
     * Fills the two numeric placeholders of the passwordRequirements string with 8 and 48.
     */
    private fun getPasswordRequirementsMessage(): String {
        return String.format(
            getString(R.string.passwordRequirements),
            8,
            48
        )
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        configureToolbar(toolbar, getString(R.string.changePasswordTitle), {
            onBackPressed()
        })
    }

    /**
     * Reached only with an Authenticated result, from the Content branch of the observer.
     */
    private fun finishWithSession(authResult: AuthResult.Authenticated) {
        // When the flag is set, the view model is dismissed and the onboarding activity is started
        // before the result is returned; otherwise only the result below is sent.
        if (authResult.authenticated) {
            logOut()
            startActivity(onboardingActivityClass, null, null, true)
        }

        // Reuses the launching intent when there is one, so its original extras, including the
        // access code, go back with the three added here.
        val returnIntent = intent ?: Intent()
        returnIntent.putExtra("DEEP_LINK_USER_SESSION", authResult.entity)
        returnIntent.putExtra("DEEP_LINK_COUNTRY_CODE", deepLinkCountryCode)
        returnIntent.putExtra("IS_RESET_PASSWORD_FLOW", true)

        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun setupViews(binding: EditFieldsBinding) {
        lightStatusBar()
        setupToolbar(binding.toolbar)
        binding.run {
            // Keyboard and analytics come first, so a tap is tracked even when the network or the
            // fields then stop the save.
            saveButton.setSafeOnClickListener {
                hideKeyboard()
                analyticsUtils.track(
                    if (isPasswordResetFlow) "PassReset_SaveTouched"
                    else "passwordChangeSaveTouched"
                )

                if (networkManager.isInternetAvailable()) {
                    // validatePasswords shows its own dialog on failure, so nothing else is needed
                    // here.
                    if (validatePasswords(binding)) {
                        // A null first field sends nothing and shows no dialog; the loading dialog
                        // opens only when a request is actually made.
                        this.firstInput.text?.let {
                            loadingDialog.show()
                            viewModel.showMessage(
                                newPassword = it,
                                accessCode = deepLinkAccessCode,
                                countryCode = deepLinkCountryCode
                            )
                        }
                    }
                } else {
                    showMessageResDialog(R.string.networkError)
                }
            }
        }
    }

    private fun observeViewModel(viewModel: ViewModelContract) {
        // Content states whose value is not Authenticated fall through silently, as do all
        // non-Content, non-Error states.
        viewModel.viewState.observe(this, { state ->
            when (state) {
                is ViewState.Content -> {
                    (state.value as? AuthResult.Authenticated)?.run {
                        finishWithSession(this)
                    }
                }
                is ViewState.Error -> {
                    loadingDialog.dismiss()
                    // Coded media errors lead to the block alert, the default operation error to
                    // the user-not-found path, and the retry error to the block alert with the
                    // view model's loading state passed along.
                    when(state.error) {
                        is MediaOperationError.MediaOperationErrorWithCode, is MediaErrorResponse.MediaErrorWithCode -> showBlockAlert(
                            albumListActivityClass,
                            onboardingActivityClass
                        )
                        is MediaOperationError.MediaOperationErrorDefault -> handleUserNotFound(
                            onboardingActivityClass
                        )
                        is MediaErrorResponse.MediaErrorWithRetry -> showBlockAlert(
                            albumListActivityClass,
                            onboardingActivityClass,
                            this@ChangePasswordActivity.viewModel.isLoading
                        )
                        else -> showMessageResDialog(R.string.genericError)
                    }
                }
                else -> {
                    // Ignored
                }
            }
        })
    }

    private fun validatePasswords(binding: EditFieldsBinding): Boolean {
        return when {
            // The mismatch check runs first, so the requirements message only appears once both
            // fields agree.
            binding.secondInput.text != binding.firstInput.text -> {
                showMessageResDialog(R.string.passwordsMismatch)
                false
            }
            // Each field is checked against the shared password rules, and either failing shows
            // the filled requirements text.
            !PasswordRules.validator.isValid(binding.firstInput.text) ||
            !PasswordRules.validator.isValid(binding.secondInput.text) -> {
                showMessageDialog(getPasswordRequirementsMessage())
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * The event name depends on the flow, and the keyboard is hidden before the default back
     * handling; the toolbar's navigation action also routes through here.
     */
    override fun onBackPressed() {
        analyticsUtils.track(
            if (isPasswordResetFlow) "PassReset_back"
            else "passwordChangeCancelTouched"
        )
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = EditFieldsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupViews(viewBinding)
        observeViewModel(viewModel)
        // Tracked after the views and observer are set up, with the name chosen by whether the
        // deep link carried an access code.
        analyticsUtils.track(
            if (isPasswordResetFlow) "PassReset_opened"
            else "passwordChangeOpened"
        )
    }
}
