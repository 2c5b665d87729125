/*
 * Collects a name, email and password for sign-up, checks connectivity and local input rules, then
 * hands the values to the view model and reacts to the state it publishes. A submit click shows
 * loading, locks the three fields and reports false through the views-status callback. Each later
 * view-state emission clears loading, unlocks the fields and reports true. A Content state
 * carrying a valid email starts the album-creation activity with the entered values, while an
 * existing-account error shows a dialog whose continue button passes the email to the
 * account-exists callback.
 */
package accesscode.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.album.model.RegisterEmailState
import app.album.model.MarriageRegisterError
import app.databinding.SignUpBinding
import app.helpers.createTitledAlertDialog
import app.helpers.setToggleIcon
import app.onboarding.EmailView
import app.onboarding.GettingMarriedViewModelImpl
import app.viewids.StringIds
import com.lorlera.android.multi.onboarding.presentation.activities.CreateAlbumFormActivity
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import validation.PasswordRules
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Callbacks live in fields set by create, or by AuthTabsAdapter when the system restores the
 * fragment; an instance built any other way leaves both null and every invocation below is skipped.
 */
class SignUpFragment: Fragment(), LockableComponents {

    /**
     * Both callbacks are set on the new instance before it is returned, so they are in place
     * before any lifecycle method can run.
     */
    companion object {
        fun create(
            onViewsStatusChanged: (viewsEnabled: Boolean) -> Unit,
            onAccountAlreadyExists: (email: String) -> Unit
        ): Fragment = SignUpFragment().apply {
            viewsStatusCallback = onViewsStatusChanged
            accountExistsCallback = onAccountAlreadyExists
        }
    }

    private var binding: SignUpBinding? = null
    internal var accountExistsCallback: ((email: String) -> Unit)? = null
    internal var viewsStatusCallback: ((viewsEnabled: Boolean) -> Unit)? = null
    /**
     * The delegate is typed as EmailView but builds GettingMarriedViewModelImpl through Koin, so
     * the instance is scoped to this fragment and survives configuration changes.
     */
    private val viewModel: EmailView by viewModel<GettingMarriedViewModelImpl>()
    private val analyticsUtils: AnalyticsUtils by inject()

    /**
     * Built once, on first access; if that access happens while binding is null, the list stays
     * empty for the fragment's life, because lazy never recomputes.
     */
    override val lockableItems: List<LockableItem> by lazy {
        binding?.let {
            listOf(
                LockableView(it.name),
                LockableView(it.email),
                LockableView(it.password)
            )
        } ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false because the fragment framework adds the returned root
        // to the container itself; the binding is kept for the listeners, state handlers and
        // navigation.
        return SignUpBinding.inflate(
            layoutInflater,
            container,
            false
        ).also {
            binding = it
        }.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        context?.hideKeyboard()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached only when inflation stored a binding; observation is tied to
        // viewLifecycleOwner, so it stops when the view is destroyed.
        binding?.let(::setupListeners)
        observeViewState(viewModel)
    }

    private fun setupListeners(binding: SignUpBinding) {
        with(binding.name) {
            // The name field shows its toggle icon while it is non-empty; the email field below
            // shows it only while its text passes isEmail.
            setOnTextChanged {
                setToggleIcon(text.isNullOrEmpty().not())
            }
        }
        with(binding.email) {
            setOnTextChanged {
                setToggleIcon(text?.isEmail() == true)
            }
        }
        with(binding.submit) {
            // Connectivity is checked before validation, and views are locked and the request sent
            // only when both pass, so a failed check leaves the form editable. Name and email are
            // trimmed, the password is sent as typed.
            setSafeOnClickListener {
                analyticsUtils.track("Step1_registerTouched")
                // The network manager is resolved from the button's hosting activity
                val networkManager: NetworkManager? = (context as? Activity)?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable == true) {
                    if (validateInputs(binding)) {
                        setLoading(true)
                        lockViews {
                            viewsStatusCallback?.invoke(false)
                        }
                        with(binding) {
                            viewModel.onEmailSubmitted(
                                name.text.toString().trim(),
                                email.text.toString().trim(),
                                password.text.toString()
                            )
                        }
                    }
                } else {
                    activity?.createTitledAlertDialog(
                        StringIds.noInternetConnection
                    )
                }
            }
        }
    }

    private fun validateInputs(binding: SignUpBinding): Boolean {
        // Checks run in order and stop at the first failure, so one error is shown per click; for
        // example, an empty name together with a bad email marks only the name field.
        return when {
            binding.name.text.isNullOrEmpty() -> {
                binding.name.setError(getString(StringIds.nameRequired))
                false
            }
            binding.email.text?.isEmail() == false -> {
                binding.email.setError(getString(StringIds.invalidEmail))
                false
            }
            !PasswordRules.validator.isValid(binding.password.text) -> {
                // While the activity is finishing, no dialog is built, but the input is still
                // rejected.
                if (activity?.isFinishing == true) return false
                context?.buildAlertDialog(
                    message = String.format(
                        getString(StringIds.passwordLengthError),
                        8,
                        48
                    ),
                    cancelable = false,
                    positiveButton = AlertDialogButton(StringIds.accept) { dialog, _ ->
                        dialog?.dismiss()
                    }
                )?.show()
                false
            }
            else -> {
                true
            }
        }
    }

    private fun observeViewState(viewModel: EmailView) {
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            onViewStateChanged(viewState)
        }
    }

    private fun onViewStateChanged(viewState: ViewState) {
        // Only a Content value of ValidRegisterEmail and an InvalidRegisterEmail error trigger an
        // action; every other state still reaches the reset below.
        when (viewState) {
            is ViewState.Content ->
                (viewState.value as? RegisterEmailState.ValidRegisterEmail)?.let {
                    navigateToCreateAlbum(it)
                }
            is ViewState.Error ->
                viewState.error?.apply {
                    when (this) {
                        is MarriageRegisterError.InvalidRegisterEmail -> showAccountExistsDialog(this)
                    }
                }
            else -> Unit
        }
        // Runs for every state, including one that navigates away, so the form is usable again
        // when the user returns.
        binding?.submit?.setLoading(false)
        unlockViews {
            viewsStatusCallback?.invoke(true)
        }
    }

    private fun showAccountExistsDialog(viewState: MarriageRegisterError.InvalidRegisterEmail) {
        activity?.buildAlertDialog(
            message = getString(StringIds.accountAlreadyExists),
            cancelable = false,
            negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                dismissDialog(dialog)
            },
            positiveButton = AlertDialogButton(StringIds.continueWithAccount) { _, _ ->
                accountExistsCallback?.invoke(binding?.email?.text.orEmpty())
            }
        )?.show()
    }

    private fun dismissDialog(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    private fun navigateToCreateAlbum(viewState: RegisterEmailState.ValidRegisterEmail) {
        // The keys owner, email and password carry the raw field text; if the binding is null, the
        // activity starts with an empty bundle.
        activity?.let {
            it.startActivity(
                CreateAlbumFormActivity::class.java,
                bundle = Bundle().apply {
                    binding?.let { binding ->
                        putString("owner", binding.name.text)
                        putString("email", binding.email.text)
                        putString("password", binding.password.text)
                    }
                }
            )
        }
    }
}
