/*
 * Shows the footer of a media detail screen: like and comment counts, avatars of recent likers, a
 * like toggle and action buttons. bindActions first fills the counts through updateCounts, then
 * wires the click callbacks; updateCounts can be called again later to refresh the counts, avatars
 * and like state without rebinding. The likes, comments, like and comment buttons each check
 * connectivity through a NetworkManager taken from the hosting Activity, and show a snackbar
 * instead of calling back when offline. footerHeight sizes the inner container from outside.
 */
package com.lorlera.android.features.feature.album.presentation.views

import app.album.resources.ColorIds
import app.album.resources.DrawableIds
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.setTintColor
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.android.network.NetworkManager
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds as StringResIds
import app.album.databinding.GuestCardBinding
import app.colors.ColorPalette
import album.R
import media.MediaItemInfo
import org.koin.android.ext.android.get
import app.ui.makeSnackbar

class DetailFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent on first access, so the card's views become children of
     * this LinearLayout.
     */
    private val viewBinding: GuestCardBinding by lazy {
        GuestCardBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        orientation = VERTICAL
    }

    /**
     * Reports 0 when the info row is gone or invisible, so callers only count its height while it
     * is actually shown.
     */
    val footerInfoHeight: Int
        get() = if (viewBinding.info.visibility == View.VISIBLE)
            viewBinding.info.height else 0

    var footerHeight: Int = 0
        set(value) {
            // Edits the existing layout params in place, which does not trigger a layout pass by
            // itself, hence the requestLayout that follows.
            viewBinding.container.layoutParams.height = value
            requestLayout()

            field = value
        }

    var like: Boolean = false
        set(value) {
            // Swaps both icon and tint so the button always matches the stored state.
            if (value) {
                viewBinding.like.setImageResource(DrawableIds.likedIcon)
                viewBinding.like.setTintColor(
                    viewBinding.like.resources.getColor(ColorIds.likedTint, null)
                )
            } else {
                viewBinding.like.setImageResource(DrawableIds.unlikedIcon)
                viewBinding.like.setTintColor(
                    viewBinding.root.resources.getColor(ColorIds.defaultTint, null)
                )
            }
            field = value
        }

    private var infoVisible: Boolean = false
    private var guests: List<Guest>? = null
    /**
     * setGuests reads whatever value the most recent setLikesBlock call left here.
     */
    private var likesCount: String? = null
    private var commentsCount: String = ""

    fun bindActions(
        media: Media, visibility: Boolean, onClickLikesBlock: (mediaId: String) -> Unit,
        onClickCommentsBlock: (mediaId: String) -> Unit, onClickLike:
        (mediaId: String) -> Unit, onClickComment: (mediaId: String) -> Unit,
        onClickSend: (url: String) -> Unit, onClickUserActions: (media: Media) -> Unit
    ) {
        // Runs before the listeners are set, so the views show the media's counts as soon as it is
        // bound.
        updateCounts(media)

        viewBinding.likesBlock.setSafeOnClickListener {
            // A context that is not an Activity yields null here, the comparison with true fails,
            // and the offline snackbar is shown.
            if ((it.context as? Activity)
                    ?.get<NetworkManager>()
                    ?.isInternetAvailable() == true
            ) {
                onClickLikesBlock(media.id)
            } else {
                // makeSnackbar may return null, in which case nothing is shown.
                it.makeSnackbar(
                    it.resources.getString(StringResIds.noConnection),
                    ColorResIds.snackbarText,
                    ColorResIds.snackbarBackground,
                    MipmapResIds.snackbarIcon,
                )?.show()
            }
        }
        viewBinding.commentsBlock.setSafeOnClickListener {
            if ((it.context as? Activity)
                    ?.get<NetworkManager>()
                    ?.isInternetAvailable() == true
            ) {
                onClickCommentsBlock(media.id)
            } else {
                it.makeSnackbar(
                    it.resources.getString(StringResIds.noConnection),
                    ColorResIds.snackbarText,
                    ColorResIds.snackbarBackground,
                    MipmapResIds.snackbarIcon,
                )?.show()
            }
        }

        viewBinding.like.setSafeOnClickListener {
            if ((it.context as? Activity)
                    ?.get<NetworkManager>()
                    ?.isInternetAvailable() == true
            ) {
                onClickLike(media.id)
            } else {
                it.makeSnackbar(
                    it.resources.getString(StringResIds.noConnection),
                    ColorResIds.snackbarText,
                    ColorResIds.snackbarBackground,
                    MipmapResIds.snackbarIcon,
                )?.show()
            }
        }

        viewBinding.comment.setSafeOnClickListener {
            if ((it.context as? Activity)
                    ?.get<NetworkManager>()
                    ?.isInternetAvailable() == true
            ) {
                onClickComment(media.id)
            } else {
                it.makeSnackbar(
                    it.resources.getString(StringResIds.noConnection),
                    ColorResIds.snackbarText,
                    ColorResIds.snackbarBackground,
                    MipmapResIds.snackbarIcon,
                )?.show()
            }
        }

        // Invisible rather than gone, so the send button keeps its space when hidden.
        viewBinding.send.visibleOrInvisible(visibility)
        viewBinding.send.setSafeOnClickListener {
            onClickSend(media.shareUrl)
        }

        viewBinding.userActions.setSafeOnClickListener {
            onClickUserActions(media)
        }

    }

    fun updateCounts(media: Media) {
        // With no user the whole refresh is skipped and the views keep their previous content.
        if (media.user != null) {
            val hasLikes = hasPositiveCount(media.numLikes)
            // True when either count is positive. For likes "3" and comments "0": the info row
            // shows, the likes block shows, and the comments block and separator are hidden.
            val hasComments = hasLikes || hasPositiveCount(media.numComments)
            setInfoVisibility(hasComments)

            if (hasComments) {
                setLikesBlock(media.numLikes)
                setCommentsBlock(media.numComments)
            }

            setGuests(media.lastLikesFrom)

            like = media.liked

            // Runs after setCommentsBlock and overrides its separator setting: the separator shows
            // only when both counts are positive.
            viewBinding.point.visibleOrGone(hasLikes && hasPositiveCount(media.numComments))
        }
    }

    /**
     * Null, non-numeric, zero or negative counts give false; "5" gives true.
     */
    fun hasPositiveCount(count: String?) = count?.toIntOrNull()?.let { it > 0 } == true

    private fun setCommentsBlock(count: String) {
        // A non-numeric count becomes 0, which hides the block.
        val numComments = count.toIntOrNull() ?: 0
        val hasComments = numComments > 0

        viewBinding.commentsBlock.apply {
            if (hasComments) {
                // The count picks the plural form and also fills the number in the text. When the
                // count is zero the old text stays, but the view is hidden.
                text = resources.getQuantityString(R.plurals.detail_comments, numComments, numComments)
            }
            visibleOrGone(hasComments)

            viewBinding.point.visibleOrGone(hasComments)
        }


        commentsCount = count
    }

    private fun setGuests(likeFrom: List<Guest>?) {
        // Local list of display items; it shadows the guests field, which is assigned at the end.
        val guests = mutableListOf<MediaItemInfo>()
        val view = viewBinding.guestView

        // Depends only on the stored likes string being non-empty, so a stored "0" still shows the
        // avatar row.
        view.visibleOrGone(!likesCount.isNullOrEmpty())
        likeFrom?.forEach {
            guests.add(
                MediaItemInfo(
                    it.id,
                    it.smallAvatarUrl,
                    it.name,
                    ColorPalette.getPaletteColor(it.id.toInt()),
                    it.isHidden
                )
            )
        }
        // Called even when likeFrom is null, with an empty list, so earlier avatars are replaced.
        view.setLikes(guests)

        this.guests = likeFrom
    }

    private fun setInfoVisibility(visibility: Boolean) {
        viewBinding.info.visibleOrGone(visibility)

        this.infoVisible = visibility
    }

    private fun setLikesBlock(count: String?) {
        // A null count counts as 0 and hides the likes block.
        val numLikes = count?.toInt() ?: 0
        val hasLikes = numLikes > 0
        viewBinding.likesBlock.apply {
            if (hasLikes) {
                text = resources.getQuantityString(R.plurals.detail_likes, numLikes, numLikes)
            }
            visibleOrGone(hasLikes)
        }
        likesCount = count
    }


}
