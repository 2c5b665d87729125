/*
 * Renders one upload row: the thumbnail, a progress overlay chosen by media type and upload
 * status, a video icon, and a retry button. bind sets the whole row. updateProgress is public, so
 * the overlay can be refreshed without reloading the thumbnail. Clicks on the image and on retry
 * each report the holder's adapter position through their own callback.
 */
package feed.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.album.R
import app.album.databinding.DetailRowBinding
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.MediaUploadStatus
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import logging.Logger

class MediaUploadViewHolder(
    private val binding: DetailRowBinding,
    private val onItemClicked: (Int) -> Unit,
    private val onRetryClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.retry.setSafeOnClickListener { onRetryClicked.invoke(bindingAdapterPosition) }
        binding.image.setSafeOnClickListener { onItemClicked.invoke(bindingAdapterPosition) }
    }

    private fun loadThumbnail(url: String?) {
        // A null or empty url shows the placeholder and returns early.
        if (url.isNullOrEmpty()) {
            binding.image.setImageResource(R.drawable.placeholder_image)
            return
        }
        // The placeholder drawable is also passed to the loader, so the same image fills the view
        // whether or not a url exists.
        binding.image.loadUrl(url, true, null, null, R.drawable.placeholder_image)
    }

    private fun showPhotoProgress(isCompleted: Boolean, isError: Boolean) {
        binding.textProgress.gone()
        binding.progressIndicator.apply {
            // Photos get only an indeterminate spinner, hidden once the upload is completed or has
            // failed.
            visibleOrGone(!isCompleted && !isError)
            isIndeterminate = true
        }
        binding.circularDarkView.gone()
        // The full dark overlay stays over the photo until completion, so a failed photo upload
        // still shows it.
        binding.fullDarkView.visibleOrGone(!isCompleted)
    }

    private fun showVideoStatus(status: MediaUploadStatus) {
        // Indeterminate, posting and error states dim the whole image; in-progress uses the
        // smaller circular dim instead.
        binding.fullDarkView.visibleOrGone(status.isIndeterminate() || status.isPosting() || status.isError())
        binding.circularDarkView.visibleOrGone(status.isInProgress())
        binding.progressIndicator.apply {
            visibleOrGone(status.isIndeterminate() || status.isInProgress())
            isIndeterminate = status.isIndeterminate()
        }
        binding.textProgress.visibleOrGone(status.isInProgress() || status.isPosting())
        when (status.state) {
            MediaUploadStatus.State.IN_PROGRESS -> {
                binding.progressIndicator.apply {
                    // Animation is skipped for zero, so a fresh 0% upload snaps to empty while,
                    // for example, a jump to 40 animates.
                    setProgressCompat(status.progress, status.progress != 0)
                }
                binding.textProgress.text = "${status.progress}%"
            }
            MediaUploadStatus.State.POSTING -> {
                binding.textProgress.text = binding.root.resources.getString(R.string.posting_video_progress_uppercase)
            }
            else -> binding.textProgress.gone()
        }
    }

    fun bind(media: Media) {
        Logger.forTag("QUEUE_FLOW")
            .log("{grid.VIEW_HOLDER}: bind -> status: ${media.uploadStatus?.state}")
        // A null upload status yields false for both flags, so a row without status shows neither
        // the video icon nor retry.
        val isCompleted = media.uploadStatus?.isCompleted() == true
        val isError = media.uploadStatus?.isError() == true
        loadThumbnail(media.smallUrl)
        updateProgress(media.type, media.uploadStatus)
        // The video icon appears only for media that isFakeVideo reports true for, and only after
        // the upload has completed.
        binding.videoIcon.visibleOrGone(media.isFakeVideo() && isCompleted)
        binding.retry.visibleOrGone(isError)
    }

    fun updateProgress(type: Media.Type,status: MediaUploadStatus?) {
        if (status != null) {
            when (type) {
                Media.Type.PHOTO -> showPhotoProgress(status.isCompleted(), status.isError())
                Media.Type.VIDEO -> showVideoStatus(status)
                else -> { /* do nothing */ }
            }
        } else {
            // With no status yet, the row shows a busy state: a dimmed image with an indeterminate
            // spinner and no text.
            binding.progressIndicator.apply {
                visible()
                isIndeterminate = true
            }
            binding.fullDarkView.visible()
            binding.circularDarkView.gone()
            binding.textProgress.gone()
        }
    }
}
