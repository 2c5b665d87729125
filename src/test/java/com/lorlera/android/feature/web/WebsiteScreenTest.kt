/*
 * Checks the website activity against the web host named by the gpguest.server system property: it
 * loads the page with the app's header and user-agent marker, reacts to JSON bridge messages
 * posted to the appProxy JavaScript interface, and uploads an image picked for the page. Navbar
 * events put an item at the toolbar menu's first position, whose action either evaluates the given
 * script or loads the given link. The uploader event starts the camera screen for one image; once
 * it returns, the file is uploaded, and the page learns of it through evaluated script naming
 * onAppImageUploaded and the upload type.
 */
package com.lorlera.android.feature.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.widget.Toolbar
import com.bravatec.android.lib.webview.TkwwWebView
import com.bravatec.android.lib.webview.js.listeners.GpGuestJsProxyListener
import com.lorlera.android.feature.web.presentation.activities.WebsiteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlera.android.feature.camera.presentation.activity.CameraActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppTestRunner
import start.SignedInApp
import java.io.File
import start.find
import start.idle
import start.idleUntil

/**
 * J15/J16: the website screen loads the page from the web host with the app's headers; the page's
 * bridge events add the navbar action (script or link) and ask for an image, which is picked,
 * uploaded to the web host's uploader and handed back to the page.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebsiteScreenTest {
    /**
     * Assigned at the start of the test, before tearDown needs it.
     */
    private lateinit var signedIn: SignedInApp

    @After
    fun tearDown() = signedIn.close()

    @Test
    fun pageLoadsAndItsBridgeEventsAct() {
        signedIn = SignedInApp()
        val host = System.getProperty("gpguest.server")
        val s = signedIn.s
        val app = RuntimeEnvironment.getApplication()
        // The WebView feature is declared so the activity can create its web view.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Camera and media permissions are granted up front, so the uploader event can go straight
        // to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val page = "$host/web/us123456"
        val intent = Intent(app, WebsiteActivity::class.java)
            .putExtra("url", page).putExtra("is_loaded_from_intent", true).putExtra("is_options_menu_enabled", true)
        val activity = Robolectric.buildActivity(WebsiteActivity::class.java, intent).setup().get()
        idle()
        val webView = find(activity.window.decorView, TkwwWebView::class.java)!!
        val shadow = shadowOf(webView)
        assertEquals(page, shadow.lastLoadedUrl)
        // The app's header must be sent with the first load, and the user agent must carry the
        // app's marker.
        assertTrue(shadow.lastAdditionalHttpHeaders.containsKey("x-app-wedshoots-android"))
        assertTrue(webView.settings.userAgentString.contains("##Wedshoots-Android|"))

        // The shadow returns the object the activity registered under appProxy, so posting to it
        // acts like the page's script.
        val bridge = shadow.getJavascriptInterface("appProxy") as GpGuestJsProxyListener
        val toolbar = find(activity.window.decorView, Toolbar::class.java)!!
        bridge.postMessage("""{"event":"appJavascript","eventData":{"method":"JAVASCRIPT_NAVBAR","param":"showPreview()","icon":"preview"}}""")
        idle()
        // The navbar event has just added the first menu item; triggering it must evaluate its
        // script param.
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        idle()
        assertEquals("showPreview()", shadow.lastEvaluatedJavascript)

        bridge.postMessage("""{"event":"appLinking","eventData":{"method":"LINKING_NAVBAR","param":"$host/web/us123456/5","icon":"share"}}""")
        idle()
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        // A LINKING_NAVBAR event replaces the item, and triggering it now loads the param URL
        // instead.
        assertEquals("$host/web/us123456/5", shadow.lastLoadedUrl)

        // The page asks for an image: the picker opens for one image, and the picked file is uploaded.
        bridge.postMessage("""{"event":"uploader","eventData":{"type":"cover","beforeCallback":"beforeUpload()","errorCallback":"uploadFailed()"}}""")
        idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, picker.intent.component?.className)
        // The picker is limited to exactly one image.
        assertEquals(1, picker.intent.getIntExtra("BUNDLE_IMAGE_PICKER_LIMIT", 0))
        val photo = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("BUNDLE_RESULT_IMAGE_URI", Uri.fromFile(photo)))
        // Polls with 50 ms pauses until the last evaluated script mentions onAppImageUploaded; the
        // assertion below repeats the check with the script as its failure message.
        idleUntil(pauseMs = 50) { shadow.lastEvaluatedJavascript?.contains("onAppImageUploaded") == true }
        assertTrue(shadow.lastEvaluatedJavascript, shadow.lastEvaluatedJavascript.contains("onAppImageUploaded"))
        assertTrue(shadow.lastEvaluatedJavascript.contains("\"cover\""))
        // Exactly one object is stored under the media/web/ prefix, the single uploaded image.
        assertEquals(1, s.objects.keys.count { it.startsWith("media/web/") })
    }
}
