package album.media

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.lorlera.android.features.feature.album.presentation.model.ShareContentErrorInfo
import kotlinx.coroutines.Deferred

/**
 * Lets the application receive media shared from external sources.
 *
 */
interface ExternalMediaManager {

  /**
   * Receives the shared media inside the [intent].
   *
   * @receiver The activity that receives the shared media.
   * @param intent The intent of the activity receiving the shared media.
   * @param contentResolver The object used to resolve the content received.
   * @param onItemsReceived Callback with the received media.
   * @param onInvalidSession Callback invoked when the shared media received is correct but the
   * user does not have a valid session.
   *
   * @return Deferred that completes once valid shared media has been delivered to
   * [onItemsReceived] or when the intent holds no share action.
   */
  fun AppCompatActivity.checkIfHasReceivedDataAsync(
    intent: Intent?,
    contentResolver: ContentResolver,
    onItemsReceived: (List<Uri>) -> Unit,
    onInvalidSession: (ShareContentErrorInfo) -> Unit,
  ): Deferred<Unit>
}
