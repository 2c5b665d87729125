/*
 * Builds RecoverPasswordViewModelImpl with a NetworkManagerImpl over Robolectric's system services
 * and a recording RecoverPasswordUseCase. It runs one request that succeeds and one that throws,
 * draining the main looper after each. It then checks the arguments passed on, the published
 * states and the analytics events.
 */
package app.onboarding

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.telephony.TelephonyManager
import app.album.model.AccountOutcome
import auth.usecases.RecoverPasswordUseCase
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.recordingAnalytics

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecoverPasswordViewModelImplTest {

    private val events = mutableListOf<String>()
    private val analytics = recordingAnalytics(events)

    /**
     * The manager wraps the application's ConnectivityManager and TelephonyManager. Its network
     * check has to pass, or the success path below would not be reached.
     */
    private fun networkManager(): NetworkManagerImpl {
        val context: Context = RuntimeEnvironment.getApplication()
        return NetworkManagerImpl(
            context.getSystemService(ConnectivityManager::class.java),
            context.getSystemService(TelephonyManager::class.java),
        )
    }

    @Test
    fun asksForTheRecoveryMailOfTheAlbumAndReportsTheOutcome() {
        val asked = mutableListOf<Pair<String, String?>>()
        // answer is swapped between the two requests, so one use case object can first succeed and
        // then throw.
        var answer: () -> Boolean = { true }
        val viewModel: UserNameView = RecoverPasswordViewModelImpl(networkManager(), object : RecoverPasswordUseCase {
            override suspend fun invoke(email: String, albumCode: String?): Boolean {
                asked += email to albumCode
                return answer()
            }
        }, analytics)
        val states = mutableListOf<ViewState>()
        viewModel.viewState.observeForever { states += it }

        // The album code is passed on as given, and a null code in the second call is passed on as
        // null.
        viewModel.onUserNameChanged(userName = "guest@example.com", "US12345678")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("guest@example.com" to "US12345678"), asked)
        // A successful request publishes VerifyingAccount and then Success, both as Content.
        assertEquals(
            listOf(AccountOutcome.VerifyingAccount, AccountOutcome.Success),
            states.map { (it as ViewState.Content).value },
        )

        // The thrown exception surfaces as an Unexpected error.
        answer = { throw IllegalStateException("server down") }
        viewModel.onUserNameChanged(userName = "guest@example.com", null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue((states.last() as ViewState.Error).error is Unexpected)
        // Each request logs a start event, then either an OK or an error event.
        assertEquals(
            listOf(
                "PasswordRecovery_recoverStarted", "PasswordRecovery_recoverOK",
                "PasswordRecovery_recoverStarted", "PasswordRecovery_recoverError",
            ),
            events,
        )
    }
}
