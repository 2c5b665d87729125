/*
 * Hands ExternalMediaManagerImpl a single-image ACTION_SEND intent from a Robolectric activity,
 * with the phone id supplied by an inline use case, and records what reaches the success and
 * failure callbacks. share() returns both outcomes, so each test can check that only one side was
 * filled.
 */
package album.media

import album.download2.MediaType
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.lorlera.android.features.feature.album.presentation.model.ShareContentErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J22: a photo shared from another app is handed on for upload when the user has a session; without
 * one, the failure tells what was shared and how many items.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExternalMediaManagerTest {

    private fun share(phoneId: String?): Pair<List<Uri>, ShareContentErrorInfo?> {
        // The inline use case returns the given phone id unchanged; null is the case with no
        // session.
        val manager = ExternalMediaManagerImpl(object : GetPhoneIdFromSessionUseCase {
            override suspend fun invoke(): String? = phoneId
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val photo = Uri.parse("content://media/external/images/media/7")
        // A single EXTRA_STREAM with an image/jpeg type is what makes the expected count 1 and the
        // type PHOTO.
        val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)
        var received = emptyList<Uri>()
        var error: ShareContentErrorInfo? = null
        with(manager) {
            activity.checkIfHasReceivedDataAsync(intent, activity.contentResolver, { received = it }, { error = it })
        }
        // Idling the main looper runs what the asynchronous check posted there, so the callbacks
        // have run before the pair is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return received to error
    }

    @Test
    fun aSharedPhotoIsHandedOnWithASession() {
        val (received, error) = share("phone-1")
        assertEquals(listOf(Uri.parse("content://media/external/images/media/7")), received)
        assertEquals(null, error)
    }

    @Test
    fun withoutASessionTheShareIsRefusedWithItsTypeAndCount() {
        val (received, error) = share(null)
        assertEquals(emptyList<Uri>(), received)
        // Pairing type and count checks both in one assertion; !! throws if no error was reported.
        assertEquals(MediaType.PHOTO to 1, error!!.mediaType to error.itemsQuantity)
    }
}
