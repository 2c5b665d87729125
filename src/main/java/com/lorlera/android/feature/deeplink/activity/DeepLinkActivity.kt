/*
 * Routes an incoming deep-link intent to a target activity, then closes itself. Each intent stores
 * its data URI in the view model and calls routeDeepLink with this activity as the
 * DeepLinkContext. Once a target class is chosen, startDeepLinkActivity may swap it for the media
 * detail screen, fills an extras bundle and finishes. The fallback and default targets depend on
 * the view model's upload state and album code. The activity classes are injected by qualifier
 * name.
 */
package com.lorlera.android.feature.deeplink.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.bravatec.android.lib.android.extensions.startActivity
import app.session.DeepLinkContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import ui.DeepLinkHandler
import app.deeplink.DeepLinkViewModelImpl
import app.deeplink.ImageUriHolder
import app.review.ReviewManager

class DeepLinkActivity : AppCompatActivity(), DeepLinkContext {
    private val deepLinkViewModel: ImageUriHolder by viewModel<DeepLinkViewModelImpl>()

    private val tracker: ReviewManager by inject()

    private val deepLinkParser: DeepLinkHandler by inject()

    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))

    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))

    private val mediaDetailActivityClass: Class<out Activity> by inject(named("mediaDetailActivity"))

    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    /**
     * Chosen on first use and cached for this instance: the home class if the view model reports
     * an upload, otherwise the onboarding class. It is used only when startActivity receives a
     * null class.
     */
    private val fallbackActivityClass: Class<out Activity> by lazy {
        val candidate: Class<out Activity>? = recoveryActivity.takeIf { deepLinkViewModel.isUploaded() }
        candidate ?: albumActivity
    }

    private val isWeddingWireForGuestsFlavor: Boolean by inject(named("isWeddingWireForGuestsFlavor"))

    private val mediaByIdResolver: Function1<String, Boolean> by inject(named("getMediaById"))

    /**
     * Also cached on first read. If uploaded with a non-empty album code, the result is the home
     * class. If uploaded with no code, it is the album list class. If not uploaded, it is the
     * onboarding class.
     */
    private val defaultActivityClass: Class<out Activity> by lazy {
        val candidate: Class<out Activity>
        if (deepLinkViewModel.isUploaded()) {
            candidate = recoveryActivity.takeIf { host.length > 0 } ?: albumListActivityClass
        } else {
            candidate = albumActivity
        }
        candidate
    }

    override val uri: Uri?
        get() = deepLinkViewModel.getUri()

    override val host: String
        get() = deepLinkViewModel.currentAlbumCode

    override val isLoggedIn: Boolean
        get() = isWeddingWireForGuestsFlavor

    override fun startActivity(
        activityClass: Class<out Activity>?,
        deep_link_uri: Uri?,
        bundle: Bundle?
    ) {
        startDeepLinkActivity(
            activityClass = activityClass ?: fallbackActivityClass,
            deep_link_uri = deep_link_uri,
            bundle = bundle
        )
    }

    override val defaultActivity: Class<out Activity>
        get() = defaultActivityClass

    fun getMediaDetailActivity(): Class<out Activity> {
        return mediaDetailActivityClass
    }

    override val defaultCountryCode: String?
        get() = deepLinkViewModel.getDescription()

    fun startDeepLinkActivity(
        activityClass: Class<out Activity>,
        deep_link_uri: Uri?,
        bundle: Bundle?
    ) {
        // A URI with no album code is looked up as an empty id, so the resolver is always called.
        val parsedMediaId = deepLinkParser.getAlbumCode(deep_link_uri) ?: ""
        val isMediaFound = mediaByIdResolver(parsedMediaId)
        val isValidMediaId = deepLinkParser.canHandle(deep_link_uri)
        // Media detail is used only if the URI can be handled, the resolver finds the id and the
        // process is at least STARTED. For the same URI while the app is in the background,
        // activityClass is kept, but the source and comments extras below are still added.
        val finalActivityClass = (getMediaDetailActivity().takeIf { isValidMediaId && isLifecycleStarted() && isMediaFound } ?: activityClass)

        val outBundle = bundle ?: Bundle()
        val isOpenFromDeepLinkFlow = true
        outBundle.putBoolean("IS_OPEN_FROM_DEEP_LINK_FLOW", isOpenFromDeepLinkFlow)
        outBundle.putBoolean("HAS_TO_SHOW_BACK", false)

        if (isValidMediaId && isMediaFound) {
            outBundle.putString("BUNDLE_SELECTED_SOURCE", parsedMediaId)
            outBundle.putBoolean("BUNDLE_SHOW_COMMENTS", deepLinkParser.getAction(deep_link_uri))
        }

        // Without an album code, the flag is only set while the app is not already started.
        val isOpenFromExternalNavigation = !outBundle.getString("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION")
            .isNullOrEmpty() || !isLifecycleStarted()

        // This four-argument call goes to the imported extension, which also receives the
        // external-navigation flag. finish then removes this routing screen.
        startActivity(
            finalActivityClass,
            deep_link_uri,
            outBundle,
            isOpenFromExternalNavigation,
        )
        finish()
    }

    fun handleIntent(intent: Intent?) {
        deepLinkViewModel.setUri(intent?.data)
        this.routeDeepLink()
    }

    /**
     * Reflects the whole process through ProcessLifecycleOwner, not this activity's own state. It
     * is true while any activity of the app has been started.
     */
    fun isLifecycleStarted(): Boolean {
        return ProcessLifecycleOwner.get()
            .lifecycle
            .currentState
            .isAtLeast(Lifecycle.State.STARTED)
    }

    override val albumActivity: Class<out Activity>
        get() = onboardingActivityClass

    override val recoveryActivity: Class<out Activity>
        get() = homeActivityClass

    /**
     * clearReview runs only on creation, not for intents that later arrive through onNewIntent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent = intent)
        tracker.clearReview()
    }

    /**
     * A new intent to an existing instance is routed the same way, but the lazy fallback and
     * default targets keep the values they were given on first use.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent = intent)
    }
}
