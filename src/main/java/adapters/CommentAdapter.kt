/*
 * Shows a mutable list of comments in a RecyclerView with two row layouts: a placeholder row when
 * the comment or its author is hidden, and a full row otherwise. getItemViewType reports the
 * layout as an enum ordinal, and onCreateViewHolder maps that ordinal back to a view holder. The
 * click lambdas handed to view holders receive only a position and read the shared comments list
 * when the click happens. The mutator methods change that same list and then notify the matching
 * rows, so callbacks always see the current data.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import album.summary.viewholder.CommentViewHolder
import album.summary.viewholder.HiddenCommentViewHolder
import app.binding.AvatarItemBinding
import app.binding.CommentItemBinding
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.base.extensions.multiLet

class CommentAdapter(
    private val comments: MutableList<CommentItem>,
    private val dateFormat: String,
    private val currentUserId: Int?,
    private val showHiddenToggle: Boolean,
    private val onAvatarClicked: (User) -> Unit,
    private val onCommentLongClicked: (commentId: String, comment: String) -> Unit,
    private val onUserActionsClicked: (commentId: String) -> Unit,
    private val onUnhideClicked: (commentId: String, userId: String, isHidden: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created from the first parent's context and reused for every later inflation.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount() = comments.size

    override fun getItemViewType(position: Int): Int {
        // A position outside the list falls back to DEFAULT. A visible comment whose author has
        // isHidden true still yields HIDDEN, ordinal 1.
        val commentViewType = comments.getOrNull(position)
            ?.let { if (it.comment.isHidden || it.user?.isHidden == true) CommentViewType.HIDDEN else CommentViewType.DEFAULT }
            ?: CommentViewType.DEFAULT
        return commentViewType.ordinal
    }

    fun removeComment(commentId: String) {
        comments.find { it.comment.id == commentId }
            ?.let {
                // The index is taken before removal because notifyItemRemoved needs the old
                // position. Removing the item at index 2 of 5 notifies position 2 and leaves 4
                // items.
                val indexOfDeletedComment = comments.indexOf(it)
                comments.remove(it)
                notifyItemRemoved(indexOfDeletedComment)
            }
    }

    fun setUserHidden(guestId: String, isHidden: Boolean) {
        // Every comment is checked instead of stopping at the first match, because one author can
        // own several rows, and each match is refreshed. The ids are compared as strings.
        comments.forEachIndexed { index, commentItem ->
            val user = commentItem.user
            if (user != null && user.id.toString() == guestId) {
                user.isHidden = isHidden
                notifyItemChanged(index)
            }
        }
    }

    fun setCommentHidden(commentId: String, isHidden: Boolean) {
        // indexOfFirst gives -1 for an unknown id; takeIf turns that into null, so the method
        // returns without notifying.
        val commentIndex = comments.indexOfFirst { it.comment.id == commentId }.takeIf { it >= 0 }
            ?: return
        comments[commentIndex].comment.isHidden = isHidden
        notifyItemChanged(commentIndex)
    }

    fun updateComments(items: List<CommentItem>) {
        // The contents are replaced in place on the same list that the click lambdas read.
        comments.clear()
        comments.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexed directly, so position must be within comments.
        val item = comments[position]
        when (holder) {
            is HiddenCommentViewHolder -> {
                holder.bind(item)
            }
            is CommentViewHolder -> {
                // The extra actions button needs a logged-in viewer, a comment with an author
                // other than that viewer, and the toggle enabled. Viewer 7 with author 9 and the
                // toggle on gives true; author 7 gives false.
                val showMoreActionsButtons = currentUserId != null &&
                    item.user != null &&
                    item.user?.id != currentUserId &&
                    showHiddenToggle
                holder.bind(item, dateFormat, showMoreActionsButtons)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!::layoutInflater.isInitialized)
            layoutInflater = LayoutInflater.from(parent.context)

        // An unknown ordinal yields null and falls through to the default row.
        val commentViewType = CommentViewType.values().getOrNull(viewType)
        return if (commentViewType == CommentViewType.HIDDEN) {
            val binding = CommentItemBinding.inflate(layoutInflater, parent, false)
            HiddenCommentViewHolder(binding) { position ->
                comments.getOrNull(position)
                    ?.let { commentItem ->
                        val userId = commentItem.user?.id
                        val commentId = commentItem.comment.id
                        // This is the author's hidden state, not the comment's. The unhide
                        // callback fires only when the author id, comment id and author state are
                        // all non-null, so a hidden comment with no user does nothing.
                        val isHidden = commentItem.user?.isHidden
                        if (userId != null && commentId != null && isHidden != null) {
                            onUnhideClicked(commentId, userId.toString(), isHidden)
                        }
                    }
            }
        } else {
            val binding = AvatarItemBinding.inflate(layoutInflater, parent, false)
            CommentViewHolder(
                binding,
                { pos -> comments.getOrNull(pos)?.user?.let(onAvatarClicked) },
                { pos ->
                    comments.getOrNull(pos)?.comment?.let {
                        // The comment id and text are passed to multiLet, whose block forwards
                        // them to the long-click callback.
                        multiLet(it.id, it.comment) { (id, comment) ->
                            onCommentLongClicked(id, comment)
                        }
                    }
                }
            ) { pos ->
                comments.getOrNull(pos)
                    ?.let {
                        // The takeIf below repeats the button rule from onBindViewHolder, so a
                        // click reaches onUserActionsClicked only on rows where that rule holds.
                        it.comment.id
                    }
                    ?.takeIf { commentId ->
                        currentUserId != null &&
                            comments.getOrNull(pos)?.user != null &&
                            comments.getOrNull(pos)?.user?.id != currentUserId &&
                            showHiddenToggle
                    }
                    ?.let(onUserActionsClicked)
            }
        }
    }

    /**
     * The constants travel as ordinals, and onCreateViewHolder treats any value other than HIDDEN
     * as DEFAULT.
     */
    internal enum class CommentViewType {
        DEFAULT,
        HIDDEN
    }
}
