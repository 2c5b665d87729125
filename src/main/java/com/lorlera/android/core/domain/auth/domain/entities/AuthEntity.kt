package com.lorlera.android.core.domain.auth.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only id is non-null, so callers must handle a missing name, phone, token or wedding info.
 */
@Parcelize
class AuthEntity(
    val id: String,
    val name: String?,
    val idPhone: String?,
    val urlSmall: String? = null,
    val ac: String?,
    val acExpireTime: Long?,
    val weddingInfo: WeddingInfoEntity?
): Parcelable {

    @Parcelize
    class WeddingInfoEntity(
        val weddingDate: String?
    ): Parcelable

}
