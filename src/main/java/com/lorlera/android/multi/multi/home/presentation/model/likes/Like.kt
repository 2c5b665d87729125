/*
 * Pairs a like's identifier with its user; @Keep shields it from shrinking.
 */
package com.lorlera.android.multi.multi.home.presentation.model.likes

import androidx.annotation.Keep
import com.lorlera.android.core.domain.album.domain.entities.User

@Keep
class Like(
    val id: String,
    val user: User
)
