/*
 * Reports a failed share of external media as a one-argument callback. invoke delegates to
 * showShareContentError, which logs a photo or video event with the item count, builds a Bundle
 * carrying a quantity-aware message and starts the fragment's targetActivityClass with it.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import album.download2.MediaType
import album.R
import com.lorlera.android.features.feature.album.presentation.model.ShareContentErrorInfo
import com.bravatec.android.lib.android.extensions.startActivity

internal class ShareContentErrorHandler(
    private val fragment: HomeFragment,
    private val activity: AppCompatActivity
) : Function1<ShareContentErrorInfo, Unit> {
    override fun invoke(shareContentErrorInfo: ShareContentErrorInfo) {
        showShareContentError(shareContentErrorInfo)
    }

    // Tracks the shared media that arrived without a session and opens the target screen with the error text
    fun showShareContentError(shareContentErrorInfo: ShareContentErrorInfo) {
        val mediaType = shareContentErrorInfo.mediaType
        // Any media type other than PHOTO is logged under the video event name; itemsQuantity is
        // sent as the only event property.
        fragment.analyticsUtils.track(
            if (mediaType == MediaType.PHOTO) {
                "ExternalImages_added_no_session"
            } else {
                "ExternalVideos_added_no_session"
            },
            mapOf("itemsQuantity" to shareContentErrorInfo.itemsQuantity)
        )

        val nextActivityClass = fragment.targetActivityClass
        // getQuantityString picks the plural form from itemsQuantity; for an English locale, 1
        // selects the "one" form and 3 the "other" form.
        val bundle = Bundle().apply {
            val stringRes = if (mediaType == MediaType.PHOTO) {
                R.plurals.images_without_session
            } else {
                R.plurals.videos_without_session
            }
            putString(
                "BUNDLE_EXTERNAL_DATA_RECEIVED_WITHOUT_SESSION_ERROR",
                activity.resources.getQuantityString(stringRes, shareContentErrorInfo.itemsQuantity)
            )
        }
        activity.startActivity(nextActivityClass, bundle = bundle, isFinishingToo = true)
    }
}
