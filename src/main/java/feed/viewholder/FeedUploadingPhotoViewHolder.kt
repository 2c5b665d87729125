/*
 * Shows a feed photo that may still be uploading and gates its taps on the upload state. bind
 * drives the image, indicators, header, footer and actions from the media's status, while
 * updateUploadState refreshes only the indicators. Handlers set once in init keep no media; each
 * reads the item at the holder's current position through currentMedia when tapped.
 */
package feed.viewholder

import app.album.adapter.FeedAdapter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.MediaUploadStatus
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.features.feature.album.presentation.views.FeedFooterView
import com.lorlera.android.features.feature.album.presentation.views.FeedHeaderView
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.album.databinding.PhotoFeedItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.ui.MultiClickListener

class FeedUploadingPhotoViewHolder(
    private val viewBinding: PhotoFeedItemBinding,
    private val onClickAvatar: (user: User) -> Unit,
    private val onClickItem: (String) -> Unit,
    private val onClickLike: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickComment: (String) -> Unit,
    private val onClickLikesBlock: (String) -> Unit,
    private val onDoubleTap: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickUserActions: (Media, suspend (Boolean) -> Unit) -> Unit,
    private val onClickRetry: (Long) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root), FeedItemView {

    // Media shown at this holder's current adapter position, if any
    private val currentMedia: Media?
        get() {
            // Null when the holder is not attached to a FeedAdapter; getOrNull also covers
            // NO_POSITION (-1), and the cast gives null for items that are not Media.
            val adapter = bindingAdapter as? FeedAdapter ?: return null
            return adapter.itemList?.getOrNull(bindingAdapterPosition) as? Media
        }

    /**
     * Each view is looked up on first access and reused after that.
     */
    override val mediaImageView: ImageView by lazy { viewBinding.photo }
    override val previewImageView: ImageView by lazy { viewBinding.author.root }
    override val placeholderView: View by lazy { viewBinding.actions.root }
    override val progressIndicator: CircularProgressIndicator by lazy { viewBinding.caption.root }
    override val headerView: FeedHeaderView by lazy { viewBinding.header }
    override val footerView: FeedFooterView by lazy { viewBinding.footer }
    override val actionsContainer: LinearLayout by lazy { viewBinding.stats.root }

    init {
        viewBinding.header.apply {
            onClickAvatar = {
                currentMedia?.user?.let(this@FeedUploadingPhotoViewHolder.onClickAvatar)
            }
            onClickUserActions = {
                currentMedia?.let { media ->
                    this@FeedUploadingPhotoViewHolder.onClickUserActions(media) { visibility ->
                        withContext(Dispatchers.Main) {
                            // The callback may run off the main thread, so it switches to Main
                            // before changing view visibility.
                            viewBinding.caption.root.visibleOrGone(visibility)
                        }
                    }
                }
            }
        }

        viewBinding.footer.apply {
            onClickLike = {
                currentMedia?.let {
                    // Likes are allowed once the upload has completed, or for any non-fake media;
                    // e.g. a real item with a null status passes, while a fake one still uploading
                    // does not.
                    if (it.uploadStatus?.isCompleted() == true || !it.isFake()) {
                        performLike(it, this@FeedUploadingPhotoViewHolder.onClickLike)
                    }
                }

            }
            onClickComment = {
                currentMedia?.let {
                    if (it.uploadStatus?.isCompleted() == true || !it.isFake()) this@FeedUploadingPhotoViewHolder.onClickComment(it.id)
                }
            }
            onClickLikesBlock = {
                currentMedia?.let {
                    if (it.uploadStatus?.isCompleted() == true || !it.isFake()) this@FeedUploadingPhotoViewHolder.onClickLikesBlock(it.id)
                }
            }
        }

        // Taps here only retry an errored upload, and only when it has a queue item id; any other
        // state does nothing.
        viewBinding.stats.root.setSafeOnClickListener {
            val status = currentMedia?.uploadStatus
            when {
                status?.isError() == true -> {
                    status.queueItemId?.let { onClickRetry(it.toLong()) }
                }
            }
        }
        viewBinding.photo.setOnClickListener(object : MultiClickListener() {
            override fun onSingleClick(v: View) {
                currentMedia?.let {
                    // Stricter than the footer: opening needs a completed status that is not an
                    // error, so a null status never opens the item.
                    if (it.uploadStatus?.isCompleted() == true && it.uploadStatus?.isError() != true) onClickItem(it.id)
                }
            }

            override fun onMultiClick(v: View) {
                currentMedia?.let {
                    // A double tap likes through onDoubleTap under the same
                    // completed-and-not-error gate.
                    if (it.uploadStatus?.isCompleted() == true && it.uploadStatus?.isError() != true) performLike(it, onDoubleTap)
                }
            }
        })
    }

    /**
     * Only the footer is refreshed here; the image, header and indicators are left as they are.
     */
    override fun bindMedia(media: Media) = bindFooter(media)

    fun updateUploadState(status: MediaUploadStatus?) {
        when {
            // A null status means there is no upload to track, so the progress is hidden instead.
            status != null -> updateIndicatorVisibility(status.isCompleted(), status.isError())
            else -> hideUploadProgress()
        }
    }

    private fun updateIndicatorVisibility(isCompleted: Boolean, isError: Boolean) {
        // Progress shows only while uploading, but the placeholder stays until completion; e.g.
        // completed=false and error=true hides the progress and keeps the placeholder visible.
        progressIndicator.visibleOrGone(!isCompleted && !isError)
        placeholderView.visibleOrGone(!isCompleted)
    }

    fun bind(
        media: Media,
        isOwner: Boolean,
        isAdmin: Boolean,
        isEditable: Boolean,
        locale: String?,
        timeZone: String,
    ) {
        val status = media.uploadStatus
        Logger.withTag("QUEUE_FLOW").debug("{feed.PHOTO_VIEW_HOLDER}: bind -> status: ${status?.state}")

        // A missing status counts as neither completed nor error, which hides the footer and the
        // actions.
        val isCompleted = status?.isCompleted() ?: false
        val isError = status?.isError() ?: false

        loadMediaImage(media.smallUrl)
        updateUploadState(media.uploadStatus)
        // The owner flag is passed on its own and also combined with admin into a second flag.
        updateHeader(media, isCompleted, isOwner, isOwner || isAdmin, isEditable, locale, timeZone)
        updateFooter(
            visible = isCompleted,
            media = media,
        )
        previewImageView.gone()
        setActionsVisible(visible = isError)
    }
}
