/*
 * Adapts a CameraX image analyzer so that each delivered frame, together with a stored use case,
 * continuation and transform function, is handed to UseCaseUpdateHandler. Callers fix all three
 * values at construction and never change them.
 */
package camera.listener;

import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public final class ResolutionListener implements ImageAnalysis.Analyzer {

    public final ImageAnalysis useCase;
    public final Continuation callback;
    public final Function1 transform;

    public ResolutionListener(ImageAnalysis useCase, Continuation callback, Function1 transform) {
        this.useCase = useCase;
        this.callback = callback;
        this.transform = transform;
    }

    @Override
    public final void analyze(ImageProxy resolutionInfo) {
        // Called for every frame; all processing of the frame happens inside the handler with the
        // three stored values.
        UseCaseUpdateHandler.handleUseCaseUpdate(
                useCase,
                callback,
                transform,
                resolutionInfo
        );
    }

    @Override
    public Size getDefaultTargetResolution() {
        // Defers to the Analyzer interface's default, so this class requests no specific target
        // resolution.
        return ImageAnalysis.Analyzer.super.getDefaultTargetResolution();
    }
}
