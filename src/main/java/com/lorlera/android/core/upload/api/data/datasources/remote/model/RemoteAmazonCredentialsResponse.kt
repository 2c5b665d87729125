/*
 * Holds a credentials reply; Gson fills regionId from the JSON key identityId.
 */
package com.lorlera.android.core.upload.api.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteAmazonCredentialsResponse(
    @SerializedName("identityId")
    val regionId: String,
    val token: String
)
