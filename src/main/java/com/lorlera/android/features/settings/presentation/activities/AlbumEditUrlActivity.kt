/*
 * Shows an album's web address, lets the user edit its path, switch website visibility, and copy
 * or open the link. The album comes in as the "album" intent extra and is held in `album`;
 * `bindAlbum` renders it. Saving and the switch go to the view model. The view model's `viewState`
 * LiveData then drives the loading dialog, rebinding after a successful change, flipping the
 * switch, and error dialogs. Leaving through back returns the current full url and path as an
 * `RESULT_OK` result.
 */
package com.lorlera.android.features.settings.presentation.activities

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.album.AlbumState
import app.album.AlbumUrlError
import app.album2.AlbumEditUrlViewModelImpl
import app.album2.ScreenContract
import app.helpers.createTitledAlertDialog
import app.helpers.openWebsite
import app.helpers.showMessageResDialog
import app.ids.StringIds
import app.navigation.SessionNavigator
import app.toolbar.ToolbarHost
import app.ui.showErrorToast
import app.ui.bindings.SearchBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.features.settings.presentation.models.Album
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.clipboardManager
import com.bravatec.android.lib.android.extensions.filterEmojis
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import media.MediaErrorResponse
import media.MediaOperationError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.util.Locale

class AlbumEditUrlActivity : AppCompatActivity(), ToolbarHost, SessionNavigator {

