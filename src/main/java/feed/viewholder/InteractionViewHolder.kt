/*
 * Renders one activity entry in a feed list: an optional avatar, the media thumbnail with an icon
 * for the kind of interaction, a sentence saying who did what, and a timestamp. bind is the single
 * entry point, and it pushes each part through a private setter that updates the views and mirrors
 * the value into a field; the parsed date stays readable from outside. A null item still resets
 * the row to defaults (empty thumbnail, like icon, "-" text, no date) but skips the avatar block.
 * Clicks on the row and on the avatar report the adapter position read at tap time.
 */
package feed.viewholder

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.webkit.URLUtil
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.domain.album.domain.entities.Interaction
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.album.databinding.ProfileCardBinding
import app.colors.ColorPalette
import app.helpers.formatRelativeDateWithPlurals
import app.helpers.leadingPrefixOrFirstChar
import app.album.resources.ColorIds
import app.album.resources.DrawableIds
import app.album.resources.StringIds
import java.text.SimpleDateFormat
import java.util.Date

class InteractionViewHolder(
    private val viewBinding: ProfileCardBinding,
    onInteractionClicked: (Int) -> Unit,
    onAvatarClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * This is the parsed date of the last bound item, or null when the item or its date was
     * missing, and only setDate writes it.
     */
    var date: Date? = null
    private set
    /**
     * type and thumbnailUrl have no initializers and are assigned in the init block, after which
     * the setters keep them in step with what is shown.
     */
    private var type: Interaction.Type
    private var thumbnailUrl: String
    private var banned: Boolean = false

    /**
     * With a null item the avatar block is skipped, so a recycled holder keeps the avatar
     * visibility and content from its earlier bind, while every other part is reset.
     */
    fun bind(item: Interaction?, showAvatar: Boolean, showComment: Boolean) {
        item?.let {
            if (showAvatar) {
                viewBinding.avatarContainer.visible()

                // The avatar color comes from the palette keyed by the user id. Without a user,
                // the default avatar color resource is used.
                viewBinding.avatar.showContent(
                    url = item.user?.avatarUrl,
                    name = item.user?.name?.leadingPrefixOrFirstChar(),
                    color = item.user?.let { user ->
                        ColorPalette.getPaletteColor(user.id)
                    } ?: viewBinding.avatarContainer.context.getColor(ColorIds.defaultAvatarColor)
                )
            } else {
                viewBinding.avatarContainer.gone()
            }
        }


        // Banned is true only when the item, its user and isExcluded are all present and true, and
        // a null anywhere gives false.
        setBanned(item?.user?.isExcluded == true)
        // An empty string is not a network URL, so a missing item or small URL is loaded with
        // cache storing disabled.
        setThumbnail(thumbnailUrl = item?.media?.smallUrl ?: "")
        setInteractionType(type = item?.type ?: Interaction.Type.LIKE)
        setDescription(description = item?.let {
            buildMessage(
                source = item,
                resources = itemView.resources,
                showComment = showComment
            )
        } ?: "-")
        // SimpleDateFormat is built on each bind and uses the device's default locale and time
        // zone to read strings in the yyyy-MM-dd HH:mm:ss form.
        setDate(
            date = item?.date
                ?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it) }
        )
    }

    /**
     * Picks a string template from the interaction type and the media type, then fills its ^1 and
     * ^2 placeholders with TextUtils.expandTemplate, which keeps the bold span on the user name.
     * It returns "-" when the media has no owner.
     */
    private fun buildMessage(
        source: Interaction,
        resources: Resources,
        showComment: Boolean
    ): CharSequence {
        // The bold user name is the first argument of every template
        val userName = SpannableStringBuilder().inSpans(StyleSpan(Typeface.BOLD)) {
            // A missing interaction user gives an empty bold name, so every template still
            // expands.
            append(source.user?.name ?: "")
        }

        return with(resources) {
            // it is the media's owner, and it is compared against the interaction's user to choose
            // the wording.
            source.media.user?.let {
                val interactionUser = source.user
                when (source.type) {
                    Interaction.Type.LIKE -> {
                        // The owner liked their own media, so the template takes one argument, the
                        // liker's name.
                        if (interactionUser?.id == it.id) {
                            TextUtils.expandTemplate(
                                SpannableString(
                                    getString(
                                        when (source.media.type) {
                                            Media.Type.PHOTO -> StringIds.likedOwnPhoto
                                            Media.Type.VIDEO -> StringIds.likedOwnVideo
                                        }
                                    )
                                ),
                                userName
                            )
                        } else if (it.name.length > 0) {
                            // Someone liked another user's media and the owner has a non-empty
                            // name, so the liker's name fills ^1 and the owner's name fills ^2.
                            TextUtils.expandTemplate(
                                SpannableString(
                                    getString(
                                        when (source.media.type) {
                                            Media.Type.PHOTO -> StringIds.likedUserPhoto
                                            Media.Type.VIDEO -> StringIds.likedUserVideo
                                        }
                                    )
                                ),
                                userName,
                                it.name
                            )
                        } else {
                            // The owner name is empty, so the template names only the liker.
                            TextUtils.expandTemplate(
                                SpannableString(
                                    getString(
                                        when (source.media.type) {
                                            Media.Type.PHOTO -> StringIds.likedPhoto
                                            Media.Type.VIDEO -> StringIds.likedVideo
                                        }
                                    )
                                ),
                                userName
                            )
                        }
                    }
                    Interaction.Type.COMMENT -> {
                        // The comment text is quoted only when it is non-empty and the caller
                        // passed showComment. Otherwise the generic commented template for the
                        // media type is used.
                        if (source.item.comment?.isNotEmpty() == true && showComment) {
                            TextUtils.expandTemplate(
                                SpannableString(
                                    getString(StringIds.commentedWithText)
                                ),
                                userName,
                                source.item.comment
                            )
                        } else {
                            TextUtils.expandTemplate(
                                SpannableString(
                                    getString(
                                        when (source.media.type) {
                                            Media.Type.PHOTO -> StringIds.commentedPhoto
                                            Media.Type.VIDEO -> StringIds.commentedVideo
                                        }
                                    )
                                ),
                                userName
                            )
                        }
                    }
                    // An upload has no second party, so only the uploader's name is filled in.
                    Interaction.Type.UPLOAD -> {
                        TextUtils.expandTemplate(
                            SpannableString(
                                getString(
                                    when (source.media.type) {
                                        Media.Type.PHOTO -> StringIds.uploadedPhoto
                                        Media.Type.VIDEO -> StringIds.uploadedVideo
                                    }
                                )
                            ),
                            userName,
                        )
                    }
                }
            } ?: "-"
        }
    }

    /**
     * type and thumbnailUrl start at the same defaults bind uses for a null item. The listeners
     * read bindingAdapterPosition at click time, so they report the current position, or
     * RecyclerView.NO_POSITION if the holder is no longer bound.
     */
    init {
        viewBinding.interactionContainer.setSafeOnClickListener {
            onInteractionClicked(bindingAdapterPosition)
        }

        viewBinding.avatarContainer.setSafeOnClickListener {
            onAvatarClicked(bindingAdapterPosition)
        }

        thumbnailUrl = ""
        type = Interaction.Type.LIKE
    }

    private fun setDate(date: Date?) {
        with(viewBinding.titleText) {
            // A null date sets the title text to null, which clears it.
            text = date?.let { it.formatRelativeDateWithPlurals(context) }
            this@InteractionViewHolder.date = date
        }
    }

    private fun setDescription(description: CharSequence) {
        viewBinding.subtitleText.text = description
    }

    private fun setThumbnail(thumbnailUrl: String) {
        // isNetworkUrl is true only for http and https sources, so every other source (a local
        // upload) is loaded without the cache.
        viewBinding.thumbnail.loadUrl(
            thumbnailUrl,
            isCenterCrop = true,
            disableCacheStoring = !URLUtil.isNetworkUrl(thumbnailUrl)
        )

        this.thumbnailUrl = thumbnailUrl
    }

    private fun setInteractionType(type: Interaction.Type) {
        // Because the when is an argument expression, it must cover every Interaction.Type, so a
        // new type needs an icon here before the code compiles.
        viewBinding.overlayImage.setImageResource(
            when (type) {
                Interaction.Type.COMMENT -> DrawableIds.commentIcon
                Interaction.Type.LIKE -> DrawableIds.likeIcon
                Interaction.Type.UPLOAD -> DrawableIds.uploadIcon
            }
        )

        this.type = type
    }

    private fun setBanned(banned: Boolean) {
        // A banned avatar is drawn at half opacity, so true gives 0.5f and false gives 1f, and the
        // banned marker is shown only when it is true.
        viewBinding.avatar.alpha = banned.takeIf { it }?.let { 0.5f } ?: 1f
        viewBinding.bannedUser.visibleOrGone(banned)

        this.banned = banned
    }
}
