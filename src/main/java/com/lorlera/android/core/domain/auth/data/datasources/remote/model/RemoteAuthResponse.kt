/*
 * Gson maps the authentication reply into these classes. Here name, weddingInfo and weddingDate
 * also accept alternate JSON keys, so either spelling fills the same property, while the other
 * fields carry no annotation.
 */
package com.lorlera.android.core.domain.auth.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteAuthResponse(
    val id: String,
    @SerializedName(value = "name", alternate = ["nombre"]) val name: String?,
    val idPhone: String?,
    val urlSmall: String? = null,
    val ac: String?,
    val acExpireTime: Long?,
    @SerializedName(value = "weddingInfo", alternate = ["couple"]) val weddingInfo: RemoteWeddingInfo?
) {
    class RemoteWeddingInfo(
        @SerializedName(value = "weddingDate", alternate = ["date"]) val weddingDate: String?
    )
}
