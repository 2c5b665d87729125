/*
 * Renders one comment row: the user's name in bold black followed by the comment, a formatted date
 * under it, and an avatar. bind stores the caller's date format before parsing the comment's
 * timestamp, so that setDate can format with it. The avatar, a long press on the text and the
 * actions image each report the adapter position to their own callback.
 */
package album.summary.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.recyclerview.widget.RecyclerView
import app.album.resources.ColorIds
import app.binding.AvatarItemBinding
import app.colors.ColorPalette
import app.helpers.formatToHumanReadable
import app.helpers.leadingPrefixOrFirstChar
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date

class CommentViewHolder(
    private val binding: AvatarItemBinding,
    private val onAvatarClicked: (position: Int) -> (Unit),
    private val onCommentLongClicked: (position: Int) -> (Unit),
    private val onUserActionsClicked: (position: Int) -> (Unit),
) : RecyclerView.ViewHolder(binding.root) {

    private var date: Date? = null

    private var dateFormat: String? = null

    init {
        binding.avatar.setSafeOnClickListener {
            onAvatarClicked(bindingAdapterPosition)
        }
        binding.content.setOnLongClickListener {
            onCommentLongClicked(bindingAdapterPosition)
            // Returning true marks the long press as handled.
            true
        }
        binding.image.setSafeOnClickListener {
            onUserActionsClicked(bindingAdapterPosition)
        }
    }

    fun bind(
        item: CommentItem,
        dateFormat: String,
        isUserActionVisible: Boolean,
    ) = with(binding) {
        setNameAndComment(item.user?.name ?: "", item.comment.comment ?: "")
        this@CommentViewHolder.dateFormat = dateFormat
        // updateDate is preferred over date. Parsing with a ParsePosition returns null instead of
        // throwing, so a missing or malformed timestamp leaves the subtitle empty.
        setDate(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                item.comment.updateDate ?: item.comment.date ?: "",
                ParsePosition(0)
            )
        )
        avatar.showContent(
            url = item.user?.avatarUrl,
            name = item.user?.name?.leadingPrefixOrFirstChar(),
            color = item.user?.let {
                // A comment with no user falls back to the default avatar color.
                ColorPalette.getPaletteColor(it.id)
            } ?: avatar.context.getColor(ColorIds.defaultAvatarColor)
        )
        image.visibleOrGone(isUserActionVisible)
    }

    fun setNameAndComment(name: String, comment: String) = with(binding) {

        // For name "Ann" and comment "hi" the text is "Ann hi", with bold black spans over indexes
        // 0 to 3 that cover only the name; an empty name shows the comment alone.
        val spannableString: CharSequence = if (name.isNotEmpty()) {
            SpannableString("$name $comment").apply {
                setSpan(ForegroundColorSpan(Color.BLACK), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            comment
        }
        nameView.text = spannableString
    }

    fun setDate(date: Date?) {
        binding.subtitle.text = date?.formatToHumanReadable(binding.subtitle.context, dateFormat)
        this.date = date
    }
}
