/*
 * Shows one photo post in a feed list as a header, a footer and an image, with a progress
 * indicator over them. Click handlers on the header, footer and image container look up the item
 * at this holder's current adapter position and pass it to the constructor callbacks. Those
 * callbacks report back through lambdas that hide the indicator or play the like animation. bind
 * resets the transient views and fills everything, setMedia refreshes only the footer engagement,
 * and loadThumbnail handles the image and its progress bar.
 */
package feed.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.album.adapter.FeedAdapter
import app.album.databinding.FeedBinding
import animation.animateLike
import app.ui.MultiClickListener
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedPhotoViewHolder(
    private val binding: FeedBinding,
    private val onClickUserActions: (Media, (suspend (Boolean) -> Unit)) -> Unit,
    private val onClickAvatar: (User) -> Unit,
    private val onClickLike: (Media, (Boolean) -> Unit, (() -> Unit)) -> Unit,
    private val onClickComment: (mediaId: String) -> Unit,
    private val onClickLikesBlock: (mediaId: String) -> Unit,
    private val onDoubleTap: (media: Media, onCompleted: (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickItem: (mediaId: String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var thumbnailUrl: String? = null

    /**
     * Re-read on every click, so handlers act on whatever item now sits at this position rather
     * than one captured at bind time. It yields null when the adapter is not a FeedAdapter, when
     * the position is out of range (getOrNull, for example -1), or when the item is not a Media.
     */
    private val findCurrentMedia: Media?
        get() = ((this.bindingAdapter as? FeedAdapter)?.itemList?.getOrNull(bindingAdapterPosition) as? Media)

    init {
        with(binding.header) {
            this.onClickAvatar = { findCurrentMedia?.user?.let(this@FeedPhotoViewHolder.onClickAvatar) }
            this.onClickUserActions = {
                findCurrentMedia?.let { media ->
                    onClickUserActions(
                        media
                    ) { loading ->
                        withContext(Dispatchers.Main) {
                            // The loading callback is a suspend function that the caller may
                            // invoke off the main thread, so the view change is switched to
                            // Dispatchers.Main.
                            binding.progressIndicator.visibleOrGone(loading)
                        }
                    }
                }
            }
        }
        with(binding.footer) {
            this.onClickLike = {
                findCurrentMedia?.let { media ->
                    binding.progressIndicator.visible()
                    // The first lambda receives the like result and animates only when it is true.
                    // The second is the other outcome, which just hides the indicator shown above.
                    onClickLike(media, { liked ->
                        binding.progressIndicator.gone()
                        if (liked) {
                            binding.badge.animateLike()
                        }
                    }, {
                        binding.progressIndicator.gone()
                    })
                }
            }
            this.onClickComment = {
                findCurrentMedia?.let { media ->
                    onClickComment(media.id)
                }
            }
            this.onClickLikesBlock = {
                findCurrentMedia?.let { media ->
                    onClickLikesBlock(media.id)
                }
            }
        }
        binding.container.setOnClickListener(object : MultiClickListener() {
            override fun onMultiClick(view: View) {
                // Double tap and single tap do nothing unless the post's user has a valid status.
                // The indicator is shown only when the post is not already liked.
                findCurrentMedia?.let { media ->
                    if (media.user?.hasValidStatus() == true) {
                        if (!media.liked) binding.progressIndicator.visible()
                        // This completion ignores its Boolean and always plays the badge
                        // animation.
                        onDoubleTap(media, {
                            binding.badge.animateLike()
                            binding.progressIndicator.gone()
                        }) {
                            binding.progressIndicator.gone()
                        }
                    }
                }
            }

            override fun onSingleClick(view: View) {
                findCurrentMedia?.let { media ->
                    if (media.user?.hasValidStatus() == true) {
                        onClickItem.invoke(media.id)
                    }
                }
            }
        })
    }

    /**
     * Updates only the footer engagement and leaves the header and image as they are.
     */
    fun setMedia(media: Media) {
        binding.footer.bindEngagement(media)
    }

    fun bind(
        media: Media,
        userId: String,
        showHeader: Boolean,
        editable: Boolean,
        deletable: Boolean,
        transactionId: String?,
        timeZone: String
    ) {
        // Holders are recycled, so the indicator and badge left over from a previous item are
        // hidden first.
        binding.progressIndicator.gone()
        binding.badge.gone()
        // showHeader grants all three roles. For example, showHeader false, editable true and
        // deletable false give moderator false, editor true and owner false.
        binding.header.bindMedia(
            media = media,
            userId = userId,
            isModerator = showHeader,
            isEditor = showHeader || editable,
            isOwner = showHeader || deletable,
            timeZoneId = timeZone
        )
        binding.footer.bind(media)
        // For a user without a valid status, nothing is loaded and any previously shown image is
        // cleared.
        if (media.user?.hasValidStatus() == true) loadThumbnail(media.bigUrl)
        else {
            binding.progressBar.gone()
            binding.image.setImageDrawable(null)
        }
    }

    fun loadThumbnail(url: String?) {
        // The progress bar shows only for a non-empty URL, and both load callbacks hide it again.
        binding.progressBar.visibleOrGone(!url.isNullOrEmpty())
        if (!url.isNullOrEmpty()) {
            binding.image.loadUrl(url, true, {
                binding.progressBar.gone()
            }, {
                binding.progressBar.gone()
            })
        } else {
            binding.image.setImageDrawable(null)
        }
        // Records the last requested URL, including null or empty.
        thumbnailUrl = url
    }
}
