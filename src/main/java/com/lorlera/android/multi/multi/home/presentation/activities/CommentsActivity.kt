/*
 * Shows the comments of one photo and lets the user add, delete, report, hide and unhide them,
 * keeping a list and the toolbar title in step. onCreate stores the photo id from the intent in
 * the view model, starts observing its view state, requests the comments and subscribes to two
 * injected visibility flows. Results arrive through viewState: content carrying a CommentAction
 * goes through handleUiState to handlers that build or update the CommentAdapter, and errors pick
 * between alert dialogs and navigation. Each handler that changes the list ends in
 * refreshLayoutComments, which rederives the shared commentCount from the adapter. Confirmation
 * dialogs call the view model only when a NetworkManager reports internet, and otherwise show a
 * no-connection snackbar.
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
import com.lorlera.android.multi.multi.home.presentation.model.comments.CommentVisibility
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.capitalize
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.binding.MainLayoutBinding
import app.comment.CommentAction
import app.helpers.showMessageResDialog
import app.navigation.SessionNavigator
import app.picker.ItemPickerSheet
import app.resources.primary.ColorResIds
import app.resources.primary.PluralResIds as CommonStringResources
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import res.StringResources
import app.toolbar.ToolbarHost
import app.ui.makeActivitySnackbar as showSnackbar
import app.ui.showToast
import adapters.CommentAdapter
import media.MediaErrorResponse
import media.MediaOperationError
import media.SelectorItem
import comments.viewmodel.UgcDataSource as CommentsViewModel
import comments.viewmodel.CommentsViewModelImpl
import app.review.ReviewManager
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * appBarLayout, isExpanded and logOut are the overridden members that satisfy the implemented
 * interfaces.
 */
class CommentsActivity : AppCompatActivity(), ToolbarHost, SessionNavigator {

    /**
     * Assigned in onCreate, so anything that reads it earlier, including the lazy appBarLayout,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: MainLayoutBinding

    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBar }
    /**
     * The toolbar host always reports itself as expanded.
     */
    override val isExpanded: Boolean
        get() = true
    /**
     * Read once, on first use, from the launching intent; it is false when the extras are null. It
     * gates whether an avatar click opens the profile screen.
     */
    private val isImageCommentEnable: Boolean by lazy {
        return@lazy intent?.extras?.getBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY")
            ?: false
    }

    /**
     * Koin creates CommentsViewModelImpl but the activity uses it only through the
     * CommentsViewModel type.
     */
    val viewModel: CommentsViewModel by viewModel<CommentsViewModelImpl>()
    private val analyticsUtils: AnalyticsUtils by inject()

