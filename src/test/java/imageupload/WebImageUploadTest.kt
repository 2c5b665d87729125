package imageupload

import android.app.Application
import app.injection.createAppModule
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import web.upload.WebImageUploadRepository

/** The website editor's image goes through the web module's repository as multipart to the stand-in's uploader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebImageUploadTest {
    private val stub = BackendStub()

    @After
    fun tearDown() {
        stopKoin(); stub.shutdown()
    }

    @Test
    fun imageIsPostedAndCallbackNamesItsUrl() = runBlocking {
        val base = stub.start()
        val koin = startKoin {
            modules(httpClientModule(), module { single<HttpClient>(named("webHttpClient")) { get() } }, createAppModule { "$base/" })
        }.koin
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "web.jpg")
        ImageIO.write(BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), "jpg", photo)

        val result = koin.get<WebImageUploadRepository>()
            .uploadImage(WebImageUploadInput(photo.path, "cover", "test-agent", "session=1"))

        assertEquals(0, result.errorCode)
        val key = stub.state.objects.keys.single { it.startsWith("media/web/") }
        assertArrayEquals(photo.readBytes(), stub.state.objects[key]!!.bytes)
        assertTrue(result.callback, result.callback.contains("$base/$key") && result.callback.contains("\"cover\""))
    }
}
