/*
 * Shows the engagement footer under a media item: a like toggle, like and comment counts, avatars
 * of recent likers and up to two recent comments. Callers set the three click callbacks, then call
 * bind. For fake media, bind shows only counts once the upload has completed; other media get the
 * full engagement. The count text views double as state: setGuests reads the like text that
 * setNumLikes writes, so the call order inside bindEngagement matters. The last bound comments,
 * guests and like state are also kept in private fields.
 */
package com.lorlera.android.features.feature.album.presentation.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import album.R
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.setTintColor
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.album.databinding.GuestRowBinding
import app.colors.ColorPalette
import media.MediaItemInfo

class FeedFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    var onClickLike: (() -> Unit)? = null
    var onClickComment: (() -> Unit)? = null
    var onClickLikesBlock: (() -> Unit)? = null

    private var firstComment: Spannable? = null
    private var secondComment: Spannable? = null
    private var guests: List<Guest>? = null
    private var isLiked = false

    /**
     * Listeners are wired once at inflation and read the callback properties when tapped, so
     * callbacks assigned later still take effect, and a null callback makes the tap do nothing.
     */
    private val viewBindingLazy = lazy {
        GuestRowBinding.inflate(LayoutInflater.from(context), this).apply {
            icon.setSafeOnClickListener { onClickLike?.invoke() }
            badge.setSafeOnClickListener { onClickComment?.invoke() }
            caption.setSafeOnClickListener { onClickComment?.invoke() }
            infoRow.setSafeOnClickListener { onClickLikesBlock?.invoke() }
        }
    }

    private val viewBinding get() = viewBindingLazy.value

    fun bind(media: Media) {
        // A fake item stays gone until its upload status reports completion.
        if (media.isFake()) {
            if (media.uploadStatus?.isCompleted() == true) {
                visible()
                bindCounts(media)
            } else {
                gone()
            }
        } else {
            visible()
            bindEngagement(media)
            // Forces the likes row visible, even when setNumLikes hid it for a zero count or
            // bindEngagement returned early for a missing user.
            viewBinding.infoRow.visible()
        }
    }

    fun bindCounts(media: Media) {
        bindEngagement(media)
        // Derives row visibility from the counts again, which also covers media without a user,
        // where bindEngagement stops before touching the rows; a count that does not parse as an
        // integer counts as zero.
        viewBinding.infoRow.visibleOrGone((media.numLikes.toIntOrNull() ?: 0) > 0)
        viewBinding.detailsRow.visibleOrGone((media.numComments.toIntOrNull() ?: 0) > 0)
    }

    /**
     * Both read back the text last written by setNumComments and setNumLikes rather than the
     * media.
     */
    private val numComments: String get() = viewBinding.caption.text.toString()
    private val numLikes: String get() = viewBinding.description.text.toString()

    fun buildCommentText(name: String, comment: String): Spannable {

        // For name Ann and comment hi, the result is "Ann hi" with characters 0 to 3 bold and
        // black; an empty name yields just the comment with no spans.
        return if (name.isNotEmpty()) {
            SpannableString("$name $comment").apply {
                setSpan(ForegroundColorSpan(Color.BLACK), 0, name.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, name.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString.valueOf(comment)
        }
    }

    fun bindEngagement(media: Media) {

        // Without a user, nothing in the footer is updated.
        media.user ?: return

        setLike(isLiked = media.liked)
        setNumLikes(media.numLikes)

        // Must follow setNumLikes, because setGuests decides the guest view's visibility from the
        // like text that call leaves.
        setGuests(media.lastLikesFrom)

        setNumComments(media.numComments)
        // Comments from hidden users, and comments that are themselves hidden, are dropped before
        // the first two are picked.
        setComments(media.lastComments.filter { !(it.user?.isHidden == true || it.comment.isHidden) })
    }


    fun updateLike(isLiked: Boolean) {
        setLike(isLiked = isLiked)
    }

    private fun setComment1(c: Spannable?) = with(viewBinding.title) {
        // Text is replaced only for non-empty input; null or empty input just hides the view and
        // keeps its old text.
        if (!c.isNullOrEmpty()) text = c
        visibleOrGone(!c.isNullOrEmpty())
        firstComment = c
    }

    private fun setComment2(d: Spannable?) = with(viewBinding.subtitle) {
        if (!d.isNullOrEmpty()) text = d
        visibleOrGone(!d.isNullOrEmpty())
        secondComment = d
    }

    private fun setComments(list: List<CommentItem>?) {

        // Each of the first two slots takes the comment at that index only if it has a user; a
        // missing entry, or one without a user, clears the slot.
        list?.let { c ->

            c.getOrNull(0)?.takeIf { it.user != null }
                ?.let { c1 ->
                    setComment1(
                        buildCommentText(
                            name = c1.user!!.name,
                            comment = c1.comment.comment.orEmpty()
                        )
                    )
                } ?: setComment1(null)

            c.getOrNull(1)?.takeIf { it.user != null }
                ?.let { c1 ->
                    setComment2(
                        buildCommentText(
                            name = c1.user!!.name,
                            comment = c1.comment.comment.orEmpty()
                        )
                    )
                } ?: setComment2(null)
        }
    }

    private fun setGuests(list: List<Guest>?) = with(viewBinding.guestView) {
        // A null list yields an empty item list, so the guest view receives no items.
        val items = mutableListOf<MediaItemInfo>().apply {
            list?.forEach {
                add(
                    MediaItemInfo(
                        it.id,
                        it.smallAvatarUrl,
                        it.name,
                        ColorPalette.getPaletteColor(it.id.toInt()),
                        it.isHidden
                    )
                )
            }
        }
        // Visibility follows whether the like text is non-empty, not whether the list has entries.
        this.visibleOrGone(numLikes.isNotEmpty())
        setLikes(items)
        guests = list
    }

    /**
     * Swaps both the icon and its tint color between the liked and unliked states, then records
     * the state.
     */
    private fun setLike(isLiked: Boolean) {
        viewBinding.icon.apply {
            if (isLiked) {
                setImageResource(R.drawable.ic_like_filled)
                setTintColor(viewBinding.root.resources.getColor(R.color.like_selected, null))
            } else {
                setImageResource(R.drawable.ic_like)
                setTintColor(viewBinding.root.resources.getColor(R.color.like_unselected, null))
            }
        }

        this.isLiked = isLiked
    }

    private fun setNumComments(s: String) {
        // For "3" this shows the num_comments plural for 3 along with the details row; "0", a
        // negative value or a non-numeric string hides both.
        val num = s.toIntOrNull() ?: 0
        val visible = num > 0
        viewBinding.caption.visibleOrGone(visible)
        if (visible) {
            viewBinding.caption.text =
                viewBinding.caption.resources.getQuantityString(R.plurals.num_comments, num, num)
        }
        viewBinding.detailsRow.visibleOrGone(visible)
    }

    private fun setNumLikes(s: String) {
        val num = s.toIntOrNull() ?: 0
        val visible = num > 0
        // Text is written only for a positive count; otherwise the description and likes row are
        // hidden, and the earlier text is left as it was.
        if (visible) {
            viewBinding.description.text = resources.getQuantityString(R.plurals.num_likes, num, num)
        }
        viewBinding.description.visibleOrGone(visible)
        viewBinding.infoRow.visibleOrGone(visible)
    }
}
