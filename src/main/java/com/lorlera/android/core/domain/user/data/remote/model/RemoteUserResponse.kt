/*
 * Gson model of a user reply; only name has an alternate key, and every field but id is nullable.
 */
package com.lorlera.android.core.domain.user.data.remote.model

import com.google.gson.annotations.SerializedName

class RemoteUserResponse(
    val id: String,
    @SerializedName("name", alternate = ["nombre"]) val name: String?,
    val idPhone: String?,
    val valid: String?,
    val isExcluded: Boolean?,
    val urlSmall: String?
)
