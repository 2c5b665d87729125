/*
 * Checks the form, sends it to the view model and reacts to the states that come back. submit
 * checks both names and the legal consent, sets the button to loading, then calls createAlbum
 * either directly or after registerUser. The observer in onCreate clears loading on every state
 * and then either opens the home screen or shows a dialog. Intent extras carry the data from the
 * screen before.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.album.model.AlbumCodeRequest
import app.album.model.UserAccountError
import app.databinding.CreateAlbumFormBinding
import app.helpers.showMessageResDialog
import app.onboarding.CreateAlbumViewModelImpl
import app.onboarding.OnboardingView
import app.toolbar.ToolbarHost
import app.viewids.StringIds
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.base.classes.ViewState
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * Album creation form of a couple member. A new member (e-mail and password, or a Facebook token,
 * from the screen before) is registered first and the album created after; one who logged in
 * already ("is_existing_account") only creates the album. The album's home opens on success.
 */
class CreateAlbumFormActivity : AppCompatActivity(), ToolbarHost {

    private lateinit var binding: CreateAlbumFormBinding
    private val viewModel: OnboardingView by viewModel<CreateAlbumViewModelImpl>()
    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))

    override val appBarLayout: AppBarLayout? = null

    /**
     * A missing extras bundle or a missing key gives an empty string.
     */
    private fun extra(key: String) = intent.extras?.getString(key).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateAlbumFormBinding.inflate(layoutInflater).also { setContentView(it.root) }
        configureToolbar(binding.toolbar, getString(StringIds.toolbarTitle), navigationAction = ::finish)
        // Prefilled from the "owner" extra, and left empty when that extra is absent.
        binding.userName.setText(extra("owner"))
        // The country decides whether the GDPR checkbox and the newsletter option show. The two
        // empty lambdas give the legal text's callbacks no action.
        val country = viewModel.getCountry()
        binding.legal.showGdprCheckBox = country.hasGdpr
        binding.legal.hasNewsletter = country.hasNewsLetter
        binding.legal.setLegalText(country, getString(StringIds.commonStart), {}, {})
        binding.createButton.setSafeOnClickListener { submit() }
        // Every state clears the button's loading, and content other than ByAlbumCode does nothing
        // more. The UserAlreadyExists case is listed before the generic error because when takes
        // the first match.
        viewModel.getViewState().observe(this) { state ->
            binding.createButton.setLoading(false)
            when {
                state is ViewState.Content && state.value is AlbumCodeRequest.ByAlbumCode ->
                    startActivity(homeActivityClass, clearTask = true)
                state is ViewState.Error && state.error is UserAccountError.UserAlreadyExists ->
                    showMessageResDialog(StringIds.accountAlreadyExists)
                state is ViewState.Error -> showMessageResDialog(StringIds.genericError)
            }
        }
    }

    private fun submit() {
        hideKeyboard()
        // Trimmed, so a name made only of spaces counts as empty.
        val userName = binding.userName.text.orEmpty().trim()
        val coupleName = binding.coupleName.text.orEmpty().trim()
        when {
            // Only the first failing check acts. The couple name is checked only once the user
            // name is filled, and a failed consent check sends nothing.
            userName.isEmpty() -> binding.userName.setError(getString(StringIds.emptyNameError))
            coupleName.isEmpty() -> binding.coupleName.setError(getString(StringIds.emptyNameError))
            !binding.legal.checkGdprConsent() -> Unit
            else -> {
                // Loading stays on until the observer receives the next state.
                binding.createButton.setLoading(true)
                // Missing extras count as a new member, so registration runs.
                if (intent.extras?.getBoolean("is_existing_account") == true) {
                    viewModel.createAlbum(userName, coupleName)
                } else {
                    // The newsletter choice goes as 1 or 0. Bundle.getDouble already returns 0.0
                    // for a missing key, so the fallback applies only when there are no extras at
                    // all. createAlbum runs in onUserRegistered, after the account exists.
                    viewModel.registerUser(
                        email = extra("email"),
                        userName = userName,
                        newsletter = if (binding.legal.newsletterChecked) 1 else 0,
                        password = extra("password"),
                        latitude = intent.extras?.getDouble("latitude") ?: 0.0,
                        longitude = intent.extras?.getDouble("longitude") ?: 0.0,
                        facebookToken = extra("facebook_token"),
                        onUserRegistered = { viewModel.createAlbum(userName, coupleName) },
                    )
                }
            }
        }
    }
}
