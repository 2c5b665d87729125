/*
 * Lets a guest join an album by typing or scanning a code, validating it locally before asking the
 * session view model to join. Each text change re-checks the code to toggle the field's icon. The
 * join button checks connectivity first, while a scan result goes straight to joinWithCode. A
 * valid code locks the code field, shows loading and reports false through the callback given to
 * newInstance. Every later view state turns loading off, unlocks the field and reports true, and
 * an added album opens JoinWeddingActivity with its details.
 */
package accesscode.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.album.model.AlbumUserState
import app.album.model.UserAccountError
import app.databinding.FragmentAccessWithCodeBinding
import app.helpers.setToggleIcon
import app.onboarding.GuestViewModelImpl
import app.onboarding.SessionView
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import app.scanner.ScannerContract
import app.ui.makeSnackbar
import app.viewids.StringIds
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.google.android.material.snackbar.Snackbar
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccessWithCodeFragment : Fragment(), LockableComponents {

    private var binding: FragmentAccessWithCodeBinding? = null
    private val guestViewModel: SessionView by viewModel<GuestViewModelImpl>()
    private val analyticsUtils: AnalyticsUtils by inject()
    /**
     * Computed once, on first read, from whatever binding exists at that moment; the album code
     * field is the only item that lockViews and unlockViews act on.
     */
    override val lockableItems: List<LockableItem> by lazy {
        binding?.albumCode?.let { albumCode ->
            listOf(LockableView(albumCode))
        } ?: emptyList()
    }
    /**
     * Set only by newInstance; it receives false when a join locks the views and true when any
     * view state arrives.
     */
    private var onViewsStatusChanged: ((Boolean) -> Unit)? = null
    val qrScannerLauncher = observeActivityResult(ScannerContract()) { scannedQR ->
        binding?.run {
            // An empty scan result does nothing; a non-empty one is shown in the field and joined
            // without the connectivity check that the join button makes.
            if (scannedQR.isNotEmpty()) {
                analyticsUtils.track("AccessWithCode_join_with_scanned_QR")
                albumCode.setText(scannedQR)
                joinWithCode(scannedQR)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccessWithCodeBinding.inflate(layoutInflater, container, false)
        // Safe to force-unwrap because binding was assigned on the line above.
        return binding!!.root
    }

    companion object Factory {

        fun newInstance(onViewsStatusChanged: (Boolean) -> Unit): Fragment {
            val fragment = AccessWithCodeFragment()
            fragment.onViewsStatusChanged = onViewsStatusChanged

            return fragment
        }

    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            albumCode.inputView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every edit, so the icon always reflects whether the current text
                    // passes isSessionValid.
                    albumCode.setToggleIcon(guestViewModel.isSessionValid(s.toString()))
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })

            // NetworkManager is fetched from Koin through the clicked view's Activity; if the
            // context is not an Activity, the result is not true, so the no-connection snackbar is
            // shown.
            joinButton.setSafeOnClickListener { v ->
                if ((v.context as? Activity)?.get<NetworkManager>()
                        ?.isInternetAvailable() == true
                ) {
                    analyticsUtils.track("AccessWithCode_access_touched")
                    analyticsUtils.track("AccessWithCode_join_with_manual_code")
                    // A null text skips the join entirely, while empty text still reaches
                    // joinWithCode's empty-code check.
                    albumCode.text?.let { joinWithCode(it) }
                } else {
                    v.makeSnackbar(
                        title = v.resources.getString(PluralResIds.noConnectionMessage),
                        backgroundColorRes = ColorResIds.snackbarBackground,
                        textColorRes = ColorResIds.snackbarText,
                        iconResId = MipmapResIds.snackbarIcon,
                        duration = Snackbar.LENGTH_LONG
                    ).show()
                    analyticsUtils.track("AccessWithCode_join_ERROR_no_connection")
                }
            }
        }

        observeViewState(guestViewModel)
    }

    private fun joinWithCode(text: String) {
        // The empty check comes before validation so that an empty code gets its own error message
        // and tracking event instead of the invalid-code one.
        if (text.isEmpty()) {
            analyticsUtils.track("AccessWithCode_join_ERROR_0_length_code")
            binding?.albumCode?.setError(getString(StringIds.emptyCodeError))
            return
        }

        if (guestViewModel.isSessionValid(text)) {
            analyticsUtils.track("AccessWithCode_join_started")
            binding?.joinButton?.setLoading(true)
            // The block handed to lockViews is what reports false to the callback; unlockViews in
            // observeViewState reports true.
            lockViews {
                onViewsStatusChanged?.invoke(false)
            }
            // Starts the join request; its outcome arrives only through viewState, which
            // observeViewState handles.
            guestViewModel.onSessionCleared(text)
        } else {
            analyticsUtils.track("AccessWithCode_join_invalid_code")
            binding?.albumCode?.setError(getString(StringIds.invalidCodeError))
        }
    }

    private fun observeViewState(viewModel: SessionView) {
        // Observed with viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content -> {
                    when (val content = viewState.value) {
                        is AlbumUserState.AlbumAdded -> navigateToWedding(content)
                        else -> {}
                    }
                }
                is ViewState.Error -> {
                    when (val errorContent = viewState.error) {
                        is UserAccountError.ErrorMessage -> showRequestError(errorContent)
                        else -> {}
                    }
                }
                else -> {}
            }
            // Runs for every emitted state, including ones matched by no branch above, so any
            // emission ends loading and unlocks the field.
            binding?.joinButton?.setLoading(false)
            unlockViews {
                onViewsStatusChanged?.invoke(true)
            }
        }
    }

    private fun showRequestError(content: UserAccountError.ErrorMessage) {
        analyticsUtils.track("AccessWithCode_request_album_ERROR")
        // The field shows a fixed request-error string.
        binding?.albumCode?.setError(getString(StringIds.requestAlbumError))
    }

    /**
     * The album code, title, owner and partner name are passed under the bundle keys that follow.
     */
    private fun navigateToWedding(content: AlbumUserState.AlbumAdded) {
        analyticsUtils.track("AccessWithCode_request_album_ok_regist")
        // If the fragment has no activity, nothing is started, although the success event above is
        // still tracked.
        activity?.run {
            startActivity(
                JoinWeddingActivity::class.java,
                bundle = Bundle().apply {
                    putString("album_code", content.album.albumCode)
                    putString("title", content.album.title)
                    putString("owner", content.album.name)
                    putString("partner", content.album.partnerName)
                }
            )
        }
    }
}
