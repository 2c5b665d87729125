/*
 * Collects a name, an email and a password, with the name prefilled from the launching intent,
 * before opening the album creation form. A click on the button validates the three inputs and
 * checks connectivity. It then shows loading, locks the inputs and passes the values to the view
 * model's onPasswordReset. The view model's state decides what follows: Content opens
 * CreateAlbumFormActivity with the typed values and the Facebook token and avatar URL received at
 * launch, while Error shows a dialog. Any state clears loading and unlocks the inputs, and
 * onCreate must assign viewBinding before the lazy toolbar and lockable properties are first read.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.databinding.EditTextFormBinding
import app.helpers.showMessageResDialog
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.google.android.material.snackbar.Snackbar
import app.album.model.UserAccountError
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds as StringResIds
import app.viewids.StringIds
import app.toolbar.ToolbarHost
import app.ui.makeSnackbar
import app.onboarding.ResetPasswordView
import app.onboarding.VerifyEmailViewModelImpl

class CreateAlbumWithoutFacebookEmailActivity : AppCompatActivity(), ToolbarHost, LockableComponents {

    private lateinit var viewBinding: EditTextFormBinding

    /**
     * Declared through the ResetPasswordView interface but backed by VerifyEmailViewModelImpl;
     * only onPasswordReset and viewState are used here.
     */
    private val viewModel: ResetPasswordView by viewModel<VerifyEmailViewModelImpl>()

    private val analyticsUtils by inject<AnalyticsUtils>()

    /**
     * Each launch extra falls back to an empty string when the intent, its extras or the key is
     * absent, so openCreateAlbumForm never forwards null for these three.
     */
    private val owner by lazy {
        intent?.extras?.getString(KEY_OWNER) ?: ""
    }

    private val facebookToken by lazy {
        intent?.extras?.getString(KEY_FACEBOOK_TOKEN) ?: ""
    }

    private val facebookAvatarUrl by lazy {
        intent?.extras?.getString(KEY_FACEBOOK_AVATAR_URL) ?: ""
    }

    override val isExpanded: Boolean = true
    /**
     * Lazy so viewBinding is read only after onCreate has assigned it; reading this or
     * lockableItems earlier would throw for the uninitialized lateinit.
     */
    override val appBarLayout by lazy { viewBinding.appBar }

    /**
     * The three form inputs, given to LockableComponents as the items that lockViews and
     * unlockViews act on.
     */
    override val lockableItems: List<LockableItem> by lazy {
        listOf(
            LockableView(view = viewBinding.firstInput),
            LockableView(view = viewBinding.secondInput),
            LockableView(view = viewBinding.thirdInput),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupViews and observeViewModel, since both touch viewBinding and the
        // lazy properties built on it.
        viewBinding = EditTextFormBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupViews(binding = viewBinding)
        observeViewModel(viewModel)
        analyticsUtils.track(event = "Step1_Opened")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracked after super returns, so the event still fires while the activity is finishing.
        analyticsUtils.track(event = "Step1_backTouched")
    }

    private fun showError(error: ViewState.Error) {
        when (error.error) {
            is UserAccountError.UserAlreadyExists -> {
                // The positive action dismisses the dialog and finishes this screen, while the
                // negative one only dismisses it, leaving the form editable because the observer
                // unlocks the inputs right after showError returns.
                buildAlertDialog(
                    title = StringIds.userAlreadyExistsTitle,
                    positiveButton = AlertDialogButton(StringIds.userAlreadyExistsAction) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    },
                    negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                        dialog.dismiss()
                    },
                ).show()
            }

            else -> {
                // Any other error, including one that is not a UserAccountError, gets the generic
                // message dialog.
                showMessageResDialog()
            }
        }
    }

    private fun setupViews(binding: EditTextFormBinding) {
        binding.toolbar.apply {
            setupToolbar(this)
        }

        // An empty owner extra leaves the name empty, and validateForm rejects that until the user
        // types a name.
        binding.firstInput.setText(owner)

        binding.button.apply {
            setSafeOnClickListener {
                if (validateForm(binding)) {
                    // A context that is not an Activity yields null, and the == true check sends
                    // that case, like an offline device, to the no-connection snackbar.
                    if ((context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true) {
                        // Only the viewState observer undoes loading and locking, so the inputs
                        // stay locked until the view model emits.
                        setLoading(true)
                        lockViews()

                        viewModel.onPasswordReset(
                            binding.firstInput.text.toString(),
                            binding.secondInput.text.toString(),
                            binding.thirdInput.text.toString(),
                        )
                    } else {
                        val snackbar = this.makeSnackbar(
                            title = resources.getString(StringResIds.noInternetConnection),
                            textColorRes = ColorResIds.messageText,
                            backgroundColorRes = ColorResIds.background,
                            iconResId = MipmapResIds.noConnectionIcon,
                            duration = Snackbar.LENGTH_LONG,
                        )
                        snackbar.show()
                    }
                }
            }
        }
    }

    private fun observeViewModel(viewModel: ResetPasswordView) {
        viewModel.viewState.observe(this) { viewState ->
            when (viewState) {
                is ViewState.Content -> openCreateAlbumForm()
                is ViewState.Error -> showError(viewState)
                else -> Unit
            }
            // Runs for every state, including those the when ignores, so any emission clears the
            // loading set on click.
            viewBinding.button.setLoading(false)
            unlockViews()
        }
    }

    private fun setupToolbar(materialToolbar: MaterialToolbar) {
        configureToolbar(
            toolbar = materialToolbar,
            title = getString(StringIds.toolbarTitle),
            navigationAction = { onBackPressed() },
            useBitmapIcon = false,
        )
    }

    /**
     * Checks the fields in order and stops at the first failure, so at most one field gets an
     * error per click; for example, an empty name with a bad email flags only the name.
     */
    private fun validateForm(binding: EditTextFormBinding): Boolean {
        return when {
            binding.firstInput.text.isNullOrEmpty() -> {
                binding.firstInput.setError(getString(StringIds.emptyNameError))
                false
            }

            // A null text makes this null rather than false, so it passes; only a non-null text
            // that fails isEmail is rejected.
            binding.secondInput.text?.isEmail() == false -> {
                binding.secondInput.setError(getString(StringIds.invalidEmailError))
                false
            }

            // Only an empty password is rejected; a missing text passes.
            binding.thirdInput.text?.isEmpty() == true -> {
                // The 4 fills the message's format argument; the condition itself tests only for
                // emptiness.
                binding.thirdInput.setError(getString(StringIds.passwordLengthError, 4))
                false
            }

            else -> {
                true
            }
        }
    }

    private fun openCreateAlbumForm() {
        // Forwards the typed input values, not anything the view model returns, along with the two
        // launch extras.
        val bundle = Bundle().apply {
            putString(KEY_OWNER, viewBinding.firstInput.text)
            putString(KEY_EMAIL, viewBinding.secondInput.text)
            putString(KEY_PASSWORD, viewBinding.thirdInput.text)
            putString(KEY_FACEBOOK_TOKEN, facebookToken)
            putString(KEY_FACEBOOK_AVATAR_URL, facebookAvatarUrl)
        }

        startActivity(activityClass = CreateAlbumFormActivity::class.java, bundle = bundle)
    }

    companion object {
        /**
         * The same keys read this screen's extras and build the next screen's bundle, so the
         * owner, token and avatar URL keep the same names on the next screen.
         */
        private const val KEY_OWNER = "owner"
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private const val KEY_FACEBOOK_TOKEN = "facebook_token"
        private const val KEY_FACEBOOK_AVATAR_URL = "facebook_avatar_url"
    }
}
