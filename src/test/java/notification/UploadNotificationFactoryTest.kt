/*
 * Builds the upload notification with UploadNotificationFactory and the test Application. It
 * checks that the notification targets the upload channel by its fixed id and carries
 * FLAG_ONGOING_EVENT, which keeps the user from swiping it away.
 */
package notification

import android.app.Notification
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UploadNotificationFactoryTest {

    @Test
    fun createsOngoingNotificationOnUploadChannel() {
        val notification = UploadNotificationFactory(RuntimeEnvironment.getApplication()).createNotification()

        assertEquals("UPLOAD_SERVICE_CHANNEL_ID-34567", notification.channelId)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }
}
