/*
 * Runs the login screen for joining an album, either with email and password through
 * loginViewModel or with Facebook through facebookViewModel. Album title, owner, partner, code and
 * a prefilled email come from the intent extras. A password submit validates the form, locks the
 * views and calls onSignUpSubmitted, and observeLoginState then navigates home or shows an error
 * before unlocking. A Facebook tap shows a loading dialog and starts loginWithFacebook, whose
 * outcome arrives through observeFacebookState: user details hand off to loginViewModel, and a
 * UserInfoFailure opens legal terms or guest signup. onCreate must inflate viewBinding before
 * anything reads it.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.AppBarLayout
import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.databinding.DoubleInputBinding
import app.helpers.createTitledAlertDialog
import app.helpers.setToggleIcon
import app.helpers.showMessageResDialog
import app.location.LocationTracker
import app.album.model.AlbumUserState
import app.album.model.SocialUserInfoState
import app.album.model.UserAccountError
import app.album.model.UserInfoError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.toolbar.ToolbarHost
import app.ui.joinNonEmptyNames
import app.onboarding.FacebookLoginView
import app.onboarding.FacebookViewModelImpl
import app.onboarding.LoginViewModelImpl
import app.onboarding.SignUpView

class LoginWeddingActivity : AppCompatActivity(),
    ToolbarHost,
    LockableComponents,
    LocationTracker {

    private lateinit var viewBinding: DoubleInputBinding
    /**
     * Each extra is read once on first access and falls back to "" when missing, so
     * buildLoginBundle's isNotEmpty checks drop absent values.
     */
    private val title by lazy {
        intent.extras?.getString("title") ?: ""
    }
    private val owner by lazy {
        intent.extras?.getString("owner") ?: ""
    }
    private val partner by lazy {
        intent.extras?.getString("partner") ?: ""
    }
    private val albumCode by lazy {
        intent.extras?.getString("album_code") ?: ""
    }

    private val email by lazy {
        intent.extras?.getString("email") ?: ""
    }
    /**
     * Koin builds LoginViewModelImpl, but the activity only uses it through the SignUpView
     * interface.
     */
    private val loginViewModel: SignUpView by viewModel<LoginViewModelImpl>()

    private val callbackManager: CallbackManager by inject()
    /**
     * The manager receives this activity as its parameter, and facebookViewModel is built from
     * that manager, so first touching facebookViewModel also resolves facebookManager.
     */
    private val facebookManager: FacebookManager by inject {
        parametersOf(this)
    }
    private val facebookViewModel: FacebookLoginView by viewModel<FacebookViewModelImpl> {
        parametersOf(facebookManager)
    }
    private val analytics: AnalyticsUtils by inject()
    private var locked = false
    override val isExpanded: Boolean
        get() = locked
    /**
     * The list reads the lateinit viewBinding, so reading it before onCreate assigns the binding
     * would throw.
     */
    override val lockableItems: List<LockableItem> by lazy {
        listOf(
            LockableView(viewBinding.button),
            LockableView(viewBinding.firstInput),
            LockableView(viewBinding.secondInput),
            LockableView(viewBinding.label)
        )
    }
    /**
     * The home screen class is resolved from Koin by the "homeActivity" qualifier.
     */
    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))

    override val appBarLayout: AppBarLayout? = null
    override var latitude: Double = 0.0
    override var longitude: Double = 0.0
    /**
     * The dialog is created on first use and then reused for every Facebook attempt.
     */
    private val loadingDialog by lazy {
        createTitledAlertDialog(app.R.string.account_loading)
    }

    private fun validateForm(binding: DoubleInputBinding): Boolean {
        if (binding.firstInput.text?.isEmail() == false) {
            binding.firstInput.setError(getString(app.R.string.facebook_email_valid_error))
            return false
        }
        if (binding.secondInput.text?.isEmpty() != true) {
            return true
        } else {
            binding.secondInput.setError(getString(app.R.string.text_too_short, 4))
            return false
        }
    }

    /**
     * For example, if albumCode is "" and name is null, neither key is written, while a non-empty
     * accessToken is stored as "facebook_token".
     */
    private fun buildLoginBundle(userInfo: SocialUserInfo): Bundle = Bundle().apply {
        if (albumCode.isNotEmpty()) {
            putString("album_code", albumCode)
        }
        if (title.isNotEmpty()) {
            putString("title", title)
        }
        if (owner.isNotEmpty()) {
            putString("owner", owner)
        }
        if (partner.isNotEmpty()) {
            putString("partner", partner)
        }
        userInfo.name?.takeIf { it.isNotEmpty() }?.let {
            putString("name", it)
        }
        userInfo.email?.takeIf { it.isNotEmpty() }?.let {
            putString("email", it)
        }
        userInfo.accessToken?.takeIf { it.isNotEmpty() }?.let {
            putString("facebook_token", it)
        }
        userInfo.avatarUrl?.takeIf { it.isNotEmpty() }?.let {
            putString("facebook_avatar_url", it)
        }
    }

    private fun setupViews(binding: DoubleInputBinding) {
        configureToolbar(
            binding.toolbar,
            navigationAction = { onBackPressed() }
        )
        // The title label and email prefill are only set when extras exist. Otherwise the inputs
        // keep their layout defaults.
        if (intent != null && intent.extras != null) {
            binding.secondLabel.text =
                joinNonEmptyNames(title, owner, partner)
            binding.firstInput.setText(email)
        }
        binding.button.setSafeOnClickListener {
            // The dialog shown here is dismissed once the Facebook login returns user details or an error.
            loadingDialog.show()
            loginWithFacebook()
        }
        binding.label.setSafeOnClickListener {
            analytics.track("UserLogin_recover_touched")
            val params = Bundle()
            // Unlike buildLoginBundle, the album code is put even when it is "".
            params.putString("album_code", albumCode)
            startActivity(
                RecoverPasswordActivity::class.java,
                bundle = params
            )
        }
        binding.secondButton.setSafeOnClickListener {
            // "touched" is tracked on every tap, but "started" only after validation passes. The
            // loading state and locks stay on until observeLoginState receives a state.
            analytics.track("UserLogin_login_touched")
            if (validateForm(binding)) {
                analytics.track("UserLogin_login_started")
                binding.secondButton.setLoading(true)
                lockViews()
                loginViewModel.onSignUpSubmitted(
                    userEmail = binding.firstInput.text.toString(),
                    password = binding.secondInput.text.toString(),
                    albumCode = albumCode
                )
            }
        }
        binding.firstInput.setOnTextChanged {
            // The toggle icon follows whether the current text is an email and is updated on each
            // change.
            binding.firstInput.setToggleIcon(binding.firstInput.text?.isEmail() == true)
        }
    }

    private fun loginWithFacebook() {
        analytics.track("UserLogin_facebook_touched")
        // These callbacks only record analytics. The login result itself is delivered through
        // facebookViewModel's view state.
        facebookViewModel.loginWithFacebook(
            albumCode = albumCode,
            onSdkSuccess = {
                analytics.track("UserLogin_facebookSDK_OK")
            },
            onSdkError = {
                analytics.track("UserLogin_facebookSDK_ERROR")
            },
            onLoginSuccess = {
                analytics.track("UserLogin_facebookCall_OK")
            },
            onLoginError = {
                analytics.track("UserLogin_facebookCall_ERROR")
            },
            onUserNotFound = {
                analytics.track("UserLogin_FBCall_ERR_USER_DOESNT_EXIST")
            }
        )
    }

    /**
     * Only UserAddedToAlbum content navigates, and other content values are ignored. The current
     * intent data and extras are passed on to the home screen.
     */
    private fun navigateToHome(content: ViewState.Content) {
        (content.value as? AlbumUserState.UserAddedToAlbum)
            ?.let {
                startActivity(
                    homeActivityClass,
                    intent?.data,
                    intent?.extras,
                    true
                )
            }
    }

    private fun showFacebookError(error: ViewState.Error) {
        // LoginNotDone gets a specific message, and every other error gets the default dialog.
        if (error.error is UserAccountError.LoginNotDone) {
            showMessageResDialog(app.R.string.user_account_album_error)
        } else {
            showMessageResDialog()
        }
    }

    /**
     * Only SocialUserDetails dismisses the dialog and passes the album code to loginViewModel.
     * Other content leaves the dialog showing.
     */
    private fun onFacebookLoginOk(success: ViewState.Content) {
        (success.value as? SocialUserInfoState.SocialUserDetails)
            ?.let {
                loadingDialog.dismiss()
                loginViewModel.showSignUpError(albumCode)
            }
    }

    /**
     * apply returns its non-null receiver, so the run block handles only errors that are not
     * UserInfoFailure. Those dismiss the dialog and show the default message.
     */
    private fun onFacebookLoginError(error: ViewState.Error) {
        (error.error as? UserInfoError.UserInfoFailure)?.apply {
            // A user info failure that still has an email goes to legal terms, and one without an
            // email goes to guest signup. Both receive the bundle built from the album extras and
            // user info.
            val targetActivity = if (!userInfo.email.isNullOrEmpty()) {
                loadingDialog.dismiss()
                LegalTermsFacebookActivity::class.java
            } else {
                loadingDialog.dismiss()
                SignupGuestActivity::class.java
            }
            // The label is needed because inside apply, this refers to the error, not the
            // activity.
            this@LoginWeddingActivity.startActivity(
                targetActivity,
                bundle = buildLoginBundle(userInfo)
            )
        } ?: run {
            loadingDialog.dismiss()
            showMessageResDialog()
        }

    }

    private fun observeFacebookState(viewModel: FacebookLoginView) {
        // The activity is the lifecycle owner. States other than Content and Error are ignored.
        viewModel.getViewState().observe(this) { state ->
            when (state) {
                is ViewState.Content -> onFacebookLoginOk(state)
                is ViewState.Error -> onFacebookLoginError(state)
                else -> Unit
            }

        }
    }

    private fun observeLoginState(viewModel: SignUpView) {
        viewModel.getViewState().observe(this) { state ->
            when (state) {
                is ViewState.Content -> navigateToHome(state)
                is ViewState.Error -> {
                    showFacebookError(state)
                }
                else -> Unit
            }
            // This runs after every emitted state, including ones the when block ignores, so the
            // button's loading state and the view locks are always cleared.
            viewBinding.secondButton.setLoading(false)
            unlockViews()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is forwarded to the injected callbackManager before the default
        // handling.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracking runs after super, so it still happens when the back press finishes the
        // activity.
        analytics.track("UserLogin_back_touched")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews, the observers and lockableItems read it.
        viewBinding = DoubleInputBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupViews(viewBinding)
        // The observers are attached after setupViews because their callbacks use
        // viewBinding.secondButton.
        observeLoginState(loginViewModel)
        observeFacebookState(facebookViewModel)
        onPermissionGranted(this)
        analytics.track("UserLogin_Opened")
    }

    override fun onDestroy() {
        onLocationFound(this)
        super.onDestroy()
    }
}
