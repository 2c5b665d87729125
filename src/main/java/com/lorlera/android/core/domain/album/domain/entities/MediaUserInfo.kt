/*
 * Holds a user's numeric id, name and a nullable small URL.
 */
package com.lorlera.android.core.domain.album.domain.entities

class MediaUserInfo(
    val id: Int,
    val name: String,
    val urlSmall: String?
)
