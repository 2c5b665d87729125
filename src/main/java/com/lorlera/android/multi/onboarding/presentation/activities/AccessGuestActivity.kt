/*
 * Runs a guest access screen with two pages, one for a code and one for email, shown in a
 * ViewPager2 that can't be swiped and whose tabs TabLayoutMediator labels. Changing page swaps the
 * visible control: a QR area on the code page, a button on the email page. Both controls look up a
 * page's fragment by the tag the adapter reports, then call the email fragment's login or launch
 * the code fragment's scanner. The adapter can report enabled-state changes, which lock the tabs
 * and QR area together. Every activity result goes to the injected callback manager first.
 */
package com.lorlera.android.multi.onboarding.presentation.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.settings.tabs.VerificationTabsAdapter
import accesscode.ui.AccessWithCodeFragment
import accesscode.ui.AccessWithEmailFragment
import app.album.model.VerificationTab
import app.databinding.ImageBannerBinding
import app.helpers.setTabsEnabled
import app.scanner.ScannerContract
import app.toolbar.ToolbarHost
import app.viewids.StringIds
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.inject

class AccessGuestActivity : AppCompatActivity(), ToolbarHost {

    /**
     * Lazy because viewBinding is only assigned in onCreate, and reading it earlier would throw.
     */
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBar }

    override val isExpanded: Boolean = true

    /**
     * Assigned first thing in onCreate; appBarLayout, the pager callbacks and qrClickAction all
     * read it afterwards.
     */
    private lateinit var viewBinding: ImageBannerBinding

    private val callbackManager: CallbackManager by inject()

    private val analyticsUtils: AnalyticsUtils by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ImageBannerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupToolbar(viewBinding)
        analyticsUtils.track("AccessWithCode_Opened")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback manager sees each result before the superclass handles it.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        analyticsUtils.track("AccessWithCode_back_touched")
    }
    companion object {
        /**
         * This order fixes the tab positions: CODE is 0 and EMAIL is 1. Every position check uses
         * indexOf on this list, so reordering it moves the tabs consistently.
         */
        val loginTypes = listOf(VerificationTab.CODE, VerificationTab.EMAIL)
    }

    private fun setupToolbar(binding: ImageBannerBinding) {
        configureToolbar(
            binding.toolbar,
            title = getString(StringIds.accessGuestTitle),
            navigationAction = {
                analyticsUtils.track("AccessWithCode_close_touched")
                finish()
            }
        )
        // The pager must get its adapter before setupTabLayout, because TabLayoutMediator.attach
        // throws if the ViewPager2 has no adapter.
        setupViewPager(binding.pager)
        binding.setupTabLayout()
        setQrClickEnabled(binding.layout)

        // If the adapter isn't a VerificationTabsAdapter or no fragment has the tag, the trailing
        // let receives null, the is check fails and the tap does nothing.
        binding.button.setSafeOnClickListener {
            (binding.pager.adapter as? VerificationTabsAdapter)
                ?.getFragmentTag(loginTypes.indexOf(VerificationTab.EMAIL))
                ?.let { supportFragmentManager.findFragmentByTag(it) }
                .let {
                    if (it is AccessWithEmailFragment) it.login()
                }
        }
    }

    private fun setupViewPager(
        pager: ViewPager2
    ) {
        // With only two pages, a limit of 1 keeps both fragments alive, so the tag lookups can
        // find either page.
        pager.offscreenPageLimit = 1
        pager.adapter = VerificationTabsAdapter(
            loginTypes,
            { isEnabled ->
                viewBinding.tabs.setTabsEnabled(isEnabled)
                // One flag drives both controls: false disables tab switching and removes the QR
                // listener, and true restores both.
                setQrClickEnabled(viewBinding.layout, isEnabled)
            },
            this
        )
        // Swiping is off, so only tab taps change pages.
        pager.isUserInputEnabled = false
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                hideKeyboard()
                // Position 0 shows the QR area and hides the button; position 1 does the reverse.
                viewBinding.layout.visibleOrGone(position == loginTypes.indexOf(VerificationTab.CODE))
                viewBinding.button.visibleOrGone(position == loginTypes.indexOf(VerificationTab.EMAIL))

                // Re-measure the selected page so the pager fits its content
                val recyclerView = pager.getChildAt(0)
                if (recyclerView is ViewGroup) {
                    recyclerView.getChildAt(position)?.requestLayout()
                }
            }
        })
    }

    private fun ImageBannerBinding.setupTabLayout() {
        TabLayoutMediator(tabs, pager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * A position not in loginTypes leaves the tab text unset.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            loginTypes.indexOf(VerificationTab.CODE) -> tab.text = getString(StringIds.codeTabTitle)
            loginTypes.indexOf(VerificationTab.EMAIL) -> tab.text = getString(StringIds.emailTabTitle)
        }
    }

    /**
     * Disabling sets a null listener, so taps do nothing and no analytics event fires.
     */
    private fun setQrClickEnabled(layout: ConstraintLayout, isEnabled: Boolean = true) {
        if (isEnabled) {
            layout.setSafeOnClickListener {
                analyticsUtils.track("AccessWithCode_QR_touched")

                qrClickAction()
            }
        } else {
            layout.setOnClickListener(null)
        }
    }

    /**
     * Built once on first tap, after viewBinding exists. Each call repeats the fragment lookup, so
     * it always reaches the current fragment.
     */
    private val qrClickAction: () -> Unit by lazy {
        {
            val scanner = (viewBinding.pager.adapter as? VerificationTabsAdapter)
                ?.getFragmentTag(loginTypes.indexOf(VerificationTab.CODE))
                ?.let { supportFragmentManager.findFragmentByTag(it) }
                .let {
                    if (it is AccessWithCodeFragment) it.qrScannerLauncher
                    else null
                }

            // When the code fragment isn't found, the tap only records the analytics event.
            if (scanner != null) {
                val descriptiveText = getString(StringIds.scannerDescription)
                val deniedText = getString(StringIds.scannerDeniedText)
                val positiveButtonText = getString(StringIds.scannerPositiveButton)
                val negativeButtonText = getString(StringIds.scannerNegativeButton)

                // The four strings are passed by position, so their order must match the
                // ScannerOptions parameters.
                scanner.launch(
                    ScannerContract.ScannerOptions(
                        descriptiveText,
                        deniedText,
                        positiveButtonText,
                        negativeButtonText
                    )
                )
            }
        }
    }
}
