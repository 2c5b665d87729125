/*
 * Shows a media item's author header: the avatar, the user's name, a badge when the user's status
 * is not valid, the media date, and an actions icon. The caller supplies the media, the viewer's
 * id and roles, and a date style to bindMedia. bindMedia passes the user to bindUser, formats the
 * date through setDate, and then sets whether the icon is visible. Clicks are sent to the
 * onClickAvatar and onClickUserActions callbacks. An avatar click reaches its callback only when a
 * NetworkManager reports internet access.
 */
package com.lorlera.android.features.feature.album.presentation.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.album.databinding.AvatarRowBinding
import app.colors.ColorPalette
import app.helpers.formatToHumanReadable
import app.helpers.leadingPrefixOrFirstChar
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import app.ui.makeSnackbar
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.toDateWithTimeZone
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.extensions.toDate
import java.util.Date
import org.koin.android.ext.android.get

class FeedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated, and both click listeners are attached, the first time the binding is
     * used. The callbacks are read at click time, so they can be assigned before or after binding.
     */
    private val viewBinding: AvatarRowBinding by lazy {
        AvatarRowBinding.inflate(LayoutInflater.from(context), this)
            .apply {
                // Avatar clicks need connectivity; otherwise an error snackbar is shown
                avatar.setSafeOnClickListener {
                    // The NetworkManager is looked up only when the view's context is an Activity.
                    // If the context is anything else, networkManager is null and the click always
                    // ends in the snackbar.
                    val networkManager = (this@FeedHeaderView.context as? Activity)?.get<NetworkManager>()
                    if (networkManager != null && networkManager.isInternetAvailable()) {
                        onClickAvatar?.invoke()
                    } else {
                        this@FeedHeaderView.makeSnackbar(
                            resources.getString(PluralResIds.noConnectionMessage),
                            ColorResIds.snackbarText,
                            ColorResIds.snackbarBackground,
                            MipmapResIds.snackbarIcon
                        ).show()
                    }
                }

                icon.setSafeOnClickListener {
                    onClickUserActions?.invoke()
                }
            }
    }

    private var date: Date? = null
    /**
     * Holds the pattern that setDate passes to formatToHumanReadable. A null value is passed
     * through as is.
     */
    private var dateStyle: String? = null
    private var valid: Boolean = true
    private var name: String = ""

    fun bindMedia(
        media: Media,
        showAll: Boolean = false,
        userId: String,
        isModerator: Boolean,
        isEditor: Boolean,
        isOwner: Boolean,
        dateStyle: String? = null,
        timeZoneId: String
    ) {
        with(media) {
            bindUser(user)
            // This must be assigned before setDate below, because setDate reads dateStyle when it
            // formats the date.
            this@FeedHeaderView.dateStyle = dateStyle
            setDate(
                if (media.isFake()) {
                    media.date.toDateWithTimeZone("yyyy-MM-dd HH:mm:ss", outputTimeZone = timeZoneId)
                } else {
                    (dateUpdate ?: date).toDate("yyyy-MM-dd HH:mm:ss")
                }
            )
            updateUserActionsVisibility(
                media = media,
                showAll = showAll,
                userId = userId,
                isModerator = isModerator,
                isEditor = isEditor,
                isOwner = isOwner
            )
        }
    }

    fun updateUserActionsVisibility(
        media: Media,
        showAll: Boolean,
        userId: String,
        isModerator: Boolean,
        isEditor: Boolean,
        isOwner: Boolean
    ) = with(viewBinding.icon) {
        // The condition reduces to "not fake, or showAll". For example, a fake media item with
        // showAll false hides the icon whatever the viewer's role.
        visibleOrGone(
            (!media.isFake() || (media.isFake() && showAll)) &&
                isCurrentUser(
                    userId = userId,
                    mediaUserId = media.user?.id,
                    isModerator = isModerator,
                    isEditor = isEditor,
                    isOwner = isOwner
                )
        )
    }

    /**
     * Any one of the three role flags is enough. Otherwise the ids are compared as strings: userId
     * "42" and mediaUserId 42 match, while a null mediaUserId never matches.
     */
    fun isCurrentUser(
        userId: String,
        mediaUserId: Int?,
        isModerator: Boolean,
        isEditor: Boolean,
        isOwner: Boolean
    ): Boolean = isModerator || userId == mediaUserId?.toString() || isEditor || isOwner

    fun bindUser(user: User?) {
        // A null user leaves the avatar, the name and the badge showing whatever they were last
        // bound to.
        user?.let { currentUser ->
            setValid(currentUser.hasValidStatus())
            setName(currentUser.name)
            viewBinding.avatar.showContent(
                url = currentUser.avatarUrl,
                name = currentUser.name.leadingPrefixOrFirstChar(),
                color = ColorPalette.getPaletteColor(currentUser.id)
            )
        }
    }

    private fun setDate(date: Date?) {
        // A null date is replaced by the current time.
        val dateToShow = date ?: Date()
        // The formatted date is written into the binding's name view, while the user's name goes
        // into label.
        viewBinding.name.text = dateToShow.formatToHumanReadable(
            context = viewBinding.root.context,
            datePattern = dateStyle
        )
        this.date = dateToShow
    }

    private fun setName(value: String) {
        viewBinding.label.text = value
        this.name = value
    }

    private fun setValid(value: Boolean) {
        // The badge is visible only when the status is not valid.
        viewBinding.badge.visibleOrGone(!value)
        this.valid = value
    }

    var onClickUserActions:(() -> Unit)? = null

    var onClickAvatar: (() -> Unit)? = null
}
