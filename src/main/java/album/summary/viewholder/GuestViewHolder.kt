/*
 * Renders one guest row with an avatar, name, media, like and comment counters, and a switch. The
 * switch's visibility, enabled state and checked state depend on edit mode, the guest's role,
 * whether the row is the logged-in user, and the lock status. bind runs bindLockState last, so its
 * checked value replaces the isEditing value set just before it. Row taps and switch releases pass
 * the adapter position, read when the event happens, to the callbacks.
 */
package album.summary.viewholder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.binding.GuestItemBinding
import app.colors.ColorPalette
import app.helpers.leadingPrefixOrFirstChar
import app.resources3.ColorResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpswitch.GPSwitch

@SuppressLint("ClickableViewAccessibility")
class GuestViewHolder(
    private val viewBinding: GuestItemBinding,
    private val onItemClicked: (position: Int) -> Unit,
    private val onSwitchClicked: (position: Int, isOn: Boolean) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.guestContainer.setSafeOnClickListener {
            onItemClicked.invoke(bindingAdapterPosition)
        }

        // A raw touch listener replaces normal click handling on the switch, which is why the
        // ClickableViewAccessibility lint warning is suppressed.
        viewBinding.check.setOnTouchListener { view, event ->
            handleSwitchTouch(viewBinding.check, view, event)
        }
    }

    private fun handleSwitchTouch(guestSwitch: GPSwitch, view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // Only the release is reported, and it carries the switch's state from before the
            // touch, because the consumed touch leaves the switch unchanged.
            MotionEvent.ACTION_UP -> {
                onSwitchClicked.invoke(bindingAdapterPosition, guestSwitch.isChecked)
            }
        }

        // The touch is always consumed, so the switch does not toggle itself
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(guest: Guest, isEditing: Boolean, idUserLogged: String) {
        viewBinding.run {
            avatar.showContent(
                url = guest.smallAvatarUrl,
                name = guest.name.leadingPrefixOrFirstChar(),
                color = ColorPalette.getPaletteColor(guest.id.toInt())
            )
            // Photos and videos are summed into one counter, so 3 photos and 2 videos show 5. A
            // non-numeric count string makes toInt throw.
            val photosCount =
                (guest.numPhotos.toInt() + guest.numVideos.toInt()).toString()
            photosCount.let {
                viewBinding.photosIcon.isActivated = it.toInt() != 0
                viewBinding.photosCount.text = it
            }

            // The icon is activated only for a nonzero count, and the count string is shown
            // unchanged.
            guest.numLikes.let {
                viewBinding.likesIcon.isActivated = it.toInt() != 0
                viewBinding.likesCount.text = guest.numLikes
            }

            guest.numComments.let {
                viewBinding.commentsIcon.isActivated = it.toInt() != 0
                viewBinding.commentsCount.text = guest.numComments
            }

            viewBinding.name.text = guest.name

            bindRoleVisibility(guest, isEditing, idUserLogged)

            viewBinding.check.isChecked = isEditing

            bindLockState(guest)
        }
    }

    private fun bindRoleVisibility(
        data: Guest,
        isEditing: Boolean,
        idUserLogged: String
    ) {
        // Outside edit mode the switch is always hidden. In edit mode it is hidden for the bride
        // role and on the logged-in user's own row.
        if (isEditing) {
            val role = data.role
            bindSwitchVisibility(role)
            bindOwnRoleVisibility(data, idUserLogged)
        } else {
            viewBinding.check.gone()
        }
    }

    private fun bindOwnRoleVisibility(
        data: Guest,
        idUserLogged: String
    ) {
        val isMyUser = data.id == idUserLogged
        if (isMyUser) {
            viewBinding.check.gone()
        } else {
            val role = data.role
            bindSwitchVisibility(role)
        }
    }

    private fun bindSwitchVisibility(role: String?) {
        viewBinding.check.visibleOrGone(role != GuestRole.BRIDE.value)
    }

    private fun bindLockState(data: Guest) {
        // Pending ("0") and valid ("1") count as enabled. Deleted ("2"), locked ("3") and any
        // other value do not.
        val isValid = data.valid == LockStatus.LOCK_STATUS_VALID.id
        val lockStatusEnabled = isValid || data.valid == LockStatus.LOCK_STATUS_PENDING.id

        (data.isHidden || !lockStatusEnabled).let { haveToDisable ->
            viewBinding.name.setTextColor(
                ContextCompat.getColor(
                    viewBinding.root.context,
                    if (haveToDisable) ColorResources.disabledColor else ColorResources.defaultColor
                )
            )

            // A locked guest keeps an enabled but unchecked switch, while deleted or unknown
            // statuses disable it. For example, status "3" that is not hidden gives a grey name,
            // half avatar alpha, visible block text and hidden counters.
            viewBinding.check.isEnabled = lockStatusEnabled || data.valid == LockStatus.LOCK_STATUS_LOCKED.id
            viewBinding.check.isChecked = lockStatusEnabled

            viewBinding.avatar.alpha = when (haveToDisable) {
                true -> .5F
                false -> 1F
            }

            viewBinding.blockText.visibleOrGone(
                data.valid == LockStatus.LOCK_STATUS_LOCKED.id && !data.isHidden
            )
            // A hidden guest shows the hidden text and loses its counters, whatever its lock
            // status is.
            viewBinding.hiddenText.visibleOrGone(data.isHidden)
            viewBinding.valuesContainer.visibleOrGone(
                lockStatusEnabled && !data.isHidden
            )
        }
    }

    /**
     * Ids are compared as strings with the Guest fields, so they must match the exact text those
     * fields hold.
     */
    enum class GuestRole(val value: String) {
        BRIDE("1"),
        GROOM("2")
    }

    enum class LockStatus(val id: String) {
        LOCK_STATUS_PENDING("0"),
        LOCK_STATUS_VALID("1"),
        LOCK_STATUS_DELETED("2"),
        LOCK_STATUS_LOCKED("3")
    }
}
