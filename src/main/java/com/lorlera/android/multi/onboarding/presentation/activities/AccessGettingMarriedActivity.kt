/*
 * Hosts the first onboarding step: a two-tab pager for registering or accessing an existing album,
 * plus a Facebook login button. A button click shows the loading dialog and starts the Facebook
 * login. The Facebook view state then hands user details to the social login view model, whose
 * state decides whether to open the home activity or an album creation form. Facebook errors that
 * carry user info open one of two creation screens, chosen by whether an email is present, while
 * other errors show a message dialog. The loading dialog and the suppressTracking flag are shared
 * by these callbacks, and activity results are forwarded to the OAuth callback manager.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.album.model.AlbumSessionState
import app.album.model.AuthTab
import app.album.model.SocialUserInfoState
import app.album.model.UserInfoError
import app.databinding.TabbedPagerBinding
import app.helpers.createTitledAlertDialog
import app.helpers.setTabsEnabled
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.helpers.showMessageResDialog
import app.onboarding.AccessGettingMarriedViewModelImpl
import app.onboarding.FacebookLoginView
import app.onboarding.FacebookViewModelImpl
import app.onboarding.SocialLoginView
import app.review.ReviewManager
import app.settings.tabs.AuthTabsAdapter
import app.toolbar.ToolbarHost
import app.viewids.StringIds
import accesscode.ui.LoginFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The ToolbarHost properties read the lazy appBar and a constant true, so they must not be read
 * before onCreate has set binding; the lateinit property would throw if read earlier.
 */
class AccessGettingMarriedActivity : AppCompatActivity(), ToolbarHost {
    private lateinit var binding: TabbedPagerBinding
    override val appBarLayout: AppBarLayout get() = appBar
    override val isExpanded: Boolean get() = expanded


    /**
     * Forwards every argument unchanged to the inherited implementation.
     */
    @SuppressLint("RestrictedApi")
    override fun configureToolbar(
        toolbar: MaterialToolbar,
        title: String?,
        navigationAction: (() -> Unit)?,
        navigationIcon: Int?,
        extraAction: (() -> Unit)?,
        useBitmapIcon: Boolean
    ) {
        super.configureToolbar(
            toolbar,
            title,
            navigationAction,
            navigationIcon,
            extraAction,
            useBitmapIcon
        )
    }

    @SuppressLint("RestrictedApi")
    override fun setTitleText(title: String?) {
        super.setTitleText(title)
    }

    private val loginViewModel: SocialLoginView by viewModel<AccessGettingMarriedViewModelImpl>()

    /**
     * The manager is resolved with this activity as its parameter and is then passed into the
     * Facebook view model, so the view model always receives the manager tied to this activity
     * instance.
     */
    private val facebookManager: FacebookManager by inject { parametersOf(this) }

    private val facebookViewModel: FacebookLoginView by viewModel<FacebookViewModelImpl> {
        parametersOf(facebookManager)
    }

    private val oauthManager: ReviewManager by inject()

    private val callbackManager: CallbackManager by inject()

    private val analyticsUtils: AnalyticsUtils by inject()

    /**
     * Starts true so the first onPageSelected callback from the pager is skipped, and only later
     * tab changes are tracked.
     */
    private var suppressTracking = true

    /**
     * The Koin qualifier "homeActivity" selects the class opened once a user album is already
     * saved in the session.
     */
    private val targetActivity: Class<out Activity> by inject(named("homeActivity"))

    private val loadingDialog by lazy {
        createTitledAlertDialog(
            titleResId = StringIds.loadingDialogTitle,
        )
    }

    private val appBar by lazy {
        binding.appBar
    }

    private val expanded = true

