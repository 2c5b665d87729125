/*
 * Read-only comment record with a date, an optional updateDate and a hidden flag.
 */
package com.lorlera.android.multi.multi.home.presentation.model.comments

import androidx.annotation.Keep

@Keep
class Comment(
    val id: String,
    val comment: String,
    val date: String,
    val updateDate: String?,
    val isHidden: Boolean
)
