/*
 * Runs the email/password and Facebook login screen. login() validates the fields, checks
 * connectivity, locks the inputs and passes the credentials to the session view model; the
 * viewState observer then clears the loading state, unlocks the inputs and either opens the album
 * list or shows an error dialog. The Facebook button shows a loading dialog and starts the
 * Facebook view model's flow. Its observer either refreshes the session and opens the album list,
 * or sends the partial user data to a legal-terms or guest-signup screen. The binding, that dialog
 * and the lock callback given to newInstance are shared by both flows.
 */
package accesscode.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorlera.android.multi.onboarding.presentation.activities.LegalTermsFacebookActivity
import com.lorlera.android.multi.onboarding.presentation.activities.RecoverPasswordActivity
import com.lorlera.android.multi.onboarding.presentation.activities.SignupGuestActivity
import app.album.model.AlbumUserState
import app.album.model.UserInfoError as FacebookViewError
import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo
import app.album.model.SocialUserInfoState
import app.album.model.UserAccountError
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.R
import app.databinding.AccessWithEmailBinding
import app.helpers.createTitledAlertDialog
import app.helpers.setToggleIcon
import app.helpers.showMessageResDialog
import app.onboarding.FacebookLoginView
import app.onboarding.FacebookViewModelImpl
import app.onboarding.GuestViewModelImpl
import app.onboarding.SessionView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class AccessWithEmailFragment : Fragment(), LockableComponents {

    /**
     * Set in onCreateView and cleared in onDestroy; every later use goes through ?.let or a
     * null-safe call, so it becomes a no-op once cleared.
     */
    private var _binding: AccessWithEmailBinding? = null
    private val analyticsUtils by inject<AnalyticsUtils>()
    /**
     * The lazy value is computed once, so a null result from a detached activity would stay null
     * for this fragment's lifetime.
     */
    private val alertDialog by lazy {
        activity?.createTitledAlertDialog(R.string.onboarding_loading)
    }
    private val viewModel: SessionView by viewModel<GuestViewModelImpl>()
    /**
     * The Facebook manager is resolved when this view model is first created, in onViewCreated;
     * the manager's own injection calls requireActivity, so that must happen while attached.
     */
    private val facebookViewModel: FacebookLoginView by viewModel<FacebookViewModelImpl> {
        parametersOf(facebookManager)
    }
    private val facebookManager by inject<FacebookManager> { parametersOf(requireActivity()) }
    /**
     * Resolves, through a named qualifier, the Activity class that openAlbumList starts.
     */
    private val albumListActivity by inject<Class<out Activity>>(named("albumListActivity"))
    private var onViewsStatusChanged: ((enabled: Boolean) -> Unit)? = null

    // Views that are locked while a login request is running
    override val lockableItems: List<LockableItem> by lazy {
        _binding?.let { binding ->
            listOf(
                LockableView(binding.facebookLogin),
                LockableView(binding.email),
                LockableView(binding.password),
                LockableView(binding.forgotPassword)
            )
        } ?: emptyList()
    }

    /**
     * Looks the button up in the host activity's hierarchy rather than in this fragment's layout,
     * and caches the first result.
     */
    private val submitButton: GPButton? by lazy {
        activity?.findViewById(R.id.submit_button)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccessWithEmailBinding.inflate(layoutInflater, container, false)
        return _binding!!.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding?.let { bindListeners(it) }
        observeAccessState(viewModel)
        observeFacebookState(facebookViewModel)
    }

    private fun bindListeners(binding: AccessWithEmailBinding) {
        binding.forgotPassword.setSafeOnClickListener {
            activity?.startActivity(RecoverPasswordActivity::class.java)
        }

        binding.email.setOnTextChanged {
            val valid = binding.email.text?.isEmail() == true
            binding.email.setToggleIcon(valid)
        }

        binding.facebookLogin.setSafeOnClickListener {
            alertDialog?.show()
            startFacebookLogin()
        }
    }

    private fun startFacebookLogin() {
        analyticsUtils.track("UserLogin_facebook_touched")
        facebookViewModel.loginWithFacebook(
            onSdkSuccess = { analyticsUtils.track("UserLogin_facebookSDK_OK") },
            onSdkError = { analyticsUtils.track("UserLogin_facebookSDK_ERROR") },
            onLoginSuccess = { analyticsUtils.track("UserLogin_facebookCall_OK") },
            onLoginError = { analyticsUtils.track("UserLogin_facebookCall_ERROR") },
            onUserNotFound = { analyticsUtils.track("UserLogin_FBCall_ERR_USER_DOESNT_EXIST") }
        )
    }

    private fun observeAccessState(state: SessionView) {
        // Every emission, including states other than Content and Error, ends the loading spinner
        // and unlocks the inputs that login() locked.
        state.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content -> handleLoginContent(viewState)
                is ViewState.Error -> handleLoginError(viewState)
                else -> Unit
            }
            submitButton?.setLoading(false)
            unlockViews { onViewsStatusChanged?.invoke(true) }
        }
    }

    private fun observeFacebookState(state: FacebookLoginView) {
        state.getViewState().observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content -> handleFacebookContent(viewState)
                is ViewState.Error -> handleFacebookError(viewState)
                else -> Unit
            }
        }
    }

    private fun handleLoginContent(viewState: ViewState.Content) {
        // Values that are not an AlbumUserState are ignored; only GuestAuthorized leads anywhere.
        val state = viewState.value as? AlbumUserState ?: return
        when (state) {
            is AlbumUserState.GuestAuthorized -> {
                analyticsUtils.track("UserLogin_loginCall_Ok_AlbumSelector")
                openAlbumList()
            }
            else -> Unit
        }
    }

    private fun handleLoginError(viewState: ViewState.Error) {
        // Only GuestNotReceived gets a dialog; it cannot be cancelled and must be closed with the
        // dismiss button.
        when (viewState.error) {
            is UserAccountError.GuestNotReceived -> activity?.buildAlertDialog(
                message = getString(R.string.onboarding_guest_failed),
                cancelable = false,
                positiveButton = AlertDialogButton(R.string.onboarding_dismiss, ::dismissDialog)
            )?.show()
            else -> Unit
        }
    }

    /**
     * Has the (DialogInterface, Int) shape so it can be passed as the positive button handler; id
     * is unused.
     */
    private fun dismissDialog(dialogInterface: DialogInterface, id: Int) {
        dialogInterface.dismiss()
    }

    private fun handleFacebookContent(viewState: ViewState.Content) {
        if (viewState.value is SocialUserInfoState.SocialUserDetails) {
            // Runs in the fragment's lifecycleScope, so the album list opens only after
            // refreshSession returns, and not at all if the scope is cancelled first.
            lifecycleScope.launch {
                viewModel.refreshSession()
                analyticsUtils.track("UserLogin_facebookCall_OK_AlbumSelector")
                openAlbumList()
            }
        }
    }

    private fun handleFacebookError(viewState: ViewState.Error) {
        // A UserInfoFailure still carries the social user's data. With a non-empty email, the user
        // goes to the legal-terms screen; otherwise, to guest signup, where the missing data can
        // be supplied. In both cases the loading dialog is closed first.
        when (val error = viewState.error) {
            is FacebookViewError.UserInfoFailure -> {
                val userInfo = error.userInfo
                if (!userInfo.email.isNullOrEmpty()) {
                    alertDialog?.dismiss()
                    activity?.startActivity(
                        LegalTermsFacebookActivity::class.java,
                        bundle = createSocialUserBundle(userInfo)
                    )
                } else {
                    alertDialog?.dismiss()
                    activity?.startActivity(
                        SignupGuestActivity::class.java,
                        bundle = createSocialUserBundle(userInfo)
                    )
                }
            }
            else -> {
                // Any other Facebook error closes the loading dialog and shows the default message
                // dialog.
                alertDialog?.dismiss()
                activity?.showMessageResDialog()
            }
        }
    }

    private fun createSocialUserBundle(user: SocialUserInfo) = Bundle().apply {
        user.name?.takeIf { it.isNotEmpty() }?.let { putString("name", it) }
        user.email?.takeIf { it.isNotEmpty() }?.let { putString("email", it) }
        user.accessToken?.takeIf { it.isNotEmpty() }?.let { putString("facebook_token", it) }
        user.avatarUrl?.takeIf { it.isNotEmpty() }?.let { putString("facebook_avatar_url", it) }
    }

    private fun openAlbumList() {
        // Tells the album list screen not to show a back action.
        val bundle = Bundle().apply { putBoolean("HAS_TO_SHOW_BACK", false) }
        activity?.startActivity(albumListActivity, bundle = bundle, isFinishingToo = true)
    }

    private fun validateInputs(binding: AccessWithEmailBinding): Boolean {
        // Email is checked first and returns early, so at most one field shows an error per
        // attempt.
        if (binding.email.text?.isEmail()?.not() == true) {
            binding.email.setError(getString(R.string.auth_invalid_email))
            return false
        }
        // Only emptiness is checked here; the number passed to the message string does not affect
        // the check.
        if (binding.password.text?.isEmpty() == true) {
            binding.password.setError(getString(R.string.onboarding_invalid_length_password, 4))
            return false
        }
        return true
    }

    /**
     * Called from outside this fragment, since the submit button lives in the host activity. The
     * NetworkManager is resolved from the binding root's context, and only when that context is an
     * Activity.
     */
    fun login() {
        context?.hideKeyboard()
        _binding?.let { binding ->
            (binding.root.context as? Activity)?.get<NetworkManager>()?.takeIf { it.isInternetAvailable() }?.let {
                if (validateInputs(binding)) {
                    analyticsUtils.track("UserLogin_login_started")
                    submitButton?.setLoading(true)
                    // The inputs stay locked, and the callback receives false, until
                    // viewModel.viewState next emits.
                    lockViews { onViewsStatusChanged?.invoke(false) }
                    viewModel.onSessionCreated(
                        binding.email.text.toString(),
                        binding.password.text.toString()
                    )
                }
            } ?: activity?.showMessageResDialog(R.string.onboarding_no_internet)
        }
    }

    companion object Factory {

        /**
         * Build a new instance of [AccessWithEmailFragment]
         *
         * @param onViewsStatusChanged called with false when the views get locked and with true when they get unlocked
         * @return a new instance of [AccessWithEmailFragment]
         */
        fun newInstance(onViewsStatusChanged: (enabled: Boolean) -> Unit): Fragment =
            AccessWithEmailFragment().apply {
                // The callback is kept only on this instance and is invoked from lockViews and
                // unlockViews with the enabled flag.
                this.onViewsStatusChanged = onViewsStatusChanged
            }
    }
}
