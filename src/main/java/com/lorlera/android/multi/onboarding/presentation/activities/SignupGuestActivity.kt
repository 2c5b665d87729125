/*
 * Runs the guest sign-up form for joining an album. It reads album details and prefill values from
 * the intent extras, validates the name, email and password fields, then asks the presenter to
 * register using the stored coordinates. The presenter's viewState drives what happens next:
 * content navigates to the album list or to home, and errors show dialogs. Every emission also
 * clears the button's loading state and unlocks the views that were locked at submit. After a
 * successful registration, uploadAvatar downloads the Facebook avatar if a URL was passed, and the
 * login and summary routes forward the album extras through buildExtras.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.lorlera.android.multi.onboarding.presentation.views.LegalView
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import databinding.ActivitySignupGuestBinding
import app.album.model.SummaryNavigation
import app.album.model.UserAccountError
import app.helpers.setToggleIcon
import app.helpers.showMessageResDialog
import app.location.LocationTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.onboarding.RegistrationView
import app.onboarding.SignupGuestViewModelImpl as SignupGuestViewModel
import app.viewids.StringIds
import app.toolbar.ToolbarHost
import validation.PasswordRules

internal class SignupGuestActivity : AppCompatActivity(), ToolbarHost, LocationTracker,
    LockableComponents {

    private lateinit var viewBinding: ActivitySignupGuestBinding

    override var appBarLayout: AppBarLayout? = null
    var locked = false
    /**
     * These are passed as they stand to registerWithLocation, so 0.0 is sent for both unless they
     * are set before submit.
     */
    override var latitude: Double = 0.0
    override var longitude: Double = 0.0

    val presenter: RegistrationView by viewModel<SignupGuestViewModel>()
    private val analytics: AnalyticsUtils by inject()

    /**
     * Each extra is read once, on first use. A missing value becomes an empty string, which
     * buildExtras and bindViews treat as not provided.
     */
    private val albumCode by lazy {
        intent.extras?.getString("album_code") ?: ""
    }

    private val albumTitle by lazy { intent.extras?.getString("title") ?: "" }
    private val owner by lazy { intent.extras?.getString("owner") ?: "" }
    private val email by lazy { intent.extras?.getString("email") ?: "" }
    private val partner by lazy { intent.extras?.getString("partner") ?: "" }
    private val facebookAvatarUrl by lazy {
        intent.extras?.getString("facebook_avatar_url") ?: ""
    }
    private val facebookToken by lazy {
        intent.extras?.getString("facebook_token") ?: ""
    }
    val name by lazy { intent.extras?.getString("name") ?: "" }
    private val homeActivityClass by inject<Class<out Activity>>(named("homeActivity"))
    private val albumListActivityClass by inject<Class<out Activity>>(named("albumListActivity"))

    /**
     * This is lazy because viewBinding is only assigned in onCreate, and reading a lateinit
     * property earlier throws. The signup button is not in the list; setLoading handles it
     * instead.
     */
    private val lockableViews by lazy {
        listOf(
            LockableView(viewBinding.name),
            LockableView(viewBinding.email),
            LockableView(viewBinding.password),
            LockableView(viewBinding.legalView),
            LockableView(viewBinding.linkToLogin),
        )
    }

    override val lockableItems: List<LockableItem>
        get() = lockableViews

    /**
     * This also runs from the toolbar navigation action, so toolbar back presses send the same
     * tracking event.
     */
    override fun onBackPressed() {
        analytics.track("joinToWeddingForm_backTouched")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before bindViews and before anything reads lockableViews or
        // lockableItems.
        viewBinding = ActivitySignupGuestBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        bindViews(viewBinding)
        observeRegistration(presenter)

        onPermissionGranted(this)

        analytics.track("joinToWeddingForm_Opened")
    }

    override fun onDestroy() {
        onLocationFound(this)
        super.onDestroy()
    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    fun buildExtras(codeKey: String): Bundle = Bundle().apply {
        putBoolean(codeKey, true)
        if (albumCode.isNotEmpty()) putString("album_code", albumCode)
        if (albumTitle.isNotEmpty()) putString("title", albumTitle)
        if (owner.isNotEmpty()) putString("owner", owner)
        if (partner.isNotEmpty()) putString("partner", partner)
        if (!viewBinding.email.text.isNullOrEmpty()) {
            putString("email", viewBinding.email.text)
        }
    }

    fun bindViews(binding: ActivitySignupGuestBinding) {
        // Toolbar
        configureToolbar(
            binding.toolbar, navigationAction = ::onBackPressed
        )

        // The first match wins. With an empty title, owner "A" and partner "B", the title shows
        // loginSubtitle formatted with both names. With only the owner set, it shows just "A".
        val coupleNames = if (albumTitle.isNotEmpty()) {
            albumTitle
        } else if (owner.isNotEmpty() && partner.isNotEmpty()) {
            getString(StringIds.loginSubtitle, owner, partner)
        } else if (owner.isNotEmpty()) {
            owner
        } else if (partner.isNotEmpty()) {
            partner
        } else {
            null
        }

        // With nothing to show, both the title and the subtitle are hidden rather than left blank.
        coupleNames?.let {
            binding.title.text = it
        } ?: run {
            binding.title.gone()
            binding.subtitle.gone()
        }

        binding.name.apply {
            setText(name)
            // The toggle icon updates on every edit, so it reflects the current text, including
            // prefilled values.
            setOnTextChanged {
                setToggleIcon(!text.isNullOrEmpty())
            }
        }
        binding.email.apply {
            setText(email)
            setOnTextChanged {
                setToggleIcon(text?.isEmail() == true)
            }
        }
        binding.password.apply {
            // The keyboard done action on the last field submits exactly like the button does.
            setOnDoneActionClick { submitForm(binding) }
        }
        binding.signupButton.setSafeOnClickListener {
            submitForm(binding)
        }
        binding.linkToLogin.setSafeOnClickListener {
            analytics.track("joinToWeddingForm_loginTouched")
            goToLogin()
        }
        // The legal text is built from the button's own label, which is read after the toolbar and
        // fields are bound.
        bindLegalView(
            binding.legalView,
            binding.signupButton.text.toString()
        )
    }

    private fun bindLegalView(
        view: LegalView,
        buttonText: String
    ) {
        // The country comes from albumCode, possibly empty. It decides GDPR checkbox visibility,
        // the legal text, and the newsletter label and visibility.
        val registrationCountry = presenter.findRegistrationCountry(albumCode)

        view.showGdprCheckBox = registrationCountry.hasGdpr

        view.setLegalText(
            country = registrationCountry,
            legalText = buttonText,
            onTrackingPrivacy = {
                analytics.track("joinToWeddingForm_termsOfUseTouched")
            },
            onTrackingTerms = {
                analytics.track("joinToWeddingForm_privacyPolicyTouched")
            }
        )

        view.newsletterText = getString(
            StringIds.newsletterText,
            registrationCountry.newsletterCountryName
        )

        view.hasNewsletter = registrationCountry.hasNewsLetter
    }

    fun observeRegistration(registrationView: RegistrationView) {
        // The observer is tied to this activity's lifecycle. Content whose value is not a
        // SummaryNavigation is ignored. Every state, handled or not, still resets the button and
        // unlocks the views locked by submitForm.
        registrationView.viewState.observe(this) { state ->
            when (state) {
                is ViewState.Content -> (state.value as? SummaryNavigation)?.let {
                    handleRegisterResult(
                        it
                    )
                }

                is ViewState.Error -> handleRegisterFailure(state.error)

                else -> {}
            }

            viewBinding.signupButton.setLoading(false)

            unlockViews()
        }
    }

    fun validateForm(binding: ActivitySignupGuestBinding): Boolean {
        // The fields are checked in order: name, email, password. Only the first failing one gets
        // an error. The name and email branches return the field itself, so a non-null result
        // means the form is invalid.
        val isFieldWithError: GPEditText? = when {
            binding.name.text.isNullOrEmpty() -> {
                binding.name.apply {
                    setError(getString(StringIds.modal065))
                }
            }

            binding.email.text?.isEmail() == false -> {
                binding.email.apply {
                    setError(getString(StringIds.signUpFormEmailLabelError))
                }
            }

            !PasswordRules.validator.isValid(binding.password.text) -> {
                // If the activity is finishing, no dialog is shown, but the form is still reported
                // invalid.
                if (isFinishing) return false
                // Minimum and maximum password length
                val minMaxLength = getString(StringIds.signUpFormPasswordLabelError)
                    .format(8, 48)
                buildAlertDialog(
                    message = minMaxLength,
                    cancelable = false,
                    positiveButton = AlertDialogButton(
                        StringIds.commonIdentifiersCommonOk,
                        ::dismissDialog
                    ),
                ).show()
                // The password failure returns directly because it reports through a dialog rather
                // than a field error.
                return false
            }

            else -> null
        }

        return isFieldWithError == null
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

    fun submitForm(binding: ActivitySignupGuestBinding) {
        hideKeyboard()

        // && short-circuits, so checkGdprConsent runs only after the fields pass validation.
        if (validateForm(binding) && binding.legalView.checkGdprConsent()) {
            // The loading state and locked views stay in place until the next viewState emission
            // reverses them in observeRegistration.
            binding.signupButton.setLoading(true)

            lockViews()

            analytics.track("joinToWeddingForm_registerTouched")

            // The coordinates and Facebook token are sent as they stand, possibly 0.0 and empty.
            // On success, uploadAvatar is called.
            presenter.registerWithLocation(
                codeAlbum = albumCode,
                name = binding.name.text.toString(),
                email = binding.email.text.toString(),
                password = binding.password.text.toString(),
                isNewsletterEnabled = binding.legalView.newsletterChecked,
                latitude = latitude,
                longitude = longitude,
                facebookToken = facebookToken,
                onSuccess = ::uploadAvatar
            )
        }
    }

    /**
     * Both routes finish this activity. GoToSummary opens the album list with the album extras,
     * and Success opens home without any.
     */
    fun handleRegisterResult(registerResult: SummaryNavigation) {
        when (registerResult) {
            is SummaryNavigation.GoToSummary -> {
                goToSummary()
            }

            is SummaryNavigation.Success -> {
                goToHome()
            }
        }
    }

    fun handleRegisterFailure(error: Throwable) {
        when (error) {
            is UserAccountError.UserAlreadyExists -> {
                analytics.track("joinToWeddingF_registerAlreadyUsedMail")
                buildAlertDialog(
                    title = StringIds.signupTakenMailTitl,
                    message = StringIds.signUpTakenMailBody,
                    cancelable = false,
                    negativeButton = AlertDialogButton(
                        StringIds.signUpTakenMailCancel,
                        ::onAlreadyUsedDismiss
                    ),
                    positiveButton = AlertDialogButton(
                        StringIds.commonIdentifiersCommonLogin,
                        ::onAlreadyUsedLoginConfirm
                    ),
                ).show()
            }

            else -> {
                // NoInternet gets its own message; any other error shows the generic error text.
                val messageId = if (error is NoInternet) {
                    StringIds.commonIdentifiersErrorNoInternetExtended
                } else {
                    StringIds.commonIdentifiersErrorTextError
                }

                showMessageResDialog(messageId)
            }
        }
    }

    /**
     * Glide's submit().get() blocks until the file is downloaded or fails. Any throwable is caught
     * and reported as a null picture, so onUserRegistered is still reached.
     */
    private fun uploadAvatar() {
        if (facebookAvatarUrl.isNotEmpty()) {
            facebookAvatarUrl.let { url ->
                try {
                    val futureFile = Glide.with(this)
                        .downloadOnly()
                        .load(url)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                    presenter.onUserRegistered(profilePicture = futureFile, albumCode = albumCode)
                } catch (ex: Throwable) {
                    presenter.onUserRegistered(profilePicture = null, albumCode = albumCode)
                }
            }
        } else {
            // With no avatar URL, the overload without profilePicture is used.
            presenter.onUserRegistered(albumCode = albumCode)
        }
    }

    private fun onAlreadyUsedDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onAlreadyUsedLoginConfirm(dialog: DialogInterface, which: Int) {
        // Login opens on top without finishing this screen, so backing out of login returns to the
        // form.
        goToLogin()
        dialog.dismiss()
    }

    fun goToHome() {
        // Finishing here stops back navigation from returning to the completed form.
        startActivity(activityClass = homeActivityClass, isFinishingToo = true)
    }

    fun goToSummary() = startActivity(
        activityClass = albumListActivityClass,
        bundle = buildExtras("go_to_summary_from_login_flow"),
        isFinishingToo = true
    )

    /**
     * The COMES_FROM_SIGN_UP_GUEST flag, together with any album extras and typed email, goes to
     * the login screen.
     */
    fun goToLogin() = startActivity(
        activityClass = LoginWeddingActivity::class.java,
        bundle = buildExtras("COMES_FROM_SIGN_UP_GUEST")
    )
}
