/*
 * Shows an album website in a web view and lets the page ask for a native photo upload. The web
 * view loads the root URL it already holds, or else asks the view model for a site, which comes
 * back as a view state. A page upload request leads to a permission check, the camera activity, a
 * resized image and an upload through the view model. The view model's states then send JavaScript
 * strings back into the page. Shared upload data lives in viewModel.navigator: type, url and name
 * are set when the request arrives, file after picking, and all are read by later steps.
 */
package com.lorlera.android.feature.web.presentation.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.navigation.SessionNavigator
import app.helpers.showMessageResDialog
import media.MediaErrorResponse
import media.MediaOperationError
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.classes.deleteFileIfIsFromCacheUploadsDir
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.getAppVersion
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.sendIntentUrl
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.webview.GpGuestType
import com.bravatec.android.lib.webview.TkwwJsProxyConfig
import com.bravatec.android.lib.webview.TkwwWebView
import com.bravatec.android.lib.webview.TkwwWebViewConfig
import com.bravatec.android.lib.webview.extensions.isWebViewAvailable
import app.resources2.DrawableIds
import app.resources2.StringIds
import binding.layout.ActivityBinding
import web.javascript.JavascriptProxy
import app.upload2.UploadError
import app.upload2.UploadState
import app.presentation.BaseViewModel
import app.presentation.WebsiteViewModelImpl
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.ui.createResizedAvatarFile
import app.ui.showErrorToast

