/*
 * Minimal media item: an id and an optional guest id.
 */
package com.lorlera.android.core.upload.api.domain.entities

class MediaEntity (
    val id: String,
    val guestId: String?
)
