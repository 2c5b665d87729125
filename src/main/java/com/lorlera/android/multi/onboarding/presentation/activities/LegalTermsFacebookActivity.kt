/*
 * A screen that shows a Facebook user's name and avatar beside the legal terms and, when its main
 * button is pressed, passes the sign-up data from the launching intent to the view model's
 * saveLocation. All intent values are read lazily and fall back to empty strings or 0.0 when the
 * extra is absent. onCreate must inflate the binding before bindViews and observeViewState run,
 * since both read viewBinding. Every view-state emission clears the button's loading state and
 * unlocks the views. Content carrying a VerificationFlag opens the next activity and clears the
 * task, while Error tracks an event and shows a dialog.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.album.model.VerificationState as LegalTermsFacebookViewState
import com.lorlera.android.multi.onboarding.presentation.views.LegalView
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableView
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.interfaces.LockableComponents
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.databinding.ButtonImageBinding
import app.helpers.showMessageResDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.viewids.StringIds as Strings
import app.onboarding.CountryView
import app.onboarding.LegalTermsFacebookViewModelImpl

internal class LegalTermsFacebookActivity : AppCompatActivity(), LockableComponents {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ButtonImageBinding

    private val name by lazy {
        intent?.extras?.getString("name") ?: ""
    }

    private val email by lazy {
        intent?.extras?.getString("email") ?: ""
    }

    private val facebookAvatarUrl by lazy {
        intent?.extras?.getString("facebook_avatar_url") ?: ""
    }

    private val facebookToken by lazy {
        intent?.extras?.getString("facebook_token") ?: ""
    }

    private val albumCode by lazy {
        intent?.extras?.getString("album_code") ?: ""
    }

    private val longitude by lazy {
        intent?.extras?.getDouble("longitude") ?: 0.0
    }

    private val latitude by lazy {
        intent?.extras?.getDouble("latitude") ?: 0.0
    }

    private val viewModel: CountryView by viewModel<LegalTermsFacebookViewModelImpl>()

    private val analyticsUtils: AnalyticsUtils by inject()
    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    /**
     * Lazy so that viewBinding is read only on first use, after onCreate has assigned it. These
     * two views are locked while a save request is in flight.
     */
    override val lockableItems: List<LockableItem> by lazy {
        listOf(
            LockableView(this.viewBinding.legal),
            LockableView(this.viewBinding.secondaryButton),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ButtonImageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        bindViews(viewBinding)
        observeViewState(viewModel)
    }

    private fun bindViews(viewBinding: ButtonImageBinding) {
        // Example: with albumCode "X1" the button reads the accept-and-unlock text, and with an
        // empty code it reads the common start text. This must be set first because the next lines
        // pass the button text into the legal view.
        viewBinding.button.text = when {
            albumCode.isNotEmpty() -> getString(Strings.termsAcceptAndUnlockMyAlbum)
            else -> getString(Strings.commonStart)
        }
        val legalView = viewBinding.legal
        legalView.bindLegalView(viewBinding.button.text.toString())
        viewBinding.text.text = this.name
        viewBinding.image.loadUrl(facebookAvatarUrl, true)
        viewBinding.button.setSafeOnClickListener {
            // Nothing happens unless the consent check passes. The loading state and lock set here
            // are cleared only by the view-state observer.
            if (viewBinding.legal.checkGdprConsent()) {
                viewBinding.button.setLoading(true)
                lockViews()
                viewModel.saveLocation(
                    name = name,
                    email = email,
                    token = facebookToken,
                    newsLetter = viewBinding.legal.newsletterChecked,
                    latitude = latitude,
                    longitude = longitude,
                    albumCode = albumCode,
                )
            }
        }
        viewBinding.secondaryButton.setSafeOnClickListener { finish() }
    }

    private fun LegalView.bindLegalView(
        loginButtonText: String
    ) {
        // The country looked up from albumCode decides whether the GDPR checkbox shows, which
        // legal text is used and whether the newsletter option appears.
        val country = viewModel.findCountry(albumCode)
        this.showGdprCheckBox = country.hasGdpr
        this.setLegalText(
            country = country,
            legalText = loginButtonText,
            onTrackingTerms = { analyticsUtils.track("Facebook_termsOfUseTouched") },
            onTrackingPrivacy = { analyticsUtils.track("Facebook_privacyPolicyTouched") }
        )
        this.newsletterText =
            getString(Strings.sendMeWeeklyUpdatesFromCountryWedding, country.newsletterCountryName)
        this.hasNewsletter = country.hasNewsLetter
    }

    private fun observeViewState(viewModel: CountryView) = viewModel.viewState.observe(this) {
        when (it) {
            is ViewState.Content -> handleRegisterResult(it)
            is ViewState.Error -> {
                analyticsUtils.track("FBKO")
                showMessageResDialog(messageRes = Strings.generalWeAreHavingProblems)
            }
            else -> Unit
        }
        // Runs after every emission, including states other than Content or Error, so the button
        // never stays loading once any state arrives.
        viewBinding.button.setLoading(false)
        unlockViews()
    }

    private fun handleRegisterResult(state: ViewState.Content) {
        val verificationState = state.value
        // Other content values cause no tracking and no navigation, and the user stays on this
        // screen with the views unlocked.
        if (verificationState is LegalTermsFacebookViewState.VerificationFlag) {
            analyticsUtils.track("testab_registerOk")
            if (verificationState.enabled)
                // When the flag is enabled the user goes to the home activity. Otherwise the album
                // list opens with HAS_TO_SHOW_BACK set to false. Both paths clear the task.
                startActivity(activityClass = homeActivityClass, clearTask = true)
            else startActivity(
                activityClass = albumListActivityClass,
                bundle = Bundle().apply { putBoolean("HAS_TO_SHOW_BACK", false) },
                clearTask = true
            )
        }
    }
}
