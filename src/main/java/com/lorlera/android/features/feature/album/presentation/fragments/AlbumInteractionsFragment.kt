/*
 * Shows an album's interactions as a paged vertical list and forwards list state to the enclosing
 * album container through view model events. On onShow it resets paging, starts or stops observing
 * the interactions section, and subscribes to the container's data source; each update replaces
 * the adapter items and switches between list and empty state. While the view is at least STARTED,
 * error states from the view model can also force the empty state. Item taps open media detail or
 * profile screens, and unhide taps open a dialog that calls the view model's unhide methods only
 * when a network connection is reported. Almost every member reads albumViewModel, so the fragment
 * must sit two levels below AlbumContainerFragment before any of them runs.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import app.album.adapter.InteractionAdapter
import album.interaction.AlbumDataSource
import album.interaction.AlbumDataSource.AlbumSection
import album.interaction.AlbumInfoSubscriber
import app.album.resources.StringIds
import album.download2.AlbumError
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.domain.album.domain.entities.Interaction
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.features.feature.album.presentation.activities.MediaDetailActivity
import com.lorlera.android.features.feature.album.presentation.model.AlbumInfoType
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.extensions.CustomNavGraphItem
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.capitalize
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import commonresources.StringResIds
import app.album.databinding.RecyclerContentBinding
import kotlinx.coroutines.launch
import app.navigation.SessionNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import tabs.AlbumTab
import app.ui.makeSnackbar
import upload2.restartQueue
import album.AlbumContainerViewModel
import album.AlbumContainerViewModelImpl

class AlbumInteractionsFragment : Fragment(),
    AlbumInfoSubscriber,
    AlbumTab,
    SessionNavigator,
    CustomNavGraphItem {

    private val analytics: AnalyticsUtils by inject()
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a safe call
     * and does nothing while no view exists.
     */
    private var binding: RecyclerContentBinding? = null
    /**
     * Resolved once on first read; the cast yields null, and that null is cached, when the
     * grandparent is not an AlbumContainerFragment.
     */
    private val parentListener: AlbumContainerFragment? by lazy {
        parentFragment?.parentFragment as? AlbumContainerFragment
    }
    /**
     * Reading this never yields null. When the grandparent is missing or returns no view model,
     * the first read throws. Every later use of albumViewModel therefore depends on this fragment
     * being nested two levels under AlbumContainerFragment.
     */
    private val albumViewModel: AlbumContainerViewModel? by lazy {
        parentListener?.getViewModel<AlbumContainerViewModelImpl>()
            ?: throw Exception("sharedViewModel is null. It is necessary to initialize the fragment using the navigation component, initializing AlbumContainerFragment")
    }
    /**
     * Koin supplies this class under the "profileActivity" qualifier; onUserClicked launches it.
     */
    private val profileActivityClass: Class<out Activity> by inject(
        qualifier = named("profileActivity")
    )
    /**
     * Cached from the first read and used by liveData and onHide, while onShow asks the view model
     * for its callbacks again each time.
     */
    private val albumInfoSource: AlbumDataSource? by lazy { albumViewModel?.getContainerCallbacks() }
    override val albumInfoType: AlbumInfoType by lazy {
        // Fixed at first read: if hasAlbumId is true then it is USER_CONTENT, otherwise
        // ALBUM_CONTENT, and later changes to the album id do not change it.
        AlbumInfoType.USER_CONTENT.takeIf { albumViewModel?.hasAlbumId() == true }
            ?: AlbumInfoType.ALBUM_CONTENT
    }

    val interactionsAdapter: InteractionAdapter by lazy {
        // Read once when the adapter is built, so both flags keep that value for the fragment's
        // lifetime, across recreated views.
        val isInitialized = albumViewModel?.isInitialized() == true
        InteractionAdapter(
            onRunPage = {
                if (albumViewModel?.getAlbumNameOrDefault()?.hasMoreItems == true) {
                    refreshInteractions()
                }
            },
            showDetails = isInitialized,
            showMedia = isInitialized,
            onInteractionClicked = { media -> onMediaClicked(media) },
            onAvatarClicked = { user -> onUserClicked(user) },
            onUnhideClicked = { interaction -> showInteractionDialog(interaction) }
        )
    }

    /**
     * Exposes the cached data source from albumInfoSource, not a fresh call to the view model.
     */
    override val liveData: AlbumDataSource? get() = albumInfoSource

    /**
     * The view model decides whether to fetch; its callback restarts the upload queue on the host
     * activity and is skipped when the fragment is detached.
     */
    override fun loadData() {
        albumViewModel?.fetchDataIfNeeded {
            activity?.let { it.restartQueue() }
        }
    }

    override fun logOut() {
        albumViewModel?.logOut()
    }

    /**
     * Unregisters from the cached source only; the section observation started in onShow is left
     * as it is.
     */
    override fun onHide() {
        albumInfoSource?.removeObserver(this)
    }

    override fun onShow() {
        // Shows the offline snackbar when the activity provides no NetworkManager or reports no
        // internet, and only if a view exists.
        binding?.root?.let { root ->
            val networkManager = (root.context as? Activity)?.get<NetworkManager>()
            if (networkManager == null || !networkManager.isInternetAvailable()) {
                root.makeSnackbar(
                    root.resources.getString(StringResIds.internetConnectionError),
                    ColorResIds.snackbarBackground,
                    ColorResIds.snackbarText,
                    MipmapResIds.snackbarIcon
                )?.show()
            }
        }

        albumViewModel?.let { viewModel ->
            viewModel.getContainerCallbacks()?.let { dataSource ->
                if (viewModel.isPreviewMode().not()) {
                    viewModel.getAlbumNameOrDefault().resetPagination()
                    if (viewModel.hasAlbumId()) {
                        // Interactions are observed only when an album id exists; otherwise
                        // observation of that section is stopped.
                        dataSource.startObserving(AlbumSection.INTERACTIONS)
                    } else {
                        dataSource.stopObserving(AlbumSection.INTERACTIONS)
                    }
                }
                subscribeToAlbumInfo(dataSource)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass result is discarded; the view returned is always the inflated binding
        // root.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val uiBinding = RecyclerContentBinding.inflate(inflater, container, false)
        binding = uiBinding
        return uiBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { setupRecyclerView(it) }
        // Reading albumViewModel here throws when the fragment is not nested under
        // AlbumContainerFragment, so a misplaced fragment fails as soon as its view is created.
        albumViewModel?.let { setUpBindings(it) }
    }

    override fun onDestroyView() {
        // The adapter is a lazy property of the fragment and outlives its view, so items are
        // cleared here and a recreated view does not start with the old list.
        interactionsAdapter.clearItems()
        super.onDestroyView()
        binding = null
    }

    private fun setupRecyclerView(uiBinding: RecyclerContentBinding) = with(uiBinding) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The first read of interactionsAdapter builds the adapter here, capturing
            // isInitialized at that moment.
            adapter = interactionsAdapter
        }
    }

    private fun setUpBindings(viewModel: AlbumContainerViewModel) {
        // Collect Stream
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle: it is cancelled below STARTED and
            // restarted from a fresh collect when the view starts again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getState().collect { state ->
                    if (state is ViewState.Error && isHidden.not()) {
                        hideLoading()
                        val error = state.error
                        // Only these two error types switch to the empty state, and only when
                        // nothing is already listed. A failure that arrives after items were shown
                        // leaves the list visible.
                        if ((error is AlbumError.AlbumInteractionsNotReceived || error is AlbumError.AllDataRequestNotReceived)
                            && interactionsAdapter.itemList.isEmpty()
                        ) {
                            setEmptyState(true)
                        }
                    }
                }
            }
        }
    }

    private fun subscribeToAlbumInfo(dataSource: AlbumDataSource) {
        // Both handlers share one rule: data present replaces the list and sets empty state from
        // its size; data absent clears the list and reloads from the first page.
        subscribe({ albumInfo ->
            albumInfo.getAlbumInteraction()?.let { interaction ->
                setEmptyState(interaction.interactions.isEmpty())
                interactionsAdapter.replaceItems(interaction.interactions)
            } ?: run {
                interactionsAdapter.clearItems()
                reloadPagination()
            }
        }, { albumInfo ->
            albumInfo.getActivities()?.let { activities ->
                setEmptyState(activities.interactions?.isEmpty() ?: true)
                interactionsAdapter.replaceItems(activities.interactions?.toList() ?: emptyList())
            } ?: run {
                interactionsAdapter.clearItems()
                reloadPagination()
            }
        })
    }

    /**
     * Order of effects: hide loading, report ItemsReceived with the flag, show or hide the list,
     * then show the empty message or hide it.
     */
    private fun setEmptyState(empty: Boolean) {
        hideLoading()
        albumViewModel?.emitContainerEvent(
            AlbumContainerEvents.ViewEvent.ItemsReceived(empty)
        )
        binding?.recyclerView?.visibleOrGone(!empty)
        if (empty) {
            albumViewModel?.emitContainerEvent(
                AlbumContainerEvents.ViewEvent.ShowEmptyState(
                    titleText = getString(StringIds.interactionsEmpty),
                    subTitleText = null
                )
            )
        } else {
            hideEmptyMessage()
        }
    }

    private fun hideEmptyMessage() {
        albumViewModel?.emitContainerEvent(AlbumContainerEvents.ViewEvent.HideEmptyState)
    }

    private fun hideLoading() {
        albumViewModel?.emitContainerEvent(AlbumContainerEvents.ViewEvent.HideLoading)
    }

    private fun reloadPagination() {
        // Pagination is reset before the fetch so the request starts again from the first page.
        albumViewModel?.getAlbumNameOrDefault()?.resetPagination()
        refreshInteractions()
    }

    override fun refreshInteractions() {
        // Whether a request is actually made is left to the view model.
        albumViewModel?.fetchInteractionsIfNeeded()
    }

    private fun onMediaClicked(media: Media) {
        // The tap is tracked even when no activity is attached and nothing opens.
        analytics.track("activitiesActivityTouched")
        activity?.let { activity ->
            activity.startActivity(
                activityClass = MediaDetailActivity::class.java,
                bundle = Bundle().apply {
                    putString("BUNDLE_SELECTED_SOURCE", media.id)
                    putBoolean("BUNDLE_HAS_AUTO_PLAY", true)
                    putBoolean("BUNDLE_IS_UNIQUE_ITEM", true)
                    // The profile flag and content type are added only when a view model exists;
                    // the content type is always ALBUM_CONTENT, whatever this fragment's
                    // albumInfoType is.
                    albumViewModel?.let { viewModel ->
                        putBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", viewModel.isInitialized())
                        putParcelable("BUNDLE_ALBUM_CONTENT_INFO", AlbumInfoType.ALBUM_CONTENT)
                    }
                }
            )
        }
    }

    private fun onUserClicked(user: User) {
        // Avatar taps do nothing, not even tracking, unless the view model reports it is
        // initialized.
        if (albumViewModel?.isInitialized() == true) {
            analytics.track("activitiesAvatarTouched")
            activity?.let { activity ->
                activity.startActivity(
                    activityClass = profileActivityClass,
                    bundle = Bundle().apply {
                        putParcelable("BUNDLE_USER", user)
                    }
                )
            }
        }
    }

    private fun showInteractionDialog(interaction: Interaction) {
        // Precedence is user, then media, then comment, with media as the fallback. Example: a
        // hidden user on hidden media yields the profile label.
        val contentType = when {
            interaction.user?.isHidden == true -> StringIds.interactionsProfile
            interaction.media.isHidden -> StringIds.interactionsMedia
            interaction.item.comment != null && interaction.item.isHidden -> StringIds.interactionsComment
            else -> StringIds.interactionsMedia
        }

        activity?.let { activity ->
            val message = activity.getString(
                StringIds.interactionsTitle,
                activity.getString(StringIds.commonUnhiddenCapitalized),
                activity.getString(contentType)
            )
            // The negative button only dismisses; the positive button, labelled with the
            // capitalized unhide text, runs onHideConfirmed.
            activity.buildAlertDialog(
                message = message,
                negativeButton = AlertDialogButton(StringIds.commonConfirmB) { dialog, _ -> dismissDialog(dialog) },
                positiveButton = AlertDialogButtonWithString(
                    activity.getString(StringIds.commonUnhiddenCapitalized).capitalize
                ) { dialog, _ -> onHideConfirmed(interaction, dialog) }
            ).show()
        }
    }

    private fun onHideConfirmed(interaction: Interaction, dialogInterface: DialogInterface) {
        binding?.root?.let { root ->
            val networkManager = (root.context as? Activity)?.get<NetworkManager>()
            // Uses the same precedence as the dialog label, so the item named in the dialog is the
            // one that is unhidden; when no case matches, no call is made.
            if (networkManager != null && networkManager.isInternetAvailable()) {
                when {
                    interaction.user?.isHidden == true -> albumViewModel?.unhideGuest(interaction.user?.id.toString())
                    interaction.media.isHidden -> albumViewModel?.unhideContent(interaction.media.id)
                    interaction.item.comment != null && interaction.item.isHidden ->
                        albumViewModel?.unhideComment(interaction.item.id.toString())
                }
            } else {
                // With no connection or no NetworkManager nothing is unhidden and the offline
                // snackbar is shown instead.
                root.makeSnackbar(
                    root.resources.getString(StringResIds.internetConnectionError),
                    ColorResIds.snackbarBackground,
                    ColorResIds.snackbarText,
                    MipmapResIds.snackbarIcon
                )?.show()
            }
        }
        // The dialog is dismissed in every case, even when the view was already destroyed.
        dismissDialog(dialogInterface)
    }

    private fun dismissDialog(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
