/*
 * A stateless singleton that always returns the GUEST_PROFILE screen origin, for code that takes
 * the origin as a function.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents

object GuestProfileEventProvider : () -> AlbumContainerEvents.ScreenOrigin {
    override fun invoke(): AlbumContainerEvents.ScreenOrigin = AlbumContainerEvents.ScreenOrigin.GUEST_PROFILE
}
