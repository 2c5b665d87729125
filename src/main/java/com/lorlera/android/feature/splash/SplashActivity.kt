/*
 * Shows the system splash screen while a view model decides where to send the user, then starts
 * the chosen activity and finishes itself. During onCreate it subscribes to the view model's state
 * before calling refresh, then clears any pending review through the injected manager. A content
 * state carrying a navigation destination maps to one of three injected activity classes, an error
 * state falls back to onboarding, and other states are ignored.
 */
package com.lorlera.android.feature.splash

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.base.classes.ViewState
import app.navigation2.NavigationDestination
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.review.ReviewManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import viewmodel.SplashViewModel
import app.viewmodel.SplashViewModelImpl

class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModel<SplashViewModelImpl>()
    private val router by inject<ReviewManager>()
    /**
     * Each target activity class is resolved lazily from Koin by its named qualifier on first use.
     */
    private val onboardingActivity: Class<out Activity> by inject(qualifier = named("onboardingActivity"))
    private val homeActivity: Class<out Activity> by inject(qualifier = named("homeActivity"))
    private val albumListActivity: Class<out Activity> by inject(qualifier = named("albumListActivity"))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the splash visible; the activity finishes once it navigates away
        installSplashScreen().setKeepOnScreenCondition { true }
        super.onCreate(savedInstanceState)
        with(viewModel) {
            observeState()
            refresh()
        }
        router.clearReview()
    }

    private fun SplashViewModel.observeState() {
        viewState.observe(this@SplashActivity) {
            // Content whose value is not a NavigationDestination is ignored, so no activity is
            // started for it.
            when (it) {
                is ViewState.Content -> (it.value as? NavigationDestination)?.let { destination ->
                    dispatchNavigation(destination)
                }
                is ViewState.Error -> {
                    startActivity(
                        activityClass = onboardingActivity,
                        isFinishingToo = true
                    )
                }
                else -> {}
            }
        }
    }

    private fun dispatchNavigation(navigationDestination: NavigationDestination) {
        val activityClass = when (navigationDestination) {
            is NavigationDestination.OpenOnBoardingDestination -> onboardingActivity
            is NavigationDestination.OpenHomeDestination -> homeActivity
            is NavigationDestination.OpenAlbumListDestination -> albumListActivity
        }
        // Only album-list navigation gets an extras bundle, with HAS_TO_SHOW_BACK set to false;
        // for the other destinations takeIf yields null, so no bundle is passed.
        startActivity(
            activityClass = activityClass,
            bundle = Bundle()
                .takeIf { navigationDestination is NavigationDestination.OpenAlbumListDestination }
                ?.apply { putBoolean("HAS_TO_SHOW_BACK", false) },
            isFinishingToo = true
        )
    }
}
