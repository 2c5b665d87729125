/*
 * Domain credentials; the annotation maps JSON key identityId onto regionId.
 */
package com.lorlera.android.core.upload.api.domain.entities

import com.google.gson.annotations.SerializedName

data class AmazonCredentials(
    @SerializedName("identityId") val regionId: String,
    val token: String
)
