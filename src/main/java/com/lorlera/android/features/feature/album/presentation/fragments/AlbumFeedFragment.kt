package com.lorlera.android.features.feature.album.presentation.fragments

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import album.interaction.AlbumDataSource
import album.interaction.AlbumState
import app.ui.makeSnackbar
import com.lorlera.android.features.feature.album.presentation.activities.MediaDetailActivity
import com.bravatec.android.lib.android.extensions.scanFile
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.network.NetworkManager
import app.di.getKoin
import upload2.QueueUploader

open class AlbumFeedFragment
public constructor() {

    class AlbumInfoHandler(private val dataSource: AlbumDataSource, private val fragment: AlbumFeedFragment) :
            Function1<AlbumState, Unit> {
        override fun invoke(albumInfo: AlbumState) {
            this.onAlbumInfoLoaded(albumInfo)
        }

        /**
         * A present guestMedia drives the empty state and the incremental update; a null one
         * resets the list and requests the first page again.
         */
        private fun onAlbumInfoLoaded(albumInfo: AlbumState) {
            albumInfo.guestMedia?.let { state ->
                fragment.setEmptyStateFor(state.mediaList.isEmpty())
                fragment.invokeHandleUpdate(state.updateType, state.mediaList)
            } ?: let {
                // The adapter is cleared before loadMore so the freshly fetched page is not
                // appended to stale items.
                fragment.adapter.clear()
                fragment.loadMore()
            }
        }

    }

    // Reacts to download-complete broadcasts and only acts on downloads the view model reports as
    // its own.
    class DownloadCompleteReceiver(
        private val fragment: AlbumFeedFragment
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // A missing download id yields -1, which is then passed to the same ownership
                // check as a real id.
                val id = it.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // With no view model, the broadcast is dropped and neither branch runs.
                fragment.viewModel?.let { viewModel ->
                    if (viewModel.isOwnDownload(id)) {
                        fragment.invokeShowBottomSnackbar()
                        fragment.activity?.scanFile(path = viewModel.getDownloadPath(id))
                    } else {
                        viewModel.ignoreDownload(id)
                    }
                }
            }
        }

    }

    class ScrollPositionHandler(private val fragment: AlbumFeedFragment) : Function1<Int, Unit> {

        override fun invoke(position: Int) {
            onScrolled(position)
        }

        /**
         * Every other holder in the list is paused, so only the one at the scrolled position keeps
         * playing.
         */
        private fun onScrolled(position: Int) {
            fragment.binding?.recyclerView?.let {
                fragment.invokePauseHoldersExcept(it, position)
            }
        }

    }

    class DownloadClickHandler(private val fragment: AlbumFeedFragment) : Function1<Long, Unit> {

        override fun invoke(id: Long) {
            onDownloadRequested(id)
        }

        private fun onDownloadRequested(id: Long) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                // The network manager is only resolved when the root context is an Activity;
                // otherwise it stays null and the check below counts as offline.
                val networkManager: NetworkManager? = (context as? Activity)?.getKoin()?.get(clazz = NetworkManager::class, qualifier = null, parameters = null)
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.viewModel?.let { viewModel ->
                        fragment.activity?.let { activity ->
                            QueueUploader.retryUpload(activity, id, viewModel.getAlbumId(), viewModel.getAlbumCode())
                        }
                    }
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.mipmap.icon_cat_sad)?.show()
                    }
                }
            }
        }

    }

    class ScrollToTopHandler(private val fragment: AlbumFeedFragment) : Function0<Unit> {

        override fun invoke() {
            scrollToTop()
        }

        private fun scrollToTop() {
            // Does nothing when the view binding or its list is gone.
            fragment.binding?.recyclerView?.let {
                it.scrollToPosition(0)
            }
        }

    }

    class MediaUpdateHandler(private val fragment: AlbumFeedFragment) : Function3<String, String?, Boolean, Unit> {

        override fun invoke(mediaId: String, mimeType: String?, isEventOwner: Boolean) {
            onMediaUpdated(mediaId, mimeType, isEventOwner)
        }

        private fun onMediaUpdated(mediaId: String, mimeType: String?, isEventOwner: Boolean) {
            fragment.invokeShowShareConfirmation(mediaId, mimeType, isEventOwner)
        }

    }

    class LoadMoreHandler(private val fragment: AlbumFeedFragment) : Function0<Unit> {

        override fun invoke() {
            loadMoreIfAvailable()
        }

        private fun loadMoreIfAvailable() {
            fragment.viewModel?.let {
                it.getPagination().let { pagination ->
                    if (pagination?.hasMoreItems == true) fragment.loadMore()
                }
            }
        }

    }

    class MediaOpenHandler(private val fragment: AlbumFeedFragment) : Function1<String, Unit> {

        override fun invoke(mediaId: String) {
            onMediaClicked(mediaId)
        }

        private fun onMediaClicked(mediaId: String) {
            // Tracking happens before the activity check, so the event is recorded even when no
            // activity is attached.
            fragment.analyticsUtils.track("homePhotoTouched")
            fragment.activity?.let {
                val bundle = Bundle().apply {
                    putString("BUNDLE_SELECTED_SOURCE", mediaId)
                    // Without a view model, the profile flag and album info are left out of the
                    // bundle, and only the selected media id is passed on.
                    fragment.viewModel?.let { viewModel ->
                        putBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", viewModel.canShowProfileActivity())
                        putParcelable("BUNDLE_ALBUM_CONTENT_INFO", fragment.albumInfoType)
                    }
                }
                it.startActivity(MediaDetailActivity::class.java, bundle = bundle)
            }
        }

    }

    class MediaLoadHandler(private val fragment: AlbumFeedFragment) : Function2<com.lorlera.android.core.domain.album.domain.entities.Media, suspend (Boolean) -> Unit, Unit> {

        override fun invoke(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLoadingVisible: suspend (Boolean) -> Unit) {
            onMediaLoadRequested(media, onLoadingVisible)
        }

        private fun onMediaLoadRequested(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLoadingVisible: suspend (Boolean) -> Unit) {
            fragment.invokeShowMediaActions(media, onLoadingVisible)
        }

    }

    class LikeToggleHandler(private val fragment: AlbumFeedFragment) : Function3<com.lorlera.android.core.domain.album.domain.entities.Media, Function1<Boolean, Unit>, () -> Unit, Unit> {

        override fun invoke(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            onLikeToggled(media, onLikeUnlikeDone, onLikeUnlikeError)
        }

        private fun onLikeToggled(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.getKoin()?.get(clazz = NetworkManager::class, qualifier = null, parameters = null)
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeLikeTouched")
                    // Both callbacks are stored before the toggle starts, so its result or
                    // dismissal reaches the holder that asked.
                    fragment.setLikeCallback(onLikeUnlikeDone)
                    fragment.setDismissCallback(onLikeUnlikeError)
                    fragment.viewModel?.let {
                        // The media must be selected first, because toggleLike reads the id back
                        // from the selection.
                        it.selectMedia(media.id)
                        it.toggleLike(it.getSelectedMediaId())
                    }
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.mipmap.icon_cat_sad)?.show()
                    }
                }
            }
        }

    }

    class DoubleTapLikeHandler(private val fragment: AlbumFeedFragment) : Function3<com.lorlera.android.core.domain.album.domain.entities.Media, Function1<Boolean, Unit>, () -> Unit, Unit> {

        override fun invoke(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            onDoubleTapLike(media, onLikeUnlikeDone, onLikeUnlikeError)
        }

        /**
         * A double tap only ever likes and never unlikes; the network check still runs first.
         */
        private fun onDoubleTapLike(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.getKoin()?.get(clazz = NetworkManager::class, qualifier = null, parameters = null)
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeLikeDoubleTouched")
                    fragment.setLikeCallback(onLikeUnlikeDone)
                    fragment.setDismissCallback(onLikeUnlikeError)
                    // Only an unliked item sends a toggle; for an already liked one the stored
                    // callbacks are replaced but not used for this tap.
                    if (!media.liked) {
                        fragment.viewModel?.let {
                            it.selectMedia(media.id)
                            it.toggleLike(media.id)
                        }
                    } else {
                        // Already liked, so success is reported straight away with true and no
                        // request is made.
                        onLikeUnlikeDone(media.liked)
                    }
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.mipmap.icon_cat_sad)?.show()
                    }
                }
            }
        }

    }

    class CommentClickHandler(private val fragment: AlbumFeedFragment) : Function1<String, Unit> {

        override fun invoke(mediaId: String) {
            onCommentClicked(mediaId)
        }

        private fun onCommentClicked(mediaId: String) {
            // The selection changes before the network check, so it is updated even when the
            // offline snackbar is shown.
            fragment.viewModel?.selectMedia(mediaId)
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.getKoin()?.get(clazz = NetworkManager::class, qualifier = null, parameters = null)
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeCommentTouched")
                    // Opens the comments screen for this media id, but only while online.
                    fragment.invokeStartActivityWithPhoto(fragment.commentsActivity, mediaId)
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.mipmap.icon_cat_sad)?.show()
                    }
                }
            }
        }

    }

    class LikeClickHandler(private val fragment: AlbumFeedFragment) : Function1<String, Unit> {

        override fun invoke(mediaId: String) {
            onLikeClicked(mediaId)
        }

        private fun onLikeClicked(mediaId: String) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.getKoin()?.get(clazz = NetworkManager::class, qualifier = null, parameters = null)
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeLikeTouched")
                    // Opens the likes list for this media id; it is tracked under the same event
                    // name as a like toggle.
                    fragment.invokeStartActivityWithPhoto(fragment.likesActivity, mediaId)
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.mipmap.icon_cat_sad)?.show()
                    }
                }
            }
        }

    }

}