internal class WebsiteFragment :
    Fragment(),
    MenuProvider,
    PermissionsManager,
    SessionNavigator {

    /**
     * Declared as BaseViewModel but created as WebsiteViewModelImpl, so every call here goes
     * through BaseViewModel's members.
     */
    private val viewModel: BaseViewModel by viewModel<WebsiteViewModelImpl>()
    /**
     * Supplies the JS event listener handed to the web view, the navbar LiveData read when
     * building the menu, and the upload callback set in observeNavigationState.
     */
    private val navigationViewModel: JavascriptProxy by inject()
    /**
     * Built once per fragment instance, so it outlives view destruction and is reattached to each
     * new view. It is null when there is no activity on first read or WebView is unavailable. That
     * is why every use goes through ?.
     */
    private val webView: TkwwWebView? by lazy {
        activity?.takeIf { it.isWebViewAvailable() }?.let {
            TkwwWebView(it).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
        }
    }
    /**
     * A missing argument gives an empty string, which is passed as the root URL in setupWebView.
     */
    private val url: String by lazy { arguments?.getString("url").orEmpty() }
    /**
     * Bundle.getBoolean returns false for an absent key, so the true default only applies when
     * there is no arguments bundle at all.
     */
    private val optionsMenuEnabled: Boolean by lazy { arguments?.getBoolean("is_options_menu_enabled") ?: true }
    private val loadedFromIntent: Boolean by lazy { arguments?.getBoolean("is_loaded_from_intent") ?: false }
    private val albumListActivity: Class<out Activity> by inject(named("albumListActivity"))
    private val onboardingActivity: Class<out Activity> by inject(named("onboardingActivity"))
    /**
     * Cleared in onDestroyView; web view callbacks use binding?. so late page events after the
     * view is gone change nothing.
     */
    private var binding: ActivityBinding? = null
    /**
     * Passed as both the width and height limit to createResizedAvatarFile.
     */
    private val maxImageSize = 1024f

    /**
     * Evaluated at construction. One contract under MediaPermissionTag: when granted it launches
     * the picker, and when permanently denied it offers the settings dialog.
     */
    override val permissionContracts: List<ContractData> = preparePermissionsContract(
        listOf(
            ContractData(
                tag = MediaPermissionTag,
                isGrantedCallback = { launchImagePicker() },
                isPermanentDeniedCallback = { showSettingsDialog() },
                permissions =
                if (isTiramisuOrGreater()) {
                    // From Android 13, media reads need READ_MEDIA_IMAGES/VIDEO instead of
                    // READ_EXTERNAL_STORAGE.
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            )
        )
    )

    private val cameraActivity: Class<out Activity> by inject(named("cameraActivity"))

    /**
     * Runs only for OK results. A missing extras bundle, image URI or context ends the handler
     * without an upload.
     */
    private val imagePickerLauncher = observeActivityResult(onResultOk = { activityResult ->
        activityResult.data?.extras?.let { extras ->
            extras.getParcelable<Uri>("BUNDLE_RESULT_IMAGE_URI")?.let { uri ->

                val context = context ?: return@observeActivityResult

                val navigator = viewModel.navigator
                val file = uri.createResizedAvatarFile(
                    context,
                    uri,
                    maxImageSize,
                    maxImageSize
                )
                // The upload is skipped when the web view has no non-empty root URL. The file is
                // still stored in the navigator below, so later cleanup can find it.
                webView?.rootUrl?.takeIf { it.isNotEmpty() }?.let { rootUrl ->
                    viewModel.uploadImage(rootUrl, file.absolutePath)
                }
                navigator.file = file
            }
        }
    })

    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Walks the page history first, so back steps through pages before leaving the
                // screen.
                if (webView?.canGoBack() == true) {
                    webView?.goBack()
                } else {
                    // Disabled before delegating so the dispatcher does not route the press back
                    // into this callback. It stays off until onHiddenChanged turns it on again.
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            backPressedCallback
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        binding = ActivityBinding.inflate(inflater, container, false)
        // Throws if the layout's root is not a CoordinatorLayout.
        return binding?.root as CoordinatorLayout
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The callback only takes back presses while the fragment is shown, so a hidden instance
        // leaves them to others.
        backPressedCallback.isEnabled = !isHidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let(::setupViews)

        viewModel.let(::observeViewState)

        // A non-empty root URL means a site was already received, for example when the view is
        // rebuilt. Otherwise the view model is asked, and its answer arrives as a WebsiteUpload
        // state handled by onLinkNavigation.
        val handledUrl = webView?.rootUrl
        if (handledUrl != null && handledUrl.isNotEmpty()) {
            loadUrl(handledUrl)
        } else {
            viewModel.getAlbumWebsite()
        }
    }

    override fun logOut() {
        viewModel.logOut()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView(webView: TkwwWebView) {
        val handler = TkwwJsProxyConfig(
            jsListener = navigationViewModel.getEventListener()
        )

        val rootUrl = url
        val gpGuestType = GpGuestType(appVersionName = webView.context.getAppVersion())
        // The app marker is appended to the default agent. For example, app version 3.1 on Android
        // 14 gives "<default>##Wedshoots-Android|3.1|14|##".
        val appSettings = TkwwWebViewConfig.Settings(
            userAgent = webView.settings.userAgentString + "##" + "Wedshoots-Android" +
                "|${webView.context.getAppVersion()}|${Build.VERSION.RELEASE}|##",
            onUserAgentChanged = {
                viewModel.navigator.userAgent = it
            }
        )

        val client = TkwwWebViewConfig.WebViewClient(
            onPageStarted = { _, _ ->
                binding?.apply {
                    this@WebsiteFragment.webView?.visible()
                    buttonBar.gone()
                    progressIndicator.setProgressCompat(0, false)
                    progressIndicator.visible()
                }
            },
            onShouldOverride = { url, defaultOverride, _ ->
                url?.let { myUrl ->
                    if (myUrl.startsWith("whatsapp://") || myUrl.startsWith("mailto:") || myUrl.startsWith("fb-messenger://")) {
                        // Messaging and mail schemes are handed to other apps through an intent
                        // instead of being loaded in the page.
                        webView.context.sendIntentUrl(myUrl)
                        true
                    } else if (myUrl.contains("facebook.com")) {
                        // A Facebook URL containing the lead ads placeholder is consumed and the
                        // page steps back one entry if it can. Other Facebook URLs get the default
                        // handling.
                        if (myUrl.contains(getString(StringIds.facebook_lead_ads_placeholder))) {
                            this@WebsiteFragment.webView?.let { currentWebView ->
                                if (currentWebView.canGoBack()) {
                                    currentWebView.goBack()
                                }
                            }
                            true
                        } else {
                            defaultOverride(myUrl)
                        }
                    } else {
                        defaultOverride(myUrl)
                    }
                } ?: false
            },
            onPageFinished = {
                binding?.apply {
                    // Elvis binds tighter than ||, so this reads (canGoBack ?: false) ||
                    // loadedFromIntent. An intent-opened screen always keeps its back icon,
                    // because its navigation click finishes the activity.
                    val showGoBackIcon = this@WebsiteFragment.webView?.canGoBack() ?: false || loadedFromIntent
                    if (showGoBackIcon) {
                        toolbar.setNavigationIcon(DrawableIds.ic_back)
                    } else {
                        toolbar.setNavigationIcon(null)
                    }

                    progressIndicator.setProgressCompat(0, false)
                    progressIndicator.invisible()
                }
            },
            onReceivedError = { _, _, _ ->
                binding?.apply {
                    buttonBar.visible()
                }
                this@WebsiteFragment.webView?.gone()
            }
        )

        val chromeClient = TkwwWebViewConfig.WebChromeClient(
            onReceivedTitle = { toolbarTitle ->
                binding?.toolbar?.let {
                    it.title = toolbarTitle
                }
            },
            onProgressChanged = { progressValue ->
                binding?.progressIndicator?.let {
                    it.setProgressCompat(progressValue, true)
                }
            }
        )

        webView.prepare(TkwwWebViewConfig(rootUrl, gpGuestType, appSettings, client, chromeClient), handler)
    }

    private fun setupViews(binding: ActivityBinding) {
        binding.toolbar.let(::setupToolbar)
        // Runs for each new view. The lazy web view may still sit in the previous view's
        // contentFrame, and addView throws if the child already has a parent, so it is detached
        // first.
        if (activity?.isWebViewAvailable() == true) {
            webView?.let(::setupWebView)

            (webView?.parent as? ViewGroup)?.removeView(webView)
            binding.contentFrame.addView(webView)

            binding.actionButton.setOnClickListener {
                webView?.reload()
            }
        } else {
            // Without WebView there is nothing to reload, so the bar is shown with its action
            // button hidden.
            binding.buttonBar.visible()
            binding.actionButton.gone()
        }
    }

    private fun observeViewState(viewModel: BaseViewModel) {
        // Bound to viewLifecycleOwner so states stop arriving once the view is destroyed. Content
        // values outside the three upload states fall through unhandled.
        viewModel.viewState.observe(
            viewLifecycleOwner,
            Observer { viewState ->
                when {
                    viewState is ViewState.Content -> when (viewState.value) {
                        is UploadState.WebsiteUpload -> (viewState.value as? UploadState.WebsiteUpload)?.let(::onLinkNavigation)
                        is UploadState.BeforeImageUploaded -> (viewState.value as? UploadState.BeforeImageUploaded)?.let(::onUploadJs)
                        is UploadState.ImageUrlMessage -> (viewState.value as? UploadState.ImageUrlMessage)?.let(::onUploadCleanupJs)
                    }

                    // Media error codes show a blocking alert, and the default media error goes to
                    // the user-not-found handling. The retry variant also passes the view model's
                    // loading state, and any other error shows a generic server error dialog.
                    viewState is ViewState.Error -> when (viewState.error) {
                        is UploadError.ImageNotUploaded -> (viewState.error as? UploadError.ImageNotUploaded)?.let(::onUploadFailure)
                        is UploadError.WebsiteNotReceived -> (viewState.error as? UploadError.WebsiteNotReceived)?.let(::onPickerFailure)
                        is MediaOperationError.MediaOperationErrorWithCode, is MediaErrorResponse.MediaErrorWithCode ->
                            activity?.showBlockAlert(albumListActivity, onboardingActivity)
                        is MediaOperationError.MediaOperationErrorDefault -> activity?.handleUserNotFound(onboardingActivity)
                        is MediaErrorResponse.MediaErrorWithRetry ->
                            activity?.showBlockAlert(albumListActivity, onboardingActivity, viewModel.isLoading)
                        else -> activity?.showMessageResDialog(StringIds.internal_error_server_error_description)
                    }
                }
            }
        )
    }

    private fun setupToolbar(
        toolbar: Toolbar
    ) {
        setHasOptionsMenu(true)
        // Tied to the view lifecycle, so the provider is removed with the view and added again for
        // the next one.
        toolbar.addMenuProvider(this, viewLifecycleOwner)
        if (loadedFromIntent) {
            toolbar.setNavigationIcon(DrawableIds.ic_back)
        } else {
            toolbar.navigationIcon = null
        }
        // An intent-opened screen closes the whole activity; otherwise the click steps back in
        // page history.
        toolbar.setNavigationOnClickListener { _ ->
            if (loadedFromIntent) {
                activity?.finish()
            } else {
                webView?.goBack()
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Adds at most one item, built from the navbar value current at build time; a null value
        // adds nothing.
        if (optionsMenuEnabled) {
            val jsItem = navigationViewModel.getNavbarLiveData().value
            jsItem?.let { item ->
                menu.add("").apply {
                    setIcon(
                        if (item.icon == "preview") {
                            DrawableIds.ic_preview
                        } else {
                            DrawableIds.share
                        }
                    )
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    setOnMenuItemClickListener {
                        // JAVASCRIPT_NAVBAR runs param as script in the page, and LINKING_NAVBAR
                        // loads it as a URL. Any other method does nothing, but the click is still
                        // consumed.
                        if (item.method == "JAVASCRIPT_NAVBAR") {
                            webView?.evaluateJavascript(item.param)
                        } else if (item.method == "LINKING_NAVBAR") {
                            loadUrl(item.param)
                        }
                        true
                    }
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem) = true

    private fun loadUrl(url: String) {
        webView?.loadUrl(url)
        // Observers registered by this call are tied to the current view lifecycle, so they end
        // with the view and are registered again by the next load.
        navigationViewModel.let(::observeNavigationState)
    }

    private fun observeNavigationState(navigationViewModel: JavascriptProxy) {
        // Each navbar change invalidates the menu so onCreateMenu rebuilds the item from the new
        // value.
        navigationViewModel.getNavbarLiveData().observe(viewLifecycleOwner) {
            binding?.apply {
                (toolbar as? Toolbar)?.invalidateMenu()
            }
        }

        // A page upload request starts the permission check, which leads to launchImagePicker when
        // granted. The request's url and name are stored for later: url runs as script before the
        // upload, and name runs on failure.
        navigationViewModel.setCallback { uploaderData ->
            context?.let {
                it.checkPermissions(MediaPermissionTag)
            }

            viewModel.navigator.apply {
                type = uploaderData.type
                url = uploaderData.url
                name = uploaderData.name
            }
        }
    }

    /**
     * Does nothing without a context or a stored file; the deletion itself is left to
     * deleteFileIfIsFromCacheUploadsDir.
     */
    private fun deleteCachedUpload() {
        context?.let { context ->
            viewModel.navigator.file?.let { file ->
                deleteFileIfIsFromCacheUploadsDir(context, file)
            }
        }
    }

    /**
     * Tells the page about the failure by running navigator.name as script, then removes the
     * cached image and shows an error toast.
     */
    private fun onUploadFailure(failedState: UploadError.ImageNotUploaded) {
        viewModel.navigator.name?.let { js ->
            webView?.evaluateJavascript(js)
        }

        deleteCachedUpload()

        binding?.frameContainer?.let { container ->
            container.showErrorToast(getString(StringIds.internal_error_server_error_title))
        }
    }

    private fun onPickerFailure(failedState: UploadError.WebsiteNotReceived) {
        // The site URL never arrived, so the bar is shown to let the user retry.
        binding?.buttonBar?.visible()
    }

    private fun onLinkNavigation(successState: UploadState.WebsiteUpload) {
        activity?.run {
            if (isWebViewAvailable()) {
                // Storing the site as rootUrl lets a rebuilt view load it directly in
                // onViewCreated without asking the view model again.
                webView?.rootUrl = successState.website
                loadUrl(successState.website)
            }
        }
    }

    private fun onUploadJs(successState: UploadState.BeforeImageUploaded) {
        // Runs the script stored from the page's upload request before the image upload completes.
        viewModel.navigator.url?.let { js ->
            webView?.evaluateJavascript(js)
        }
    }

    private fun onUploadCleanupJs(successState: UploadState.ImageUrlMessage) {
        // Passes the upload result message to the page as script, then removes the cached image
        // since the upload is over.
        successState.message?.let { js ->
            webView?.evaluateJavascript(js)
        }

        deleteCachedUpload()
    }

    private companion object {
        /**
         * The same tag instance is used to register the contract and to check permissions, so both
         * refer to one contract.
         */
        val MediaPermissionTag = PermissionsManager.Tag()
    }

    private fun showSettingsDialog() {
        // The positive button opens the general system settings screen, where the user can grant
        // the denied media permissions.
        context?.buildAlertDialog(
            message = StringIds.error_media_permissions_denied_body,
            negativeButton = AlertDialogButton(StringIds.dialog_got_it) { dialog, _ ->
                dialog.dismiss()
            },
            positiveButton = AlertDialogButton(StringIds.app_settings) { _, _ ->
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        )
            ?.show()
    }

    private fun launchImagePicker() {
        activity?.let {
            // Requests a camera capture with a preview and a limit of one image; the result
            // returns through imagePickerLauncher.
            it.startActivityForResult(
                cameraActivity,
                bundle = Bundle().apply {
                    putBoolean("BUNDLE_TAKE_PHOTO_WITH_CAMERA_REQUEST", true)
                    putBoolean("BUNDLE_HAS_TO_SHOW_PHOTO_PREVIEW", true)
                    putInt("BUNDLE_IMAGE_PICKER_LIMIT", 1)
                },
                launcher = imagePickerLauncher
            )
        }
    }
}
