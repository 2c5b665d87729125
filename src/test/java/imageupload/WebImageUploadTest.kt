/*
 * Uploads a small JPEG through WebImageUploadRepository in a signed-in app and checks the result
 * on the BackendStub side. The image is written to the app's cache directory and posted, with a
 * name and header values, through WebImageUploadInput. The test then expects the callback text to
 * contain the object's full URL, built from the gpguest.server property, and the quoted name given
 * in the input.
 */
package imageupload

import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import web.upload.WebImageUploadRepository

/** The website editor's image goes through the web module's repository as multipart to the stand-in's uploader. */
@RunWith(AppTestRunner::class)
class WebImageUploadTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    @Test
    fun imageIsPostedAndCallbackNamesItsUrl() = runBlocking {
        app = SignedInApp()
        val stub = app.stub
        val base = System.getProperty("gpguest.server")
        val koin = GlobalContext.get()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "web.jpg")
        ImageIO.write(BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), "jpg", photo)

        val result = koin.get<WebImageUploadRepository>()
            .uploadImage(WebImageUploadInput(photo.path, "cover", "test-agent", "session=1"))

        assertEquals(0, result.errorCode)
        // single fails if no stored object, or more than one, has a key under media/web/.
        // Comparing the stored bytes with the file's bytes shows the upload arrived unaltered.
        val key = stub.state.objects.keys.single { it.startsWith("media/web/") }
        assertArrayEquals(photo.readBytes(), stub.state.objects[key]!!.bytes)
        assertTrue(result.callback, result.callback.contains("$base/$key") && result.callback.contains("\"cover\""))
    }
}
