/*
 * Starts the app's own Application and the splash screen with the launcher intent. It checks where
 * the splash routes for a new install, a session without a chosen album, and a session with one.
 * It also resolves every definition in the Koin graph that the start built. launchAndRoute polls
 * for the first activity the splash starts, then tears the splash down. closeApp ends the app
 * start after each test.
 */
package com.lorlera.android.gpguest.application

import android.content.Context
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.lorlera.android.feature.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import start.AppTestRunner
import start.SignedInApp
import start.closeApp

/**
 * The app's own start: the manifest's Application builds the whole graph, then the launcher routes
 * by the stored session.
 */
@RunWith(AppTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = closeApp()

    /**
     * Returns the class name of the first activity the splash starts, or null if none starts
     * within ten seconds.
     */
    private fun launchAndRoute(): String? {
        val context: Context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        val deadline = System.currentTimeMillis() + 10_000
        var started: String? = null
        // Each pass idles the main looper so posted work runs, then checks the shadow's started
        // activities. The sleep gives work on other threads time to finish.
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(controller.get()).nextStartedActivity?.component?.className
            Thread.sleep(50)
        }
        // The process goes back to the background, as the next test expects of a fresh start.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return started
    }

    /** Every definition of the graph the start builds resolves; those that take call parameters aside. */
    @Test
    fun everyDefinitionOfTheGraphResolves() {
        val koin = GlobalContext.get()
        // Takes each distinct bean definition once, even when it is registered under several keys,
        // and resolves it by primary type and qualifier with no parameters.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull { definition ->
            val error = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier, null) }.exceptionOrNull()
            var cause = error
            // Walks the cause chain down to a missing-definition error or to the root, so the
            // report names the innermost cause. For example, A needing an undefined B is reported
            // under A's name with B's NoBeanDefFoundException message.
            while (cause?.cause != null && cause !is NoBeanDefFoundException) cause = cause.cause
            // Definitions that need call parameters fail with NoParameterFoundException and are
            // left out of the failures.
            if (error == null || cause is NoParameterFoundException) null else "${definition.primaryType.qualifiedName}: ${cause?.message}"
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun aNewInstallStartsAndLandsOnOnboarding() {
        assertTrue(RuntimeEnvironment.getApplication() is GPGuestApplication)
        // FirebaseApp.getInstance throws when no app of that name was initialised, so this fails
        // the test if the start skipped it.
        FirebaseApp.getInstance("[PUSH_NOTIFICATIONS]")
        assertEquals("com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity", launchAndRoute())
    }

    @Test
    fun aStoredSessionWithoutAChosenAlbumLandsOnTheAlbumList() {
        val app = SignedInApp(inAlbum = false)
        assertEquals("com.lorlera.android.multi.multi.home.presentation.activities.AlbumListActivity", launchAndRoute())
        app.stub.shutdown()
    }

    @Test
    fun aStoredSessionWithAnAlbumLandsOnHomeActivity() {
        val app = SignedInApp()
        assertEquals("com.lorlera.android.multi.multi.home.presentation.activities.HomeActivity", launchAndRoute())
        app.stub.shutdown()
    }
}
