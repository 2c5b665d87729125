/*
 * Validates the typed e-mail and password, locks the inputs and hands both to the view model's
 * onEmailChanged. The view model's viewState then decides where to go. OpenHome content opens the
 * injected home activity. RegisterEmailDetails opens the album creation form with the owner,
 * e-mail and date it carries. An Error state shows a generic dialog. Whatever state arrives, the
 * observer stops the button's loading and unlocks the inputs, undoing what login set. The host
 * hears each lock and unlock through onViewsStatusChanged.
 */
package accesscode.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.album.model.RegisterEmailState
import app.databinding.LoginBinding
import app.helpers.showMessageResDialog
import app.onboarding.EmailView
import app.onboarding.GettingMarriedViewModelImpl
import app.viewids.StringIds
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.lorlera.android.multi.onboarding.presentation.activities.CreateAlbumFormActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * Log-in tab of the couple access screen: a couple member logs in with e-mail and password and
 * lands in the album they own, or on the album creation form when they own none yet.
 */
class LoginFragment : Fragment(), LockableComponents {

    private var binding: LoginBinding? = null
    /**
     * Set only by newInstance: it receives false while the inputs are locked and true once they
     * are unlocked. A fragment the system recreates has it null, and the ?.invoke calls then do
     * nothing.
     */
    internal var onViewsStatusChanged: ((Boolean) -> Unit)? = null
    private val viewModel: EmailView by viewModel<GettingMarriedViewModelImpl>()
    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))

    /**
     * Lazy, so it is built once, from the binding present at first use; with no binding at that
     * moment it stays empty.
     */
    override val lockableItems: List<LockableItem> by lazy {
        binding?.let { listOf(LockableView(it.email), LockableView(it.password)) } ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LoginBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Only a non-empty argument fills the field; newInstance stores an empty string for
            // none.
            arguments?.getString(KEY_EMAIL)?.takeIf { it.isNotEmpty() }?.let { email.setText(it) }
            submit.setSafeOnClickListener { login(this) }
        }
        // Tied to viewLifecycleOwner, so the observer stops with the view.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (val value = (state as? ViewState.Content)?.value) {
                RegisterEmailState.OpenHome -> startActivity(homeActivityClass, isFinishingToo = true)
                // Logged in, but without an album of their own: the form creates one.
                is RegisterEmailState.RegisterEmailDetails -> startActivity(
                    CreateAlbumFormActivity::class.java,
                    bundle = bundleOf(
                        "owner" to value.primary,
                        "email" to value.secondary,
                        "wedding_date" to value.tertiary,
                        "is_existing_account" to true,
                    ),
                )
                else -> if (state is ViewState.Error) activity?.showMessageResDialog(StringIds.genericError)
            }
            // Runs for every state, including one with neither content nor error, which only ends
            // the loading and unlocks.
            binding?.submit?.setLoading(false)
            unlockViews { onViewsStatusChanged?.invoke(true) }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no view once it is gone; fillEmail then does
        // nothing.
        binding = null
        super.onDestroyView()
    }

    /** Puts [email] in the e-mail field, e.g. when the register tab found the address taken. */
    fun fillEmail(email: String) {
        binding?.email?.setText(email)
    }

    private fun login(binding: LoginBinding) {
        hideKeyboard()
        // Only the e-mail is trimmed; the password is sent exactly as typed, spaces included.
        val email = binding.email.text.orEmpty().trim()
        val password = binding.password.text.orEmpty()
        when {
            // The checks stop at the first failure, so a bad e-mail hides any password error until
            // the e-mail is fixed.
            !email.isEmail() -> binding.email.setError(getString(StringIds.invalidEmail))
            // The length error is formatted with 1, matching the only rule checked: an empty
            // password fails and a one-character one passes.
            password.isEmpty() -> binding.password.setError(getString(StringIds.passwordLengthError, 1))
            else -> {
                binding.submit.setLoading(true)
                // Locked before the request goes out; the viewState observer unlocks again on the
                // answer.
                lockViews { onViewsStatusChanged?.invoke(false) }
                viewModel.onEmailChanged(email, password)
            }
        }
    }

    companion object {
        private const val KEY_EMAIL = "email"

        /** [albumTitle] is the e-mail to start the form with (empty for none). */
        fun newInstance(albumTitle: String, onViewsStatusChanged: (Boolean) -> Unit): Fragment =
            LoginFragment().apply {
                // albumTitle goes under the e-mail key that onViewCreated reads back into the
                // field.
                arguments = bundleOf(KEY_EMAIL to albumTitle)
                this.onViewsStatusChanged = onViewsStatusChanged
            }
    }
}
