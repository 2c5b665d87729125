/*
 * Lets a user type or scan an album code and submits it to a view model that authenticates the
 * album, then routes to the next screen based on the result. Typing updates a check icon through
 * the view model's validity check; submitting, by button or by a non-empty scan result, checks the
 * code again, shows a loading dialog and calls manageAuthenticateAlbum with deep-link values read
 * lazily from the launching intent. Outcomes come back through the viewState LiveData: content
 * states open either HomeActivity or the injected join-wedding activity, and error states close
 * the dialog and show a message. onCreate must set the binding before any view-dependent member is
 * used.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.appbar.AppBarLayout
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.bravatec.android.lib.android.extensions.getParcelableExtra
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import accessresult.AccessAlbumErrorResponse.GenericError
import accessresult.AccessAlbumErrorResponse.GuestInfoError
import accessresult.AccessAlbumErrorResponse.UnknownError
import accessresult.AccessAlbumState.AlbumCodeSaved
import accessresult.AccessAlbumState.AlbumLoaded
import app.binding.SearchLayoutBinding
import dialogs.createLoadingDialog
import app.helpers.showMessageDialog
import app.helpers.showMessageResDialog
import media.MediaErrorResponse.MediaErrorWithCode
import media.MediaErrorResponse.MediaErrorWithRetry
import media.MediaOperationError.MediaOperationErrorDefault
import media.MediaOperationError.MediaOperationErrorWithCode
import app.navigation.SessionNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import resources.R
import app.scanner.ScannerContract
import app.toolbar.ToolbarHost
import app.galvito.AccessAlbumCodeViewModel
import app.galvito.AccessAlbumCodeViewModelImpl

class AccessWithAlbumCodeActivity : AppCompatActivity(), ToolbarHost, SessionNavigator {

    /**
     * Koin builds the Impl type, but the screen only talks to it through the interface.
     */
    private val viewModel: AccessAlbumCodeViewModel by viewModel<AccessAlbumCodeViewModelImpl>()
    /**
     * Set in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var viewBinding: SearchLayoutBinding
    /**
     * Lazy, so the app bar is read from the binding only after onCreate has set it.
     */
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBar }

    private val analyticsUtils: AnalyticsUtils by inject()
    /**
     * Koin resolves this by the "joinWeddingActivity" qualifier, so this screen gets the target
     * class without referring to it directly; onAlbumRegistered starts it.
     */
    private val joinWeddingActivityClass: Class<out Activity> by inject(named("joinWeddingActivity"))

    // Fills the code field with the scanned QR code and submits it.
    private val qrScannerLauncher = observeActivityResult(ScannerContract()) { code ->
        if (code.isNotEmpty()) {
            analyticsUtils.track("AccessWithCode_join_with_scanned_QR")
            viewBinding.editText.setText(code)
            // Goes through the same path as the submit button, so a scan also logs the manual-code
            // event and runs the validity check.
            viewBinding.submit.submitAlbumCode()
        }
    }
    /**
     * Null when the intent has no extras or no such key; it is passed to the view model unchanged.
     */
    private val deepLinkCountryCode by lazy {
        intent?.extras?.getString("DEEP_LINK_COUNTRY_CODE")
    }
    /**
     * May be null; it is forwarded as the user session for album authentication.
     */
    private val userSession: AuthEntity? by lazy {
        getParcelableExtra("DEEP_LINK_USER_SESSION", AuthEntity::class.java)
    }
    /**
     * Falls back to false when the intent has no extras.
     */
    private val isResetPasswordFlow: Boolean by lazy {
        intent?.extras?.getBoolean("IS_RESET_PASSWORD_FLOW") ?: false
    }
    /**
     * Backs isExpanded and starts false.
     */
    private var expanded: Boolean = false
    /**
     * Built on first use; the error branch of observeState dismisses it even if it was never
     * shown.
     */
    private val loadingDialog by lazy { createLoadingDialog(R.string.loading) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is stored before setupViews and observeState run, because their callbacks
        // read viewBinding.
        val binding = SearchLayoutBinding.inflate(layoutInflater).also { viewBinding = it }
        setContentView(binding.root)
        setupViews(binding)
        observeState(viewModel)
    }

    private fun setupViews(binding: SearchLayoutBinding) {
        configureToolbar(
            binding.toolbar,
            getString(R.string.access_with_album_code),
            { onBackPressedDispatcher.onBackPressed() }
        )
        // The listener is attached to the inner input view. After each edit the check icon is
        // shown only when isAlbumCodeValid accepts the full text; otherwise it is cleared by
        // passing null.
        binding.editText.getInputView().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.editText.setRightIcon(
                    with(AppCompatResources.getDrawable(this@AccessWithAlbumCodeActivity, R.drawable.ic_check)) {
                        when {
                            viewModel.isAlbumCodeValid(editable.toString()) -> this
                            else -> null
                        }
                    }
                )
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        with(binding.submit) {
            setSafeOnClickListener { submitAlbumCode() }
        }
        binding.containerQr.setSafeOnClickListener {
            analyticsUtils.track("AccessWithCode_QR_touched")
            qrScannerLauncher.launch(
                ScannerContract.ScannerOptions(
                    descriptiveText = getString(R.string.scanner_description),
                    deniedText = getString(R.string.scanner_error_text),
                    positiveText = getString(R.string.camera_permission_positive_button),
                    negativeText = getString(R.string.camera_permission_negative_button)
                )
            )
        }
    }

    private fun observeState(viewModel: AccessAlbumCodeViewModel) {
        // Each emission first turns off the button's loading state, so any result or error ends
        // the spinner started by submitAlbumCode.
        viewModel.viewState.observe(this) { viewState ->
            viewBinding.submit.setLoading(false)
            when (viewState) {
                is ViewState.Content -> {
                    // Only AlbumLoaded and AlbumCodeSaved are acted on; any other content value
                    // does nothing.
                    when (val value = viewState.value) {
                        is AlbumLoaded -> value.onAlbumRegistered()
                        is AlbumCodeSaved -> value.onAlbumAssociated()
                    }
                }
                is ViewState.Error -> {
                    loadingDialog.dismiss()
                    // GenericError carries its code as a string. An empty or non-numeric code
                    // becomes null, so only the dialog appears; "404" becomes 404 and is tracked
                    // as the event "404".
                    when (val error = viewState.error) {
                        is GenericError -> showRequestError(error.code.ifEmpty { null }?.toIntOrNull())
                        is MediaOperationErrorWithCode -> showRequestError(error.code)
                        is MediaOperationErrorDefault -> showRequestError(error.code)
                        is MediaErrorWithRetry -> showRequestError(error.code, getString(R.string.retry_error))
                        is MediaErrorWithCode -> showRequestError(error.code, getString(R.string.invalid_code))
                        is GuestInfoError, is UnknownError -> showAlbumRequestError()
                        else -> showMessageResDialog()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun AlbumCodeSaved.onAlbumAssociated() {
        analyticsUtils.track("AccessWithCode_request_album_ok_assoc")
        // clearTask is set, so this screen does not stay behind the home screen.
        startActivity(activityClass = HomeActivity::class.java, clearTask = true)
    }

    private fun AlbumLoaded.onAlbumRegistered() {
        analyticsUtils.track("AccessWithCode_request_album_ok_regist")
        // Copies the loaded album's code, title and names into the extras of the join screen,
        // along with a fixed true flag.
        val bundleValues = Bundle().apply {
            album.apply {
                putString("album_code", albumCode)
                putString("title", title)
                putString("owner", name)
                putString("partner", partnerName)
                putBoolean("extra_string_changed_country_lock_back", true)
            }
        }
        startActivity(
            activityClass = joinWeddingActivityClass,
            bundle = bundleValues,
            clearTask = true
        )
    }

    /**
     * Falls back to the default request error text when no message is given, and tracks the
     * numeric code itself as the event name when one exists.
     */
    private fun showRequestError(code: Int?, message: String? = null) {
        showMessageDialog(message ?: getString(R.string.default_request_error))
        code?.let {
            analyticsUtils.track("$it")
        }
    }

    /**
     * Used for guest-info and unknown album errors, which get a fixed event and the default
     * message dialog.
     */
    private fun showAlbumRequestError() {
        analyticsUtils.track("AccessWithCode_request_album_ERROR")
        showMessageResDialog()
    }

    /**
     * Runs as an extension on the button, so setLoading refers to that button. An empty or missing
     * code sets a length error, an invalid code sets an invalid-code error, and only a valid code
     * starts authentication. Each of the two error paths turns loading off again right away.
     */
    private fun GPButton.submitAlbumCode() {
        setLoading(true)
        analyticsUtils.track("AccessWithCode_access_touched")
        analyticsUtils.track("AccessWithCode_join_with_manual_code")
        viewBinding.editText.apply {

            // An empty string is turned into null, so it falls through to the zero-length branch
            // below.
            getText()
                ?.let { it.ifEmpty { null } }
                ?.let {
                    when (viewModel.isAlbumCodeValid(it)) {
                        true -> {
                            loadingDialog.show()
                            analyticsUtils.track("AccessWithCode_join_started")
                            // On success only an event is tracked here, and navigation waits for
                            // viewState. onError gets a no-connection flag that chooses between
                            // two message texts, and it also clears loading and the dialog itself.
                            viewModel.manageAuthenticateAlbum(
                                code = it,
                                userSession = userSession,
                                deepLinkCountryCode = deepLinkCountryCode,
                                isResetPasswordFlow = isResetPasswordFlow,
                                onSuccess = {
                                    analyticsUtils.track("AccessWithCode_request_album_ok")
                                },
                                onError = { noConnection ->
                                    if (noConnection) {
                                        analyticsUtils.track("AccessWithCode_join_ERROR_no_connection")
                                    }
                                    setLoading(false)
                                    loadingDialog.dismiss()
                                    showMessageResDialog(if (noConnection) R.string.default_request_error_no_conn else R.string.default_request_error)
                                }
                            )
                        }
                        false -> {
                            analyticsUtils.track("AccessWithCode_join_invalid_code")
                            setError(getString(R.string.invalid_code))
                            setLoading(false)
                        }
                    }
                }
                ?: run {
                    analyticsUtils.track("AccessWithCode_join_ERROR_0_length_code")
                    setError(getString(R.string.invalid_code_length_error))
                    setLoading(false)
                }
            // After every submit, the next edit clears the error text and the button's loading
            // state.
            setOnTextChanged {
                setLoading(false)
                setError("")
            }
        }
    }

    /**
     * SessionNavigator logout is handed to the view model.
     */
    override fun logOut() {
        viewModel.logOut()
    }

    /**
     * Reports the current value of expanded to ToolbarHost.
     */
    override val isExpanded: Boolean get() = expanded
}
