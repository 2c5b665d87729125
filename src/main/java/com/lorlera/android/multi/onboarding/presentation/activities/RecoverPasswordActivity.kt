/*
 * A password recovery screen where the user enters an email that is checked as they type and again
 * when they tap the recover button or the keyboard done action. A valid address opens a confirm
 * dialog, and its positive button sends the text and the album code from the launching intent to
 * the view model. The view state is observed from onCreate: each emission while not finishing
 * first dismisses the loading dialog, then a verifying outcome reopens it, a success outcome shows
 * a confirmation and an error shows a message dialog. viewBinding is assigned in onCreate and must
 * exist before appBarLayout, onRecoverTouched or onPause read it.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.album.model.AccountOutcome
import databinding.RecoverPasswordBinding
import app.helpers.createTitledAlertDialog
import app.helpers.setToggleIcon
import app.onboarding.RecoverPasswordViewModelImpl
import app.onboarding.UserNameView
import app.toolbar.ToolbarHost
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.viewids.StringIds
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecoverPasswordActivity : AppCompatActivity(), ToolbarHost {

    private val viewModel: UserNameView by viewModel<RecoverPasswordViewModelImpl>()
    private lateinit var viewBinding: RecoverPasswordBinding
    private val analytics: AnalyticsUtils by inject()
    override val isExpanded: Boolean = true
    override val appBarLayout: AppBarLayout by lazy {
        viewBinding.appBarLayout
    }

    /**
     * Built on first use and then reused, so the show and dismiss calls across emissions act on
     * the same dialog instance.
     */
    private val loadingDialog: AlertDialog by lazy {
        createTitledAlertDialog(StringIds.loadingMessage)
    }

    /**
     * Empty when the intent has no extras or no string under ALBUM_CODE_KEY, and the empty value
     * is still sent with the request.
     */
    private val albumCode: String by lazy {
        intent.extras?.getString(ALBUM_CODE_KEY).orEmpty()
    }

    private fun showError(error: Throwable) {
        // NoInternet gets its own message, and any other throwable falls back to the generic one.
        val message = when (error) {
            is NoInternet -> StringIds.noInternetError
            else -> StringIds.genericError
        }
        buildAlertDialog(
            message = message,
            cancelable = false,
            positiveButton = AlertDialogButton(StringIds.okButton) { dialog, which ->
                dismissNoInternetDialog(dialog, which)
            }
        ).show()
    }

    private fun onConfirmRecovery(emailInput: GPEditText, alertDialog: DialogInterface, which: Int) {
        // When the field text is null the dialog stays open and nothing is sent.
        emailInput.text?.let {
            alertDialog.dismiss()
            viewModel.onUserNameChanged(userName = it, albumCode)
        }
    }

    private fun dismissRecoveryDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismissNoInternetDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismissErrorDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * VerifyingAccount shows the loading dialog, which the next emission dismisses before handling
     * its own state.
     */
    private fun handleResult(outcome: AccountOutcome) {
        when (outcome) {
            is AccountOutcome.Success -> {
                buildAlertDialog(
                    title = StringIds.recoverConfirmTitle,
                    message = StringIds.recoverConfirmMessage,
                    cancelable = false,
                    positiveButton = AlertDialogButton(StringIds.okButton) { dialog, which ->
                        dismissErrorDialog(dialog, which)
                    }
                ).show()
            }

            is AccountOutcome.VerifyingAccount -> loadingDialog.show()
        }
    }

    private fun setupViews(binding: RecoverPasswordBinding) {
        with(binding) {
            configureToolbar(
                toolbar,
                getString(StringIds.recoverPasswordTitle),
                { onBackPressed() }
            )

            // Clearing the error on each keystroke removes the invalid email message set by
            // onRecoverTouched, and null text counts as invalid for the toggle icon.
            emailInput.setOnTextChanged {
                emailInput.setError(null)
                val isEmailValid = emailInput.text?.isEmail() ?: false
                emailInput.setToggleIcon(isEmailValid)
            }
            emailInput.setOnDoneActionClick {
                onRecoverTouched()
            }
            recoverButton.setSafeOnClickListener { onRecoverTouched() }
        }
    }

    private fun observeViewModel(viewModel: UserNameView) {
        viewModel.viewState.observe(this) { viewState ->
            if (isFinishing) return@observe
            // Dismissing before the when means the loading dialog stays up only while the latest
            // state is VerifyingAccount.
            loadingDialog.dismiss()
            when (viewState) {
                is ViewState.Content -> (viewState.value as? AccountOutcome)?.let {
                    handleResult(it)
                }
                is ViewState.Error -> showError(viewState.error)
                else -> {}
            }
        }
    }

    private fun onRecoverTouched() {
        analytics.track("PasswordRecovery_recoverTouched")
        viewBinding.emailInput.let { emailInput ->
            val isEmailValid = emailInput.text?.isEmail() ?: false
            if (isEmailValid) {
                hideKeyboard(emailInput)
                // No dialog is built once the activity is finishing.
                if (!isFinishing) {
                    buildAlertDialog(
                        title = StringIds.recoverConfirmTitle,
                        message = StringIds.recoverConfirmMessage,
                        cancelable = false,
                        negativeButton = AlertDialogButton(StringIds.cancelButton) { alertDialog, which ->
                            dismissRecoveryDialog(alertDialog, which)
                        },
                        positiveButton = AlertDialogButton(StringIds.confirmButton) { alertDialog, which ->
                            onConfirmRecovery(emailInput, alertDialog, which)
                        }
                    ).show()
                }
            } else {
                // The message stays until the next text change clears it.
                emailInput.setError(getString(StringIds.invalidEmailError))
            }
        }
    }

    override fun onBackPressed() {
        analytics.track("PasswordRecovery_backTouched")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding is set before setupViews and observeViewModel, so listeners and appBarLayout
        // can read it.
        RecoverPasswordBinding.inflate(layoutInflater).also {
            viewBinding = it
            setContentView(it.root)
            setupViews(it)
        }
        observeViewModel(viewModel)
        analytics.track("PasswordRecovery_Opened")
    }

    override fun onPause() {
        // Relies on viewBinding from onCreate and closes the keyboard whenever the screen leaves
        // the foreground.
        hideKeyboard(viewBinding.emailInput)
        super.onPause()
    }

    companion object {
        /**
         * Extras key read lazily by albumCode.
         */
        private const val ALBUM_CODE_KEY = "album_code"
    }
}
