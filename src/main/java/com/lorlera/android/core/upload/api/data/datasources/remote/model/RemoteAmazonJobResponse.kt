/*
 * Job reply pairing a job id with its item; Gson reads the item's guestId from either listed key.
 */
package com.lorlera.android.core.upload.api.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteAmazonJobResponse(
    val item: RemoteAmazonItem,
    val jobId: String
) {
    class RemoteAmazonItem(val id: Int, @SerializedName("guestId", alternate = ["idInvitado"]) val guestId: String?)
}