    val backEnabled: Boolean = true
    private lateinit var viewBinding: SearchBinding
    private val viewModel: ScreenContract by viewModel<AlbumEditUrlViewModelImpl>()
    private val analyticsUtils: AnalyticsUtils by inject()
    override val appBarLayout: AppBarLayout by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { viewBinding.appBarLayout }
    /**
     * Built lazily on the first `setLoading` call, so even the first non-loading state creates the
     * dialog just to dismiss it.
     */
    private val loadingDialog: AlertDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createTitledAlertDialog(
                StringIds.stringProfile
        )
    }
    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))
    /**
     * The album currently shown. It is seeded from the intent extra, replaced on each
     * `AlbumLoaded` state, and read by the save check and `onBackPressed`; it stays null if no
     * album extra was passed.
     */
    private var album: Album? = null

    override fun logOut() = viewModel.refresh()

    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    // Returns the full url with the url path shown in bold
    private fun buildHighlightedUrl(fullUrl: String, urlPath: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        // A path that is blank after trimming (spaces and control characters count as blank) gets
        // no bold and the url is shown plain.
        if (urlPath.trim { it <= ' ' }.isNotEmpty()) {
            // Both sides are lowercased so the match ignores case. For example, fullUrl
            // "x/MyAlbum" and urlPath "myalbum" give start 2 and end 2 + 7 = 9, so "MyAlbum" is
            // bolded.
            val urlHighlightStart = fullUrl.lowercase(Locale.ROOT)
                    .indexOf(urlPath.lowercase(Locale.ROOT), startIndex = 0, ignoreCase = false)
            val urlHighlightEnd = urlPath.length + urlHighlightStart
            spannable.append(fullUrl)
            // When the path is not found, start is -1 and end is path length minus one, which can
            // still be non-negative, so only the start check actually prevents an invalid span.
            if (urlHighlightStart >= 0 && urlHighlightEnd >= 0) {
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        urlHighlightStart,
                        urlHighlightEnd,
                        0
                )
            }
        } else {
            spannable.append(fullUrl)
        }
        return spannable
    }

    private fun handleAlbumState(state: AlbumState.AlbumLoaded) {
        val viewBinding = viewBinding
        album = state.album
        bindAlbum(viewBinding)
        // Stops the save button's spinner that the save click turned on.
        viewBinding.save.setLoading(false)
        analyticsUtils.track("albumURLChanged")
    }

    private fun bindAlbum(viewBinding: SearchBinding) {
        // With no album there is nothing to render, so the views keep whatever they showed before.
        val album = this.album ?: return
        // For a custom domain, that domain is shown as plain text and the path editor and save
        // button are hidden, because only the non-custom url path is editable here.
        viewBinding.urlContainer.text = album.customDomain.takeIf { album.isCustomDomain }
                ?: buildHighlightedUrl(album.fullUrl, album.urlPath)
        viewBinding.changeUrl.visibleOrGone(album.isCustomDomain.not())
        viewBinding.save.visibleOrGone(album.isCustomDomain.not())
        if (album.isCustomDomain.not()) {
            viewBinding.changeUrl.text = album.urlPath
        }
        // Sets the switch without animation, so rebinding does not look like a user toggle.
        viewBinding.switchView.setStateWithoutAnimation(album.isWebsiteEnabled)
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        configureToolbar(toolbar, this.getString(StringIds.stringName), {
            onBackPressed()
        })
    }

    private fun setupViews(viewBinding: SearchBinding) {
        setupToolbar(viewBinding.toolbar)
        val album = intent?.getParcelableExtra<Album>("album")
        if (album is Album) {
            this.album = album
            bindAlbum(viewBinding)
        }
        viewBinding.changeUrl.inputView.apply {
            typeface = Typeface.DEFAULT_BOLD
            filterEmojis()
        }
        viewBinding.switchView.apply {
            setTitleSize(15f)
            // Touching the switch does not change it directly. It asks the view model
            // (`showPicker` when on, `clearSearch` when off), and the switch is flipped only when
            // the view model answers with `WebsiteEnabled` or `WebsiteDisabled`.
            onTouch = { isOn ->
                if (isOn) {
                    analyticsUtils.track("albumURLWebVisibleOffTouched")
                    viewModel.showPicker()
                } else {
                    analyticsUtils.track("albumURLWebVisibleOnTouched")
                    viewModel.clearSearch()
                }
            }
        }
        viewBinding.save.setSafeOnClickListener {
            val currentUrlPath = viewBinding.changeUrl.text
            // A request is sent only when the edited path differs from the stored one. Otherwise a
            // dialog is shown and nothing is saved.
            if (currentUrlPath != this@AlbumEditUrlActivity.album?.urlPath) {
                this@AlbumEditUrlActivity.hideKeyboard()
                viewBinding.save.setLoading(true)
                viewModel.search(viewBinding.changeUrl.text.toString())
            } else {
                this@AlbumEditUrlActivity.buildAlertDialog(
                        title = StringIds.stringError,
                                positiveButton = AlertDialogButton(StringIds.stringEmail) { dialog, _ -> dialog.dismiss() }
                ).show()
            }
        }
        viewBinding.copy.setSafeOnClickListener {
            analyticsUtils.track("albumURLCopyLinkTouched")
            // Copies the displayed text as a plain string, so the bold span is dropped.
            val clip = ClipData.newPlainText("text", viewBinding.urlContainer.text.toString())
            // If no clipboard manager is available the copy is skipped, but the toast below is
            // still shown.
            this@AlbumEditUrlActivity.clipboardManager?.setPrimaryClip(clip)
            Toast.makeText(
                    this@AlbumEditUrlActivity,
                    app.R.string.settings_url_copied,
                    Toast.LENGTH_LONG
            ).show()
        }
        viewBinding.urlContainer.setSafeOnClickListener {
            this@AlbumEditUrlActivity.openWebsite()
        }
    }

    private fun observeViewModel(viewModel: ScreenContract) {
        viewModel.viewState.observe(this) { viewState ->
            setLoading(viewState is ViewState.Loading)
            if (viewState is ViewState.Content) {
                when (val content = viewState.value) {
                    is AlbumState.AlbumLoaded -> handleAlbumState(content)
                    is AlbumState.WebsiteDisabled,
                    AlbumState.WebsiteEnabled -> viewBinding.switchView.apply {
                        isChecked = isChecked.not()
                    }
                }
            } else if (viewState is ViewState.Error) {
                when (val error = viewState.error) {
                    is AlbumUrlError.AlbumUrlPathNotUpdate -> {
                        viewBinding.save.setLoading(false)
                        viewBinding.toastContainer.showErrorToast(getString(StringIds.stringHint))
                    }

                    is AlbumUrlError.AlbumUrlDuplicatedError -> {
                        viewBinding.save.setLoading(false)
                        this@AlbumEditUrlActivity.buildAlertDialog(
                                title = StringIds.stringPhoto,
                                positiveButton = AlertDialogButton(StringIds.stringEmail) { dialog, _ -> dialog.dismiss() }
                        ).show()
                    }

                    is MediaOperationError.MediaOperationErrorWithCode,
                    is MediaErrorResponse.MediaErrorWithCode -> this@AlbumEditUrlActivity.showBlockAlert(albumListActivityClass,
                            onboardingActivityClass
                    )

                    is MediaOperationError.MediaOperationErrorDefault -> this@AlbumEditUrlActivity.handleUserNotFound(onboardingActivityClass
                    )

                    is MediaErrorResponse.MediaErrorWithRetry -> this@AlbumEditUrlActivity.showBlockAlert(albumListActivityClass,
                            onboardingActivityClass,
                            viewModel.isEnabled
                    )

                    else -> this@AlbumEditUrlActivity.showMessageResDialog()
                }
            }
        }
    }

    override fun onBackPressed() {
        val data = Intent()
        // Both extras are null when no album was ever set, and the result is still `RESULT_OK`.
        data.putExtra("album_url", album?.fullUrl)
        data.putExtra("album_url_path", album?.urlPath)
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before `setupViews` and `observeViewModel` run. Both read
        // the lateinit `viewBinding`, as does the lazy `appBarLayout`, and reading it earlier
        // throws.
        viewBinding = SearchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupViews(viewBinding)
        observeViewModel(viewModel)
        analyticsUtils.track("albumURLOpened")
    }

}
