/*
 * Renders the header above one media item: the author's avatar, name, an exclusion marker, a
 * formatted date and a close button. Callers pass the avatar and close callbacks to bind, which
 * fills every view. The avatar layout is inflated lazily, the first time bind touches it. Before
 * it calls onClickAvatar, an avatar tap checks connectivity through a NetworkManager obtained from
 * Koin, and shows a snackbar instead when offline.
 */
package com.lorlera.android.features.feature.album.presentation.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.toDateWithTimeZone
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.extensions.toDate
import app.album.databinding.AvatarBinding
import app.colors.ColorPalette
import app.helpers.formatToHumanReadable
import app.helpers.leadingPrefixOrFirstChar
import org.koin.android.ext.android.get
import resources.R
import app.ui.makeSnackbar

internal class DetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflating with this as the parent attaches the layout to this view the first time any member
     * reads the binding.
     */
    private val viewBindingLazy = lazy { AvatarBinding.inflate(LayoutInflater.from(context), this) }

    private val viewBinding get() = viewBindingLazy.value

    fun bind(
        media: Media,
        onClickAvatar: (User) -> Unit,
        onClickClose: () -> Unit,
        dateFormat: String?,
        timeZone: String,
    ) {

        // Without a user, the avatar, name and click handler are left as they were, while the
        // date, visibility and close handler below are still applied.
        media.user?.let { user ->

            viewBinding.root.setSafeOnClickListener {
                // If the view's context is not an Activity, the check yields false and the offline
                // snackbar is shown instead of calling onClickAvatar.
                val hasInternet =
                    (it.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable() == true
                if (hasInternet) {
                    onClickAvatar(user)
                } else {
                    it
                        .makeSnackbar(
                            it.resources.getString(R.string.no_internet_connection),
                            R.color.snackbar_text,
                            R.color.snackbar_background,
                            R.drawable.snackbar_icon,
                        )
                        .show()
                }
            }

            viewBinding.avatarView.showContent(
                url = user.avatarUrl, name = user.name.leadingPrefixOrFirstChar(),
                color = ColorPalette.getPaletteColor(user.id),
            )
            // The marker shows only for a user whose status is not valid, on media that is not
            // hidden.
            viewBinding.excluded.visibleOrGone(!user.hasValidStatus() && !media.isHidden)
            viewBinding.nameTitle.text = user.name
        }

        // Fake media converts its raw date into the given time zone, while other media prefers
        // dateUpdate over date; both parse with the pattern yyyy-MM-dd HH:mm:ss, and a null parse
        // result leaves the date text null.
        val date = if (media.isFake()) {
            media.date.toDateWithTimeZone("yyyy-MM-dd HH:mm:ss", outputTimeZone = timeZone)
        } else {
            (media.dateUpdate ?: media.date).toDate("yyyy-MM-dd HH:mm:ss")
        }?.formatToHumanReadable(context, dateFormat)

        viewBinding.date.text = date

        // Hiding either the media or its user hides the avatar, name and date together; a null
        // user counts as not hidden.
        val showHeader = !media.isHidden && media.user?.isHidden != true

        viewBinding.avatarView.visibleOrGone(showHeader)
        viewBinding.nameTitle.visibleOrGone(showHeader)
        viewBinding.date.visibleOrGone(showHeader)

        viewBinding.close.setSafeOnClickListener { onClickClose() }
    }
}
