/*
 * Result of a like or unlike call: the liked flag and the like count as a string.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

class RemoteLikeUnlikeResponse(
    val liked: Boolean,
    val numLikes: String
)
