package feed.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import animation.animateLike
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.features.feature.album.presentation.views.FeedFooterView
import com.lorlera.android.features.feature.album.presentation.views.FeedHeaderView
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone

/**
 * Shared contract for feed item views.
 */
internal interface FeedItemView {

    val headerView: FeedHeaderView
    val actionsContainer: LinearLayout
    val mediaImageView: ImageView
    val placeholderView: View
    val titleView: TextView?
        get() = null
    val overlayView: View?
        get() = null
    val footerView: FeedFooterView
    val progressIndicator: CircularProgressIndicator
    val previewImageView: ImageView
    val onLike: (() -> Unit)?
        get() = null
    val onUnlike: (() -> Unit)?
        get() = null

    fun bindMedia(media: Media)

    fun updateFooter(visible: Boolean, media: Media) {
        with(footerView) {
            if (visible) {
                visible()
                bindCounts(media)
            } else {
                gone()
            }
        }
    }

    fun updateHeader(
        media: Media,
        isAuthenticated: Boolean,
        followEnabled: Boolean,
        followVisible: Boolean,
        isOwner: Boolean,
        currentUserAvatarUrl: String?,
        timeZone: String,
    ) {
        headerView.bindMedia(
            media = media,
            showAll = isAuthenticated,
            userId = media.user?.id.toString(),
            isModerator = followEnabled,
            isEditor = followEnabled || followVisible,
            isOwner = isOwner,
            timeZoneId = timeZone,
        )
    }

    fun loadMediaImage(url: String) {
        // An empty URL returns early and leaves the current image in place.
        val resolvedImageUrl = url.takeIf { it.isNotEmpty() } ?: return
        mediaImageView.loadUrl(url = resolvedImageUrl, isCenterCrop = true)
    }

    /** Shows the progress indicator and hands the like request to [onLike]; the result is applied via [applyLikeState]. */
    fun performLike(
        media: Media,
        onLike: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    ) {
        // this.onLike is the optional hook property, distinct from the onLike request parameter.
        this.onLike?.invoke()
        progressIndicator.visible()
        // The request gets two callbacks: one applies the returned like state, the other hides the
        // indicator and runs the unlike hook.
        onLike(
            media,
            { liked ->
                applyLikeState(media, liked)
            },
            {
                progressIndicator.gone()
                onUnlike?.invoke()
            },
        )
    }

    /** Stores the like state, updates the footer and animates the preview when liked. */
    private fun applyLikeState(media: Media, liked: Boolean) {
        // Writes into the media object itself, so later binds of the same object see the new
        // state.
        media.liked = liked
        progressIndicator.gone()
        footerView.updateLike(liked)
        if (liked) {
            // Both hooks go to the animation. The unliked path calls onUnlike directly instead.
            previewImageView.animateLike(
                onLike = onLike,
                onUnlike = onUnlike,
            )
        } else {
            onUnlike?.invoke()
        }
    }

    /** Binds the media to the footer. */
    fun bindFooter(media: Media) {
        footerView.bindEngagement(media)
    }

    /** Toggles visibility of the actions container. */
    fun setActionsVisible(visible: Boolean) {
        actionsContainer.visibleOrGone(visible)
    }

    /** Hides preview, overlay, footer and title and shows the placeholder with an indeterminate progress indicator. */
    /** An item with no upload under way: no dark views, spinner or progress text. */
    fun hideUploadProgress() {
        placeholderView.gone()
        overlayView?.gone()
        progressIndicator.gone()
        titleView?.gone()
    }

    fun showLoading() {
        previewImageView.gone()
        overlayView?.gone()
        footerView.gone()
        with(placeholderView) { visible() }
        with(progressIndicator) {
            visible()
            isIndeterminate = true
        }
        titleView?.gone()
    }
}
