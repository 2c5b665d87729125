/*
 * Signs in through SignedInApp and feeds tokens to the FirebaseTokenManagerImpl taken from the
 * app's Koin graph. It then reads the result on both sides: the token the app saved, and the
 * device records the stub backend keys by token.
 */
package ui

import android.os.Looper
import app.usecase.BooleanAction
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import com.bravatec.android.lib.android.extensions.getAppVersion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil

/**
 * J19: a push token confirmed for the push project is saved and registered with the backend once,
 * with the app version, the customer id and the session's phone id; later tokens are not sent
 * again while the registration flag is set.
 */
@RunWith(AppTestRunner::class)
class TokenRegistrationTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    @Test
    fun confirmedTokenReachesTheBackendOnce() {
        app = SignedInApp()
        val koin = GlobalContext.get()
        val saved = { koin.get<GetFirebaseMessagingTokenUseCase>().invoke() }
        // The cast fails if Koin binds another FirebaseTokenManager implementation.
        val tokens = koin.get<FirebaseTokenManager>() as FirebaseTokenManagerImpl

        tokens.handleValidToken("token-1")
        idleUntil { koin.get<BooleanAction>().invoke() }
        // getValue throws if the stub never registered this token, which fails the test here.
        val device = app.s.devices.getValue("token-1")
        val version = RuntimeEnvironment.getApplication().getAppVersion()
        assertEquals("4.0.0", version)
        val customer = koin.get<GetCustomerUserIdUseCase>().invoke()
        assertEquals(listOf(version, customer, app.phone), listOf(device.version, device.customUserId, device.phoneId))
        assertEquals("token-1", saved())

        tokens.handleValidToken("token-2")
        idleUntil { saved() == "token-2" }
        // A token that is not sent leaves nothing to wait for, so a fixed pause and a main-looper
        // drain give any late registration time to land before the devices are checked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("token-2", saved())
        assertEquals(setOf("token-1"), app.s.devices.keys)
    }
}
