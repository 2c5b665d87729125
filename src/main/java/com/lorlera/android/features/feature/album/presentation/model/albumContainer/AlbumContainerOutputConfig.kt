/*
 * Bundles a screen origin with a SharedFlow of album container events, which gives receivers no
 * emit method.
 */
package com.lorlera.android.features.feature.album.presentation.model.albumContainer

import androidx.annotation.Keep

import kotlinx.coroutines.flow.SharedFlow as ReadableFlow

@Keep
data class AlbumContainerOutputConfig(
    val instance: AlbumContainerEvents.ScreenOrigin,
    val eventsFlow: ReadableFlow<AlbumContainerEvents>
)
