/*
 * A Koin module that builds the scanner view model from three parts: a camera provider future, a
 * preview drawn onto the caller's surface, and an analysis use case that runs a QR analyzer.
 */
package features.scanner

import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.util.concurrent.Executors

/**
 * The scanner screen's view model. ScannerActivity passes the preview's surface provider and the
 * callback that returns the scanned text; the camera shows the preview and hands every frame to a
 * [QrCodeAnalyzer] on a worker thread, whose result is delivered on the main thread.
 */
val scannerModule = module {
    // Both parameters are supplied by the caller at injection, in this order. Each view model gets
    // its own handler, executor and use cases.
    viewModel { (surfaceProvider: Preview.SurfaceProvider, onValueScanned: (String) -> Unit) ->
        val mainHandler = Handler(Looper.getMainLooper())
        // With the keep-only-latest strategy, frames that arrive while a decode is running are
        // dropped, so a slow decode never builds a queue.
        ScannerViewModel(
            ProcessCameraProvider.getInstance(androidContext()),
            Preview.Builder().build().apply { setSurfaceProvider(surfaceProvider) },
            ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .apply {
                    // A single-thread executor runs the analyze calls one at a time. Posting to
                    // the main looper means onValueScanned always runs on the main thread.
                    setAnalyzer(
                        Executors.newSingleThreadExecutor(),
                        QrCodeAnalyzer { value -> mainHandler.post { onValueScanned(value) } }
                    )
                }
        )
    }
}
