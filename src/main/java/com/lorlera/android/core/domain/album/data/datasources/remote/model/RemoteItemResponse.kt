/*
 * Pairs a comment with its author, where the user may be null but the comment may not.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

class RemoteItemResponse(
    val comment: RemoteCommentResponse,
    val user: RemoteUserResponse?
)