    companion object {
        /**
         * List order fixes tab positions: REGISTER is 0 and ACCESS_MARRIED is 1. Tab titles and
         * tracking look positions up with indexOf, but onTitleChanged in setupViewPager uses 1
         * directly.
         */
        val tabs = listOf(AuthTab.REGISTER, AuthTab.ACCESS_MARRIED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupView and before any read of appBar.
        binding = TabbedPagerBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupView(binding)
        observeFacebookState(facebookViewModel)
        // Both observers are registered after the view is built, so their callbacks can reach the
        // pager, tabs and dialog.
        observeLoginState(loginViewModel)
        analyticsUtils.track(event = "Step1_Opened")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result to the callback manager before super, so the OAuth flow receives
        // results from the screens it started.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with lifecycleScope tying any launched work to this activity's
        // lifecycle.
        oauthManager.manageOpenReview(this, lifecycleScope, null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        analyticsUtils.track(event = "Step1_backTouched")
    }

    private fun navigateOnLoginState(content: ViewState.Content) {
        // The when has no else branch, so any other content value is ignored.
        when (content.value) {
            is AlbumSessionState.UserAlbumSavedInSession -> {
                startActivity(
                    activityClass = targetActivity,
                    clearTask = true,
                )
            }

            is AlbumSessionState.SavedAlbumSession -> {
                loadingDialog.dismiss()
                val sessionState = content.value as AlbumSessionState.SavedAlbumSession
                // The note is passed as the wedding date, so createBundle also marks the account
                // as existing when the note is non-empty.
                startActivity(
                    activityClass = CreateAlbumFormActivity::class.java,
                    bundle = createBundle(
                        socialUserInfo = sessionState.userInfo,
                        existingUserWeddingDate = sessionState.note
                    ),
                )
            }
        }
    }

    private fun onFacebookLoginOk(content: ViewState.Content) {
        // Content that is not SocialUserDetails returns without further action.
        val socialUserDetails =
            (content.value as? SocialUserInfoState.SocialUserDetails) ?: return
        loginViewModel.onSocialLoginStarted(
            userInfo = socialUserDetails.userInfo,
            weddingDate = socialUserDetails.note
        )
    }

    private fun onFacebookLoginError(viewState: ViewState.Error) {
        val error = viewState.error

        if (error is UserInfoError.UserInfoFailure) {
            val targetActivity = if (!error.userInfo.email.isNullOrEmpty()) {
                loadingDialog.dismiss()
                CreateAlbumFormActivity::class.java
            } else {
                loadingDialog.dismiss()
                CreateAlbumWithoutFacebookEmailActivity::class.java
            }
            return startActivity(
                activityClass = targetActivity,
                bundle = createBundle(
                    socialUserInfo = error.userInfo,
                ),
            )
        }
        // Any other error type dismisses the dialog and shows the generic message dialog.
        loadingDialog.dismiss()
        showMessageResDialog()
    }

    private fun setupTabs(tabs: TabLayout) {
        // attach() requires the pager to already have an adapter, so setupView calls
        // setupViewPager before setupTabs.
        TabLayoutMediator(tabs, binding.pager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            // Positions matching neither tab leave the tab text unset.
            tabs.indexOf(AuthTab.REGISTER)         -> tab.text = getString(StringIds.registerTabTitle)
            tabs.indexOf(AuthTab.ACCESS_MARRIED)   -> tab.text = getString(StringIds.accessMarriedTabTitle)
        }
    }

    private fun observeFacebookState(facebookState: FacebookLoginView) {
        // Observed with the activity as lifecycle owner, and states other than Content and Error
        // are ignored.
        facebookState.getViewState().observe(this)
        { state ->
            when (state) {
                is ViewState.Content -> onFacebookLoginOk(content = state)

                is ViewState.Error -> onFacebookLoginError(viewState = state)
                else -> Unit
            }
        }
    }

    /**
     * Only non-null, non-empty strings are put, so missing values become absent keys rather than
     * empty strings. Example: name "Sam", email "" and token null give a bundle holding only owner
     * = "Sam". A non-empty wedding date adds wedding_date and is_existing_account = true.
     */
    fun createBundle(socialUserInfo: SocialUserInfo, existingUserWeddingDate: String? = null) =
        Bundle().apply {
            socialUserInfo.name?.takeIf { it.isNotEmpty() }?.let { putString("owner", it) }
            socialUserInfo.email?.takeIf { it.isNotEmpty() }?.let { putString("email", it) }
            socialUserInfo.accessToken?.takeIf { it.isNotEmpty() }?.let {
                putString(
                    "facebook_token",
                    it
                )
            }
            socialUserInfo.avatarUrl?.takeIf { it.isNotEmpty() }?.let {
                putString(
                    "facebook_avatar_url",
                    it
                )
            }
            existingUserWeddingDate?.takeIf {
                it.isNotEmpty()
            }
                ?.let {
                    putString(
                        "wedding_date",
                        existingUserWeddingDate
                    )
                    putBoolean("is_existing_account", true)
                }
        }

    fun setupViewPager(pager: ViewPager2) {
        // onViewsStatusChanged enables or disables the tabs and the Facebook button together.
        // onTitleChanged switches to position 1, looks up that page's fragment by the adapter's
        // tag, and fills the email only if the fragment is found and is a LoginFragment, with null
        // becoming "".
        pager.adapter = AuthTabsAdapter(
            tabs = tabs,
            onViewsStatusChanged = { visible ->
                binding.tabs.setTabsEnabled(visible)
                binding.button.isEnabled = visible
            },
            onTitleChanged = { email ->
                // Cambia automáticamente a la pestaña de login y prefilla el email
                binding.pager.currentItem = 1

                // Obtén el tag dinámico del fragment en la posición 1
                val tag = (binding.pager.adapter as AuthTabsAdapter).getFragmentTag(1)

                // Busca el fragmento usando ese tag
                val fragment = supportFragmentManager.findFragmentByTag(tag)

                // Casteá y actualizá el email en el LoginFragment
                (fragment as? LoginFragment)?.fillEmail(email.orEmpty())
            },

            fragmentActivity = this
        )
        // Swiping is disabled, so pages change only through the tabs or in code.
        pager.isUserInputEnabled = false
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Consumes the first callback by clearing the flag, so later selections are
                // tracked.
                if (suppressTracking) {
                    suppressTracking = false
                    return
                }
                // Example: selecting position 0 tracks Step1_changedToRegisterMode. Any position
                // outside the tabs list returns without tracking.
                val trackEvent = when (position) {
                    tabs.indexOf(AuthTab.REGISTER)       -> "Step1_changedToRegisterMode"
                    tabs.indexOf(AuthTab.ACCESS_MARRIED) -> "Step1_changedToLoginMode"
                    else -> return
                }
                analyticsUtils.track(event = trackEvent)
            }
        })
    }

    fun setupView(binding: TabbedPagerBinding) {
        val toolbar = binding.toolbar
        // The navigation icon calls onBackPressed, so toolbar navigation also records the
        // Step1_backTouched event.
        configureToolbar(
            toolbar = toolbar,
            title = getString(StringIds.toolbarTitle),
            navigationAction = {
                onBackPressed()
            },
            useBitmapIcon = false
        )

        // The pager is set up first, because setupTabs attaches a mediator that needs the pager's
        // adapter.
        binding.pager.let {
            setupViewPager(it)
        }
        binding.tabs.let {
            setupTabs(it)
        }
        // The dialog is shown before the login starts, and the callbacks below only record
        // analytics. The login outcome arrives through observeFacebookState, which dismisses the
        // dialog on error paths.
        binding.button.setSafeOnClickListener {
            loadingDialog.show()
            analyticsUtils.track(event = "Step1_facebookTouched")
            facebookViewModel.loginWithFacebook(
                onSdkSuccess = { analyticsUtils.track(event = "Step1_facebookSDKOK") },
                onSdkError = { analyticsUtils.track(event = "Step1_facebookSDKFail") },
                onLoginSuccess = { analyticsUtils.track(event = "Step1_facebookLoginOk") },
                onLoginError = { props: Map<String, String?>? ->
                    analyticsUtils.track(
                        event = "Step1_facebookLoginError",
                        params = props
                    )
                },
                onUserNotFound = { analyticsUtils.track(event = "Step1_FBLoginErrorUserDoesNotExist") },
            )
        }
    }

    private fun observeLoginState(socialLogin: SocialLoginView) {
        // An error from the social login records a Facebook login error event, dismisses the
        // loading dialog and shows the generic message dialog.
        socialLogin.viewState.observe(this) { content ->
            when (content) {
                is ViewState.Content -> navigateOnLoginState(content)
                is ViewState.Error -> {
                    analyticsUtils.track(event = "Step1_facebookLoginError")
                    loadingDialog.dismiss()
                    showMessageResDialog()
                }
                else -> Unit
            }
        }
    }
}
