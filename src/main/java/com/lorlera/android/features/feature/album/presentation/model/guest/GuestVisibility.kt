/*
 * Immutable flag saying whether a guest, by id, is hidden; compared by identity.
 */
package com.lorlera.android.features.feature.album.presentation.model.guest

import androidx.annotation.Keep

@Keep
class GuestVisibility(
    val guestId: String,
    val isHidden: Boolean
)
