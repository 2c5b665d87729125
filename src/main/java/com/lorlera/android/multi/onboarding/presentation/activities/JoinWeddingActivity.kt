/*
 * Runs the screen for joining a wedding album: it reads the album code and the couple's names from
 * the launching intent, shows the names and offers Facebook login, guest sign-up or the login
 * screen. A Facebook tap shows the loading dialog and starts the Facebook view model. Its state
 * decides the next step: user details send the album code to the join view model, and a missing
 * account opens sign-up or legal terms. The join view model's UserAddedToAlbum result opens the
 * injected home activity and finishes this one. onActivityResult must keep feeding
 * callbackManager, or the Facebook SDK never receives its login result.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.AppBarLayout
import app.album.model.AlbumAddedState
import app.album.model.UserInfoError as FacebookViewError
import app.album.model.SocialUserInfoState as FacebookViewState
import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.databinding.TextButtonsBinding
import app.helpers.createTitledAlertDialog
import app.helpers.showMessageResDialog
import app.location.LocationTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.viewids.StringIds
import app.ui.joinNonEmptyNames
import app.toolbar.ToolbarHost
import app.onboarding.ErrorView
import app.onboarding.FacebookLoginView
import app.onboarding.FacebookViewModelImpl
import app.onboarding.JoinWeddingViewModelImpl

class JoinWeddingActivity : AppCompatActivity(), ToolbarHost, LocationTracker {
    private val analytics: AnalyticsUtils by inject()
    /**
     * Typed as ErrorView but resolved as JoinWeddingViewModelImpl; observeLoginState reads its
     * viewState, and handleLoginContent calls showError on it.
     */
    private val loginViewModel: ErrorView by viewModel<JoinWeddingViewModelImpl>()
    private val callbackManager: CallbackManager by inject()
    /**
     * Built with this activity as a parameter, and reading facebookViewModel resolves it first,
     * since that view model is created with it.
     */
    private val facebookManager: FacebookManager by inject {
        parametersOf(this)
    }
    private val facebookViewModel: FacebookLoginView by viewModel<FacebookViewModelImpl> {
        parametersOf(facebookManager)
    }
    /**
     * Each of these lazy extras becomes an empty string when there are no extras or the key is
     * absent, and buildExtras then leaves that key out.
     */
    private val title: String by lazy {
        intent.extras?.getString("title").orEmpty()
    }
    private val owner: String by lazy {
        intent.extras?.getString("owner").orEmpty()
    }
    private val partner: String by lazy {
        intent.extras?.getString("partner").orEmpty()
    }
    private val albumCode: String by lazy {
        intent.extras?.getString("album_code").orEmpty()
    }
    /**
     * Defaults to false when the intent carries no extras, so back navigation behaves normally.
     */
    private val countryLockBack: Boolean by lazy {
        intent.extras?.getBoolean("extra_string_changed_country_lock_back") ?: false
    }
    private val loadingDialog by lazy {
        createTitledAlertDialog(
            StringIds.loadingDialogTitle
        )
    }

    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))

    private var backLocked = false

    override val isExpanded get() = backLocked
    override var appBarLayout: AppBarLayout? = null
    /**
     * These start at 0.0, and buildExtras always writes them, so 0.0 is passed on if nothing
     * updates them.
     */
    override var latitude: Double = 0.0
    override var longitude: Double = 0.0

    private lateinit var binding: TextButtonsBinding

    /**
     * With no userInfo, only the intent-derived fields and the coordinates reach the sign-up
     * screen.
     */
    private fun startSignupGuest(
        userInfo: SocialUserInfo? = null
    ) {
        startActivity(
            SignupGuestActivity::class.java,
            bundle = buildExtras(userInfo)
        )
    }

    /**
     * Passes the incoming intent data along, and the incoming extras bundle is filled in place by
     * buildExtras rather than replaced.
     */
    private fun startLoginActivity() {
        startActivity(
            LoginWeddingActivity::class.java,
            data = intent?.data,
            bundle = buildExtras(extras = intent?.extras)
        )
    }

    /**
     * Forwards the original intent data and extras unchanged, without buildExtras, so no
     * coordinates are added, then finishes this screen.
     */
    private fun startNextActivity(userAddedToAlbum: AlbumAddedState.UserAddedToAlbum) {
        startActivity(
            activityClass = homeActivityClass,
            data = intent?.data,
            bundle = intent?.extras,
            isFinishingToo = true
        )
    }

    private fun showLoginFailure() {
        loadingDialog.dismiss()
        showMessageResDialog()
    }

    /**
     * Fills the given bundle, or a new one, and returns that same object. For example, with album
     * code "A1", empty owner and latitude 0.0, it holds "album_code"="A1" and "latitude"=0.0 but
     * no "owner" key.
     */
    private fun buildExtras(
        userInfo: SocialUserInfo? = null,
        extras: Bundle? = null
    ): Bundle = (extras ?: Bundle()).also { bundle: Bundle ->
        albumCode.takeIf { it.isNotEmpty() }?.let { bundle.putString("album_code", it) }
        title.takeIf { it.isNotEmpty() }?.let { bundle.putString("title", it) }
        owner.takeIf { it.isNotEmpty() }?.let { bundle.putString("owner", it) }
        partner.takeIf { it.isNotEmpty() }?.let { bundle.putString("partner", it) }
        bundle.putDouble("latitude", latitude)
        bundle.putDouble("longitude", longitude)
        // Null or empty user fields are skipped; the access token is stored under "facebook_token"
        // and the avatar under "facebook_avatar_url".
        userInfo?.let {
            it.name?.takeIf { name -> name.isNotEmpty() }?.let { name ->
                bundle.putString("name", name)
            }
            it.email?.takeIf { email -> email.isNotEmpty() }?.let { email ->
                bundle.putString("email", email)
            }
            it.accessToken?.takeIf { accessToken -> accessToken.isNotEmpty() }?.let { accessToken ->
                bundle.putString("facebook_token", accessToken)
            }
            it.avatarUrl?.takeIf { avatarUrl -> avatarUrl.isNotEmpty() }?.let { avatarUrl ->
                bundle.putString("facebook_avatar_url", avatarUrl)
            }
        }
    }

    private fun setupViews(binding: TextButtonsBinding) {
        // The toolbar's navigation action goes through onBackPressed, so the back analytics event
        // and the country-lock rule apply to it as well.
        configureToolbar(binding.toolbar, navigationAction = ::onBackPressed)
        binding.subtitle.text = joinNonEmptyNames(title, owner, partner)
        // The loading dialog is shown before the login starts; the failure paths in
        // handleLoginError and showLoginFailure dismiss it.
        binding.button.setSafeOnClickListener {
            loadingDialog.show()
            onFacebookClicked()
        }
        binding.secondaryButton.setSafeOnClickListener {
            analytics.track("joinToWeddingView_registerTouched")
            startSignupGuest()
        }
        binding.alreadyRegistered.setSafeOnClickListener {
            startLoginActivity()
        }
    }

    private fun observeFacebookState(facebookView: FacebookLoginView) {
        // Only Content and Error states are acted on; any other state is ignored.
        facebookView.getViewState().observe(this) { viewState ->
            when (viewState) {
                is ViewState.Content -> handleLoginContent(viewState)
                is ViewState.Error -> handleLoginError(viewState)
                else -> Unit
            }
        }
    }

    /**
     * Only SocialUserDetails content triggers the album request with the current album code; the
     * loading dialog stays visible until the join view model reports back.
     */
    private fun handleLoginContent(state: ViewState.Content) {
        val loginContent = state.value
        if (loginContent is FacebookViewState.SocialUserDetails) {
            loginViewModel.showError(albumCode = albumCode)
        }
    }

    private fun handleLoginError(state: ViewState.Error) {
        val error = state.error
        when (error) {
            // No account yet: legal terms when an email is known, otherwise the sign-up form
            is FacebookViewError.UserInfoFailure -> {
                // Both branches dismiss the dialog before leaving, so it does not stay attached to
                // the screen.
                if (error.userInfo.email.isNullOrEmpty()) {
                    loadingDialog.dismiss()
                    startSignupGuest(error.userInfo)
                } else {
                    loadingDialog.dismiss()
                    startActivity(
                        LegalTermsFacebookActivity::class.java,
                        bundle = buildExtras(error.userInfo)
                    )
                }
            }
            else -> {
                loadingDialog.dismiss()
                showMessageResDialog()
            }
        }
    }

    private fun observeLoginState(loginViewModel: ErrorView) {
        // Only an AlbumAddedState.UserAddedToAlbum value navigates onward; other content is
        // ignored, and any Error dismisses the dialog and shows the message.
        loginViewModel.viewState.observe(this) { viewState ->
            when (viewState) {
                is ViewState.Content -> {
                    val content = viewState.value
                    if (content is AlbumAddedState) {
                        if (content is AlbumAddedState.UserAddedToAlbum) {
                            startNextActivity(content)
                        }
                    }
                }
                is ViewState.Error -> {
                    showLoginFailure()
                }
                else -> Unit
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Hands the result to the OAuth callback manager first, so a Facebook login started from
        // this screen can complete.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        analytics.track("joinToWeddingView_backTouched")
        // When the lock flag was passed in, back restarts OnboardingActivity and finishes this
        // screen instead of returning to the previous one.
        if (countryLockBack) {
            startActivity(OnboardingActivity::class.java, isFinishingToo = true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setupViews uses it, and the observers are registered
        // only after the views exist.
        binding = TextButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews(binding)
        observeFacebookState(facebookViewModel)
        observeLoginState(loginViewModel)
        onPermissionGranted(this)
        analytics.track("joinToWeddingView_Opened")
    }

    override fun onDestroy() {
        onLocationFound(this)
        super.onDestroy()
    }

    private fun onFacebookClicked() {
        // Each SDK and login callback only records its own analytics event; the outcome that
        // drives navigation arrives through the state observed in observeFacebookState.
        analytics.track("joinToWeddingView_facebookTouched")
        facebookViewModel.loginWithFacebook(
            albumCode = albumCode,
            onSdkSuccess = { analytics.track("joinToWeddingView_facebookSDKOK") },
            onSdkError = { analytics.track("joinToWeddingView_facebookSDKFail") },
            onLoginSuccess = { analytics.track("joinToWeddingView_facebookLoginOK") },
            onLoginError = { analytics.track("joinToWeddingView_FBAssociateError") },
            onUserNotFound = { analytics.track("joinToWeddingView_facebookRegisterOK") }
        )
    }
}