    /**
     * These activity classes come from Koin by qualifier and serve as navigation targets for the
     * error alerts and the profile screen.
     */
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))

    private val profileActivityClass: Class<out Activity> by inject(named("profileActivity"))

    /**
     * Passed unchanged to each CommentAdapter that handleCommentsReceived builds.
     */
    private val ugcEnabled: Boolean by inject(named("isUgcControlEnabled"))

    /**
     * Starts at 0, so the title set in setupToolbar uses the zero plural until comments arrive and
     * refreshLayoutComments rederives it.
     */
    private var commentCount: Int = 0

    val commentsVisibilityFlow: SharedFlow<CommentVisibility> by inject(named("commentsVisibilityFlow"))

    private val guestsVisibilityFlow: SharedFlow<GuestVisibility> by inject(named("guestsVisibilityFlow"))
    /**
     * Used only after a comment is inserted, to count the action and possibly start a review
     * prompt.
     */
    private val visibilityHelper: ReviewManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews and the observers touch its views.
        viewBinding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupViews(viewBinding)
        val tabActionId = intent.extras?.getString("BUNDLE_PHOTO_ID").orEmpty()
        // The id has to be set before getCommentsByPhotoId, which is called with no arguments; a
        // missing extra gives an empty id.
        viewModel.photoId = tabActionId
        // The observer is registered before the request starts, so its Loading and result states
        // reach the UI.
        observeViewState(viewModel)
        viewModel.getCommentsByPhotoId()
        subscribeToCommentsVisibilityFlow()
        subscribeToGuestsVisibilityFlow()
    }

    override fun logOut() {
        viewModel.logOut()
    }

    /**
     * Posting happens only for non-empty text, but the keyboard is hidden on every click. The
     * loading state set here is cleared by the next viewState emission.
     */
    fun setupViews(binding: MainLayoutBinding) {
        setupToolbar(binding.toolbar)
        binding.button.setSafeOnClickListener {
            if (binding.editText.text.isNotEmpty()) {
                binding.button.setLoading(true)
                analyticsUtils.track("imageCommented")
                viewModel.insertCommentByPhotoId(binding.editText.text.toString())
            }
            hideKeyboard(binding.root)
        }
    }
    /**
     * Pressing the navigation icon closes the activity.
     */
    private fun setupToolbar(toolbar: MaterialToolbar) {
        configureToolbar(toolbar,
            toolbar.resources.getQuantityString(
                PluralResIds.commentsCount,
                commentCount,
                commentCount
            ),
            navigationAction = {
                finish()
            }
        )
    }

    /**
     * On every emission the progress view shows only for Loading and the send button leaves its
     * loading state, whatever the state is.
     */
    fun observeViewState(viewModel: CommentsViewModel) {
        viewModel.viewState.observe(this) { viewState ->
            viewBinding.progress.visibleOrGone(viewState is ViewState.Loading)
            viewBinding.button.setLoading(false)

            when (viewState) {
                is ViewState.Content -> (viewState.value as? CommentAction)?.let { handleUiState(it) }
                is ViewState.Error -> {
                    when (viewState.error) {
                        is MediaOperationError.MediaOperationErrorWithCode,
                        is MediaErrorResponse.MediaErrorWithCode -> {
                            // Both coded error types lead to the same block alert with the album
                            // list and onboarding classes.
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass
                            )
                        }

                        is MediaOperationError.MediaOperationErrorDefault -> handleUserNotFound(onboardingActivityClass)

                        is MediaErrorResponse.MediaErrorWithRetry -> {
                            // Same navigation as WithCode, but the view model's fatal-error check
                            // decides whether the alert also logs out.
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass,
                                viewModel.hasFatalError()
                            )
                        }

                        else -> {
                            // Any other error shows the generic message dialog.
                            showMessageResDialog()
                        }
                    }
                }
                else -> Unit
            }
        }
    }
    /**
     * Routes a CommentAction to its handler: CommentsLoaded is treated as an insert result and
     * CommentIdAction as a deletion. Other actions are ignored.
     */
    fun handleUiState(uiState: CommentAction) {
        when (uiState) {
            is CommentAction.CommentsReceived -> handleCommentsReceived(uiState)
            is CommentAction.CommentsLoaded -> handleCommentsInserted(uiState)
            is CommentAction.ErrorReceived -> showErrorToast(uiState)
            is CommentAction.CommentIdAction -> handleCommentDeleted(uiState)
            else -> Unit
        }
    }

    /**
     * Each call builds a new adapter that replaces the previous one. The session user id becomes
     * null when it is not a number.
     */
    fun handleCommentsReceived(uiState: CommentAction.CommentsReceived) {
        commentCount = uiState.comments.size
        with(viewBinding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@CommentsActivity)
                adapter = CommentAdapter(
                    uiState.comments.toMutableList(),
                    getAnalyticsDateFormat(),
                    viewModel.sessionUserId.toIntOrNull(),
                    ugcEnabled,
                    onAvatarClicked = {
                        if (isImageCommentEnable) {
                            // Opens the profile activity only when the intent flag allowed it, and
                            // otherwise the click does nothing.
                            startActivity(profileActivityClass,
                                bundle = Bundle()
                                    .apply {
                                        // The clicked user travels to the profile activity as a
                                        // Parcelable under this key.
                                        putParcelable("BUNDLE_USER", it) }
                            )
                        }
                    },
                    onCommentLongClicked = { id, comment ->
                        buildAlertDialog(
                            title = getString(StringResources.deleteCommentTitle),
                            message = comment,
                            positiveButton = AlertDialogButton(StringResources.confirmDelete) { dialog, _ ->
                                dialog.dismiss()
                                // The id goes to the view model only after the positive button.
                                // The result comes back as CommentIdAction and reaches
                                // handleCommentDeleted.
                                viewModel.deleteCommentById(id)
                            },
                            negativeButton = AlertDialogButton(StringResources.cancel) { dialog, _ ->
                                dialog.dismiss()
                            }
                        ).show()
                    },
                    onUserActionsClicked = { id ->
                        showCommentActions(id)
                    },
                    onUnhideClicked = { commentId, userId, isMe ->
                        showUserActionDialog(commentId, userId, isMe)
                    }
                )
            }
        }
        refreshLayoutComments()
    }

    /**
     * Nothing is removed while no CommentAdapter is set, but the layout is still refreshed.
     */
    fun handleCommentDeleted(uiState: CommentAction.CommentIdAction) {
        (viewBinding.recyclerView.adapter as? CommentAdapter)?.removeComment(uiState.id)
        refreshLayoutComments()
    }

    /**
     * The adapter's list is replaced with the returned comments, the input is cleared, and the
     * count is refreshed from the adapter.
     */
    fun handleCommentsInserted(commentsInserted: CommentAction.CommentsLoaded) {
        (viewBinding.recyclerView.adapter as? CommentAdapter)
            ?.updateComments(commentsInserted.comments.toMutableList())
        viewBinding.editText.text.clear()
        refreshLayoutComments()
        visibilityHelper.let {
            // The action is counted first so that launchReviewIfNeeded sees the new count for this
            // user.
            it.increaseActionCount()
            it.launchReviewIfNeeded(
                this,
                lifecycleScope,
                commentsInserted.userId
            )
        }
    }

    /**
     * The toast text comes from the format string with the capitalized comment word and the error
     * detail, not from fields of the received error.
     */
    fun showErrorToast(error: CommentAction.ErrorReceived) {
        val errorMessage = getString(
                StringResources.errorMessageFormat,
                getString(StringResources.comment).capitalize,
                getString(StringResources.errorDetail)
            )
        showToast(errorMessage, viewBinding.frame)
    }

    // Keeps the visibility of single comments in sync while the activity is at least created
    fun subscribeToCommentsVisibilityFlow() {
        // repeatOnLifecycle starts collecting once the activity is created and stops when it is
        // destroyed. Emissions that arrive before a CommentAdapter exists are dropped, because the
        // cast yields null.
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.CREATED
            ) {
                commentsVisibilityFlow.collect { commentsObserver ->
                    val recyclerViewAdapter = viewBinding.recyclerView.adapter as? CommentAdapter
                    recyclerViewAdapter?.setCommentHidden(
                        commentsObserver.commentId,
                        commentsObserver.isHidden
                    )
                }
            }
        }
    }

    // Keeps the visibility of the comments of a guest in sync while the activity is at least created
    private fun subscribeToGuestsVisibilityFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.CREATED
            ) {
                // Unlike the comments flow, this one hides or shows every comment of a guest,
                // keyed by guestId.
                guestsVisibilityFlow.collect { guestObserver ->
                    val recyclerViewAdapter = viewBinding.recyclerView.adapter as? CommentAdapter
                    recyclerViewAdapter?.setUserHidden(
                        guestObserver.guestId,
                        guestObserver.isHidden
                    )
                }
            }
        }
    }

    /**
     * showCommentActions calls this with the comment id, which is what reportComment receives
     * here.
     */
    fun showBlockUserDialog(userId: String) {
        val optionsMessage = getString(
            StringResources.confirmActionFormat,
            getString(StringResources.block),
            getString(StringResources.comment)
        )
        buildAlertDialog(
            message = optionsMessage,
            positiveButton = AlertDialogButtonWithString(
                getString(StringResources.block).capitalize
            ) { dialog, _ ->
                val root = viewBinding.root
                // The network state comes from the NetworkManager of the hosting activity
                val networkManager = (root.context as? Activity)?.get<NetworkManager>()
                // A missing NetworkManager is treated the same as being offline: nothing is
                // reported and the no-connection snackbar shows.
                if (networkManager != null && networkManager.isInternetAvailable()) {
                    // Sent only when the network check passes. Either way the dialog is dismissed
                    // afterwards.
                    viewModel.reportComment(userId)
                } else {
                    root.showSnackbar(
                        root.resources.getString(CommonStringResources.noInternetConnection),
                        ColorResIds.snackbarTextColor,
                        ColorResIds.snackbarBackgroundColor,
                        MipmapResIds.noConnectionIcon
                    )?.show()
                }
                dialog.dismiss()
            },
            negativeButton = AlertDialogButton(StringResources.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Despite the delete wording in the message, the positive button calls hideComment with the
     * comment id.
     */
    fun showDeleteCommentDialog(commentId: String) {
        val deleteCommentMessage = getString(
            StringResources.confirmActionFormat,
            getString(StringResources.delete),
            getString(StringResources.comment)
        )
        buildAlertDialog(
            message = deleteCommentMessage,
            positiveButton = AlertDialogButtonWithString(
                getString(StringResources.delete).capitalize
            ) { dialog, _ ->
                val root = viewBinding.root
                val networkManager = (root.context as? Activity)?.get<NetworkManager>()
                // Same offline handling as reporting: the hide request is sent only with a
                // NetworkManager that reports internet.
                if (networkManager != null && networkManager.isInternetAvailable()) {
                    viewModel.hideComment(commentId)
                } else {
                    root.showSnackbar(
                        root.resources.getString(CommonStringResources.noInternetConnection),
                        ColorResIds.snackbarTextColor, ColorResIds.snackbarBackgroundColor, MipmapResIds.noConnectionIcon
                    )?.show()
                }
                dialog.dismiss()
            },
            negativeButton = AlertDialogButton(StringResources.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Opens a picker sheet with the ids from createActionItems. Id 4 leads to the report dialog
     * and id 5 to the hide dialog; any other id does nothing.
     */
    fun showCommentActions(commentId: String) {
        val items = createActionItems()

        ItemPickerSheet.Factory.newInstance(items = items) { selectorItem ->
            when (selectorItem.id) {
                4 -> showBlockUserDialog(commentId)
                5 -> showDeleteCommentDialog(commentId)
            }
        }.show(supportFragmentManager, "user_actions")
    }

    /**
     * Each item name joins the capitalized action word, a space and the comment word. The ids must
     * match the cases in showCommentActions.
     */
    private fun createActionItems(): List<SelectorItem> {
        fun addUserActionItem(id: Int, actionResId: Int) = SelectorItem(
            name = getString(actionResId).capitalize + " " + getString(StringResources.comment),
            id = id
        )

        // Report is listed before hide, which fixes their order in the picker sheet.
        return mutableListOf<SelectorItem>().apply {
            add(addUserActionItem(4, StringResources.block))
            add(addUserActionItem(5, StringResources.delete))
        }
    }

    /**
     * Reached from the adapter's unhide callback. isCurrentUser picks both the noun in the message
     * and which unhide call runs.
     */
    private fun showUserActionDialog(commentId: String, userId: String, isCurrentUser: Boolean) {
        // For a hidden author the dialog names the guest. Otherwise it names the comment.
        val actionText = if (isCurrentUser) getString(
                StringResources.user
            ) else getString(StringResources.comment)

        // The message fills the shared confirmation format with the hide word and the chosen noun.
        val confirmMessage = getString(
            StringResources.confirmActionFormat,
            getString(StringResources.hide),
            actionText
        )

        buildAlertDialog(
            message = confirmMessage,
            positiveButton = AlertDialogButtonWithString(
                getString(StringResources.hide).capitalize
            ) { dialog, _ ->
                val root = viewBinding.root
                val networkManager = (root.context as? Activity)?.get<NetworkManager>()
                if (networkManager != null && networkManager.isInternetAvailable()) {
                    // A hidden author is unhidden by userId, and a hidden comment by
                    // commentId, so each call receives a different id.
                    if (isCurrentUser) {
                        viewModel.unhideGuest(userId)
                    } else {
                        viewModel.unhideComment(commentId)
                    }
                } else {
                    root.showSnackbar(
                        root.resources.getString(CommonStringResources.noInternetConnection),
                        ColorResIds.snackbarTextColor,
                        ColorResIds.snackbarBackgroundColor,
                        MipmapResIds.noConnectionIcon
                    )?.show()
                }
                // The dialog is dismissed whether or not a request was sent.
                dialog.dismiss()
            },
            negativeButton = AlertDialogButton(StringResources.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Falls back to the last known count when no CommentAdapter is set. For example, 3 items with
     * one removed leaves itemCount 2, so the empty icon hides, the list shows and the title uses
     * the plural for 2. At 0 the icon shows and the list hides.
     */
    private fun refreshLayoutComments() {
        commentCount = getCommentCount() ?: commentCount
        with(viewBinding) {
            icon.visibleOrGone(commentCount == 0)
            recyclerView.visibleOrGone(commentCount > 0)
        }
        setTitleText(
            resources.getQuantityString(
                PluralResIds.commentsCount,
                commentCount,
                commentCount
            )
        )
    }

    /**
     * Returns null when the RecyclerView has no adapter yet or its adapter is not a
     * CommentAdapter.
     */
    fun getCommentCount(): Int? {
        val adapter = viewBinding.recyclerView.adapter as? CommentAdapter
        return adapter?.itemCount
    }

    /**
     * The extended date format of the view model's country is handed to the adapter for its dates.
     */
    private fun getAnalyticsDateFormat(): String {
        return viewModel.country.dateFormatExtended
    }
}
