/*
 * Reads media shared into an activity through a send intent and hands the URIs on only when the
 * session has a phone id. The work runs as an async coroutine on the main dispatcher, suspended in
 * suspendCoroutine until it is resumed. It resumes when a valid session accepts the media or when
 * the action is not a send action. A null intent, a failed session check, a wrong MIME type or a
 * missing stream leaves the returned Deferred incomplete.
 */
package album.media

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import auth.usecases.GetPhoneIdFromSessionUseCase
import album.download2.MediaType
import com.lorlera.android.features.feature.album.presentation.model.ShareContentErrorInfo
import com.bravatec.android.lib.android.extensions.isImage
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class ExternalMediaManagerImpl(
  private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase
) : ExternalMediaManager {

  override fun AppCompatActivity.checkIfHasReceivedDataAsync(
    intent: Intent?,
    contentResolver: ContentResolver,
    onItemsReceived: (List<Uri>) -> Unit,
    onInvalidSession: (ShareContentErrorInfo) -> Unit
  ): Deferred<Unit> {
    return lifecycle.coroutineScope.async(Dispatchers.Main) {
      suspendCoroutine<Unit> { continuation ->
        intent?.let {
          when (it.action) {
            Intent.ACTION_SEND -> {
              (it.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) as? Uri)?.let { uri ->
                it.type?.let { type ->
                  if (
                    type.startsWith("image/") || type.startsWith("video/")
                  ) {
                    // A single item is accepted only with an image or video MIME type; without a
                    // session it is reported as a quantity of 1.
                    if (isValidSession()) {
                      continuation.resume(Unit)
                      onItemsReceived(listOf(uri))
                    } else {
                      onInvalidSession(
                        ShareContentErrorInfo(
                          mediaType = if (type.startsWith("image/")) {
                            // The MIME prefix picks the kind: "image/png" gives PHOTO, and
                            // "video/mp4" falls through to VIDEO.
                            MediaType.PHOTO
                          } else {
                            MediaType.VIDEO
                          },
                          itemsQuantity = 1
                        )
                      )
                    }
                  }
                }
              }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
              // Non-Uri entries and non-images are dropped before the cap, so 25 images become 20;
              // an empty result still resumes with an empty list.
              it.getParcelableArrayListExtra<Parcelable?>(Intent.EXTRA_STREAM)?.let { list ->
                // Only image URIs are kept, at most 20 of them
                val items = list.filter { item -> item is Uri && item.isImage(contentResolver) }
                  .take(20)

                if (isValidSession()) {
                  continuation.resume(Unit)
                  onItemsReceived(items.map { item -> item as Uri })
                } else {
                  // The count reported is the filtered count, never above 20.
                  onInvalidSession(
                    ShareContentErrorInfo(
                      mediaType = MediaType.PHOTO,
                      itemsQuantity = items.size
                    )
                  )
                }
              }
            }
            else -> continuation.resume(Unit)
          }
        }
      }
    }
  }

  /**
   * Blocks the calling thread until the use case returns; a non-null phone id means valid, and any
   * thrown error counts as invalid.
   */
  private fun isValidSession(): Boolean = runBlocking {
    runCatching {
      getPhoneIdFromSessionUC() != null
    }.getOrElse { false }
  }
}
