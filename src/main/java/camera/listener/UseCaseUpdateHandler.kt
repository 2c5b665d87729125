/*
 * Bridges a CameraX analyzer callback to a suspended coroutine by resuming it with one frame's
 * result.
 */
package camera.listener

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import kotlin.coroutines.Continuation

/** The analysis step of [ResolutionListener]: one frame answers, then the analyzer stops. */
object UseCaseUpdateHandler {
    /**
     * Stops [useCase]'s analysis, resumes [callback] with [transform] of the frame, and closes the
     * frame so CameraX can reuse its buffer.
     */
    @JvmStatic
    fun handleUseCaseUpdate(
        useCase: ImageAnalysis,
        callback: Continuation<Any?>,
        transform: (ImageProxy) -> Any?,
        image: ImageProxy,
    ) {
        // The analyzer is cleared first so that later frames can't resume the same continuation a
        // second time.
        useCase.clearAnalyzer()
        // use closes the frame even when transform throws; the exception is then delivered as a
        // failed result.
        val result = runCatching { image.use(transform) }
        callback.resumeWith(result)
    }
}
