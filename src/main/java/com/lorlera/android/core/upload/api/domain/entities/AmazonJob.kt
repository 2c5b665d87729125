/*
 * Upload job tied to one media item, whose toString prints only the job and item ids.
 */
package com.lorlera.android.core.upload.api.domain.entities

class AmazonJob (
    val item: MediaEntity,
    val jobId: String
) {

    override fun toString(): String {
        return "AmazonJob [jobId = $jobId, itemId = ${item.id}]"
    }
}
