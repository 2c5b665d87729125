/*
 * Shows the likes for one photo as a list and lets the user unhide a guest from it. onCreate
 * inflates the binding and sets up the toolbar. It then hands the photo id from the intent to the
 * view model, observes the view state and asks for a reload, and starts collecting guest
 * visibility events. A content state rebuilds the adapter and the title. An error state picks a
 * blocking alert, user-not-found handling or a generic dialog by error type. Visibility events
 * from the injected shared flow are applied to whichever adapter is current.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.capitalize
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import adapters.LikeAdapter
import app.binding.RecyclerScreenBinding
import design.R as DesignR
import feature.R
import app.helpers.showMessageResDialog
import app.likes.ScreenContract
import app.likes.LikesViewModelImpl
import media.MediaErrorResponse
import media.MediaOperationError
import likesstate.LikesContent
import app.navigation.SessionNavigator
import app.toolbar.ToolbarHost
import app.ui.makeActivitySnackbar

class LikesActivity : AppCompatActivity(), ToolbarHost, SessionNavigator {

    /**
     * Lazy, so the binding is first read on access; touching it before onCreate assigns
     * viewBinding would throw because the property is lateinit.
     */
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBar }

    override val isExpanded: Boolean = true

    private lateinit var viewBinding: RecyclerScreenBinding

    private val viewModel: ScreenContract by viewModel<LikesViewModelImpl>()

    /**
     * Both a missing extras bundle and a missing key give false, so avatar taps open nothing
     * unless the caller set the flag.
     */
    private val canShowProfileActivity: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY") ?: false
    }

    /**
     * Resolved by Koin name qualifier; these classes are only handed on as targets to
     * showBlockAlert and handleUserNotFound.
     */
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))

    private val guestsVisibilityFlow: SharedFlow<GuestVisibility> by inject(named("guestsVisibilityFlow"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned first, because initToolbar, the view state observer and
        // recyclerItemCount all read viewBinding.
        viewBinding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initToolbar(viewBinding)
        viewModel.apply {
            // With no photo id extra, orEmpty passes an empty string; the id is set before the
            // observer is registered and reloadData is called.
            setPhotoId(intent.extras?.getString("BUNDLE_PHOTO_ID").orEmpty())
            observeViewState()
            reloadData()
        }

        subscribeToGuestsVisibilityFlow()
    }

    private fun ScreenContract.observeViewState() {
        // The observer is tied to this activity's lifecycle; the progress view shows for Loading
        // and is hidden for every other state.
        viewState.observe(this@LikesActivity) {
            viewBinding.progress.visibleOrGone(it is ViewState.Loading)
            when (it) {
                is ViewState.Content -> {
                    (it.value as? LikesContent.LikesLoaded)?.let { content -> showLikes(content) }
                }
                is ViewState.Error -> {
                    // Both WithCode errors get a block alert without the loading flag, the retry
                    // error also passes isLoading(), the default operation error goes to
                    // user-not-found handling, and any other error shows a generic message dialog.
                    when (it.error) {
                        is MediaOperationError.MediaOperationErrorWithCode,
                        is MediaErrorResponse.MediaErrorWithCode -> {
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass
                            )
                        }
                        is MediaOperationError.MediaOperationErrorDefault -> {
                            handleUserNotFound(
                                onboardingActivityClass
                            )
                        }
                        is MediaErrorResponse.MediaErrorWithRetry -> {
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass,
                                isLoading()
                            )
                        }
                        else -> {
                            showMessageResDialog()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun logOut() {
        // Logging out here only asks the view model to dismiss.
        viewModel.dismiss()
    }

    /**
     * Yields 0 while no adapter is attached, which is the case during onCreate before any content
     * arrives.
     */
    private val recyclerItemCount: Int
        get() = viewBinding.recycler.adapter?.itemCount ?: 0

    private fun showLikes(likesContent: LikesContent.LikesLoaded) {
        with(viewBinding) {
            recycler.apply {
                layoutManager = LinearLayoutManager(this@LikesActivity)
                // Every content state replaces both the layout manager and the adapter, so earlier
                // hidden flags set through setUserHidden are not carried over; null likes are
                // dropped first.
                adapter = LikeAdapter(
                    likes = likesContent.likes.filterNotNull(),
                    onAvatarClicked = { user ->
                        if (canShowProfileActivity) {
                            val extras = Bundle().apply { putParcelable("BUNDLE_USER", user) }
                            // Reached only when canShowProfileActivity is true; otherwise the tap
                            // is ignored.
                            this@LikesActivity.startActivity(ProfileActivity::class.java, bundle = extras)
                        }
                    },
                    onUnhideClicked = {
                        showUnhideConfirmation(it)
                    }
                )
            }

            // The count comes from the adapter just attached, so three likes select the plural
            // form for 3 and also fill the format argument.
            setTitleText(resources.getQuantityString(R.plurals.likesCount, recyclerItemCount, recyclerItemCount))
            // The title view stands in for the list: it is visible only with zero likes, while the
            // recycler is visible only with one or more.
            title.visibleOrGone(recyclerItemCount == 0)
            recycler.visibleOrGone(recyclerItemCount > 0)
        }
    }

    private fun initToolbar(binding: RecyclerScreenBinding) {
        binding.toolbar.setupToolbar()
    }

    private fun MaterialToolbar.setupToolbar() {
        // Called from onCreate before any adapter exists, so the initial title is formatted with a
        // count of 0 until showLikes replaces it.
        configureToolbar(
            this,
            title = resources.getQuantityString(R.plurals.likesCount, recyclerItemCount, recyclerItemCount),
            navigationAction = { onBackPressedDispatcher.onBackPressed() }
        )
    }

    /**
     * The positive button either calls the view model or shows an offline snackbar, and then
     * closes the dialog; Cancel only closes it.
     */
    private fun showUnhideConfirmation(guestId: String) {
        buildAlertDialog(
            message = getString(
                R.string.unhide_message_format,
                getString(R.string.unhide),
                getString(R.string.unhide_warning)
            ),
            positiveButton = AlertDialogButtonWithString(
                title = getString(R.string.unhide).capitalize,
                listener = { dialog, _ ->
                    val root = viewBinding.root
                    // The guest is only unhidden when there is a connection; otherwise a snackbar is shown
                    val networkManager = (root.context as? Activity)?.get<NetworkManager>()
                    if (networkManager?.isInternetAvailable() == true) {
                        // The guest id is passed to openUrl only after the user confirms and a
                        // connection is reported.
                        viewModel.openUrl(guestId)
                    } else {
                        val message = root.resources.getString(DesignR.string.no_internet_try_again)
                        val snackbar =
                            root.makeActivitySnackbar(
                                message,
                                DesignR.color.snackbar_text,
                                DesignR.color.snackbar_background,
                                DesignR.drawable.ic_snackbar
                            )
                        // makeActivitySnackbar may return null, and then no message is shown. The dialog
                        // is dismissed in both branches.
                        snackbar?.show()
                    }
                    dialog.dismiss()
                }
            ),
            negativeButton = AlertDialogButton(
                title = R.string.cancel,
                listener = { dialog, _ -> dialog.dismiss() }
            )
        ).show()
    }

    private fun subscribeToGuestsVisibilityFlow() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled on destroy;
            // an event that arrives before an adapter is attached is dropped, because the cast
            // yields null.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                guestsVisibilityFlow.collect { guestVisibility ->
                    (viewBinding.recycler.adapter as? LikeAdapter)?.setUserHidden(
                        guestId = guestVisibility.guestId,
                        isHidden = guestVisibility.isHidden
                    )
                }
            }
        }
    }
}
