/*
 * Pairs a comment's id with a hidden flag, without the comment's text or dates.
 */
package com.lorlera.android.multi.multi.home.presentation.model.comments

import androidx.annotation.Keep

@Keep
class CommentVisibility(
    val commentId: String,
    val isHidden: Boolean
)
