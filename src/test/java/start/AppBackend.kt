/*
 * Ties BackendStub to a test's app. startOnAppPort starts the stub on the port that follows the
 * last colon of gpguest.server. closeApp ends the Koin graph, deletes every Firebase app and shuts
 * down the stub when one is given.
 */
package start

import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStub

/** Starts the stand-in on the port [AppTestRunner] gave the app (its gpguest.server setting). */
fun BackendStub.startOnAppPort() = start(System.getProperty("gpguest.server").substringAfterLast(':').toInt())

/** Ends the app's graph and [stub]'s server, if any. */
fun closeApp(stub: BackendStub? = null) {
    stopKoin()
    // Firebase keeps its apps in a static registry that outlives the test's Application.
    FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    stub?.shutdown()
}
