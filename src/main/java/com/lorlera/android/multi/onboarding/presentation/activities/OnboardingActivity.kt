/*
 * Onboarding screen that hosts an OnboardingFragment, lets the user pick a country from a context
 * menu, and opens the guest access, new-album or join-wedding screens. On creation and on every
 * new intent it first gives the launch intent to the injected external-navigation handler. That
 * handler may open the change-password screen. For an album code, it runs the invitation router
 * inside lifecycleScope with callbacks for going home, joining an album, showing errors and
 * driving one shared loading dialog. A country choice updates the country view model, the header
 * label and the fragment's site credit together.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lorlera.android.feature.deeplink.model.Album as DeepLinkAlbum
import com.lorlera.android.multi.onboarding.presentation.model.Album
import com.lorlera.android.multi.onboarding.presentation.model.Country
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import databinding.ActivityOnboardingBinding
import app.session.ExternalNavigator as DeepLinkHandler
import app.session.AlbumInvitationManager as DeepLinkRouter
import app.helpers.createTitledAlertDialog
import app.config.PlaybackFlags
import accesscode.ui.OnboardingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onboarding.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.ui.showToast
import app.onboarding.CountryProvider as CountryViewModel
import app.onboarding.CountryViewModelImpl

public class OnboardingActivity : AppCompatActivity(), Converter {
    private lateinit var viewBinding: ActivityOnboardingBinding

    /**
     * Created once, so the instance placed in the container is the same one setSelectedCountry
     * asks to show the site credit.
     */
    private val fragment: OnboardingFragment by lazy { OnboardingFragment() }
    /**
     * Obtained through Koin's viewModel delegate, so the selected country is held by a ViewModel
     * tied to this activity rather than a field of the activity itself.
     */
    private val countryProvider: CountryViewModel by viewModel<CountryViewModelImpl>()
    private val playbackFlags: PlaybackFlags by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val deepLinkRouter: DeepLinkRouter by inject()
    /**
     * Screen classes come from Koin by qualifier name, so this module can launch home,
     * change-password and album-list screens without referring to their types.
     */
    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))
    private val changePasswordActivityClass: Class<out Activity> by inject(named("changePasswordActivity"))
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    /**
     * Built on first use and then reused: buildDialog rewrites its message and shows it, and the
     * router's last callback dismisses this same instance.
     */
    private val loadingDialog: AlertDialog by lazy {
        createTitledAlertDialog(R.string.loading_dialog_message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated, so any callback it triggers synchronously must not
        // touch viewBinding.
        handleExternalNavigation()
        viewBinding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupView(viewBinding)
        analyticsUtils.track("Onboarding_Opened ")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleExternalNavigation and startJoinWedding read
        // the new intent's data and extras.
        setIntent(intent)
        handleExternalNavigation()
    }

    /**
     * Needs viewBinding to be assigned. A code such as "es" is shown as "ES".
     */
    public fun setSelectedCountry(country: Country) {
        countryProvider.setSelectedCountry(country)
        val text = country.code.uppercase()
        viewBinding.countryCode.text = text
        fragment.showSiteCredit(country.site)
    }

    public suspend fun buildDialog(text: String) {
        // Moves to the main thread because the router calls this from a coroutine; the safe call
        // leaves the text unchanged when the message view is not found.
        withContext(Dispatchers.Main) {
            val alertDialog: AlertDialog = loadingDialog
            val title: TextView? = alertDialog.findViewById(R.id.dialog_message)
            title?.text = text
            alertDialog.show()
        }
    }

    // Error dialog whose button optionally closes this screen
    private suspend fun showErrorDialog(message: String, finishOnAccept: Boolean) {
        withContext(Dispatchers.Main) {
            buildAlertDialog(
                message = message,
                positiveButton = AlertDialogButton(R.string.error_dialog_button) { dialog, _ ->
                    dialog.dismiss()
                    // With finishOnAccept set, accepting the error also closes onboarding.
                    if (finishOnAccept) {
                        finish()
                    }
                },
            ).show()
        }
    }

    public fun openContextMenuForCountries() {
        // A context menu opens only for a registered view, so the selector is registered just long
        // enough to open it and then unregistered.
        viewBinding.countrySelector.apply {
            val view = this
            registerForContextMenu(view)
            openContextMenu(view)
            unregisterForContextMenu(view)
        }
    }

    private fun startAccessGettingMarried() =
        startActivity(AccessGettingMarriedActivity::class.java)

    public fun startAccessGuest(albumHash: String? = null) {
        val extras = Bundle()
        // The key is written even when albumHash is null, so the button path hands the guest
        // screen a null code.
        extras.putString("BUNDLE_ALBUM_CODE_FROM_DEEP_LINK", albumHash)
        startActivity(AccessGuestActivity::class.java, bundle = extras)
    }

    public fun startJoinWedding(
        album: Album,
        finishCurrentActivityAfterCallingSuperStartActivity: Boolean,
    ) {
        val data = intent?.data
        // Starts from the launch intent's extras, so deep-link extras travel on with the album
        // fields; a fresh Bundle is used when there are none.
        val extras = intent?.extras ?: Bundle()
        extras.putString("album_code", album.albumCode)
        extras.putString("title", album.title)
        extras.putString("owner", album.name)
        extras.putString("partner", album.partnerName)
        extras.putBoolean("extra_string_changed_country_lock_back", true)
        startActivity(JoinWeddingActivity::class.java, data, extras)
        // Finishing after the start keeps back navigation from returning to onboarding.
        if (finishCurrentActivityAfterCallingSuperStartActivity) {
            finish()
        }
    }

    private fun handleExternalNavigation() {
        val handler = deepLinkHandler
        // The first callback receives extras for a password change and launches that screen for a
        // result; the result's extras go back to the handler together with the album list class.
        handler.handle(
            this,
            { extras ->
                startActivityForResult(
                    changePasswordActivityClass,
                    bundle = extras,
                    launcher = observeActivityResult({ activityResult: ActivityResult ->
                        handler.handlePasswordChanged(
                            this,
                            activityResult.data?.extras,
                            albumListActivityClass,
                        )
                    }),
                )
            },
            { albumCode: String ->
                lifecycleScope.launch {
                    // Runs in lifecycleScope, so routing is cancelled if the activity is destroyed
                    // mid-way.
                    deepLinkRouter.handle(
                        albumCode,
                        {
                            // Opens home with the launch intent's data and finishes onboarding in
                            // the same call.
                            startActivity(
                                homeActivityClass,
                                intent?.data,
                                isFinishingToo = true,
                            )
                        },
                        { album: DeepLinkAlbum, finishCurrent: Boolean ->
                            startJoinWedding(album.convert(Album::class), finishCurrent)
                        },
                        { message, finishOnAccept -> showErrorDialog(message, finishOnAccept) },
                        { text -> buildDialog(text) },
                        { loadingDialog.dismiss() },
                    )
                }
            },
        )
    }

    public fun setupView(binding: ActivityOnboardingBinding) {
        // Replace leaves exactly one fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        // A default country wins; otherwise the current selection is reused.
        val defaultCountry = countryProvider.defaultCountry ?: countryProvider.selectedCountry
        setSelectedCountry(defaultCountry)
        binding.countrySelector.apply {
            // The selector is only visible when the playback flag is enabled.
            visibleOrGone(playbackFlags.isEnabled())
            setSafeOnClickListener {
                analyticsUtils.track("onboardingShowCountries")
                openContextMenuForCountries()
            }
        }
        binding.accessWithCodeButton.setSafeOnClickListener {
            analyticsUtils.track("onboardingAccessWithCode")
            startAccessGuest()
        }
        binding.newAlbumButton.setSafeOnClickListener {
            analyticsUtils.track("onboardingNewAlbum")
            startAccessGettingMarried()
        }
        // When the launch intent carries this extra, its text is shown as a toast inside the
        // binding's toast container.
        intent?.extras?.getString("BUNDLE_EXTERNAL_DATA_RECEIVED_WITHOUT_SESSION_ERROR")?.let {
            showToast(it, binding.toastContainer)
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        view: View?,
        menuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        // Each item's id and order equal the country's index, which onContextItemSelected maps
        // back. The title is the string resource named by the lowercased code, e.g. "ES" looks up
        // "es".
        countryProvider.countries.forEachIndexed { index, country ->
            menu?.add(0, index, index, resources.getIdentifier(country.code.lowercase(), "string", packageName))
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val countries = countryProvider.countries
        // Ids outside the country list go to the default handling; for example, with three
        // countries an id of 3 is not treated as a country.
        if (item.itemId in countries.indices) {
            setSelectedCountry(countries[item.itemId])
            return true
        }
        return super.onContextItemSelected(item)
    }
}
