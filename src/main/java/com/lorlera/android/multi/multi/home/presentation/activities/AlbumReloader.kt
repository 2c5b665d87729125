/*
 * When invoked, opens a confirm dialog for the user's id, falling back to the guest's id, and
 * flags whether that guest is hidden.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

class AlbumReloader(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.showConfirmDialog(
            guestId = activity.user?.id?.toString() ?: activity.guest?.id.orEmpty(),
            isHiddenGuest = activity.viewModel.isCurrentGuestHidden()
        )
    }
}
