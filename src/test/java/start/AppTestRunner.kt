/*
 * Extends RobolectricTestRunner so each test runs with the manifest's content providers installed
 * and with gpguest.server set to a free loopback address. Both are set in beforeTest before the
 * super call, which sets up the test's Application. The property is cleared after each test.
 */
package start

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.net.ServerSocket

/**
 * Robolectric as a device starts an app: the manifest's content providers (Firebase's init
 * provider, androidx.startup's) are installed before the Application's onCreate runs. Robolectric
 * can do this but leaves it off by default. Each test's app is pointed at a free loopback port
 * (-Dgpguest.server), where a test may start the backend stand-in (see SignedInApp).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is looked up by name and with a primitive boolean parameter, so if it is
        // renamed the lookup fails at run time with NoSuchMethodException.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Port 0 makes the OS pick a free port. The socket is closed at once, so the port is only
        // likely to stay free until a server binds it.
        System.setProperty("gpguest.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        System.clearProperty("gpguest.server")
    }
}
