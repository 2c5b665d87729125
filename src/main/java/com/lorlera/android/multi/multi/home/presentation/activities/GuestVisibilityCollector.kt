/*
 * Handles each GuestVisibility emitted to it by passing it to the view model together with a fresh
 * GuestVisibilityCallback bound to the activity, so the view model's answer updates the screen.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import kotlinx.coroutines.flow.FlowCollector
import app.profile.viewmodel.ProfileViewModel

class GuestVisibilityCollector(
    private val viewModel: ProfileViewModel,
    private val activity: ProfileActivity
) : FlowCollector<GuestVisibility> {
    override suspend fun emit(guestVisibility: GuestVisibility) {
        val callback = GuestVisibilityCallback(activity)
        viewModel.updateGuestVisibility(guestVisibility, callback)
    }
}
