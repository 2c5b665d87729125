/*
 * Supplies HOME as the screen origin for album container events on every call, holding no state.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents

internal object HomeEventSupplier : Function0<AlbumContainerEvents.ScreenOrigin> {
    override fun invoke() = AlbumContainerEvents.ScreenOrigin.HOME
}
