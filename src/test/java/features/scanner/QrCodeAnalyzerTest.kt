/*
 * Feeds two QrFrame objects to QrCodeAnalyzer and checks that only the first frame's code reaches
 * the callback. Both frames must still be closed, so the analyzer releases every frame it is
 * given, even one whose code it does not report.
 */
package features.scanner

import android.app.Application
import com.lorlera.android.libs.lib_scanner.QrFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeAnalyzerTest {

    @Test
    fun decodesTheAlbumCodeOfAFrameOnceAndClosesEveryFrame() {
        val scanned = mutableListOf<String>()
        val analyzer = QrCodeAnalyzer { scanned += it }
        val first = QrFrame("US12345678")
        val second = QrFrame("ES87654321")

        analyzer.analyze(first)
        analyzer.analyze(second)

        assertEquals(listOf("US12345678"), scanned)
        assertTrue(first.closed && second.closed)
    }
}
