package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.ImageFormat;
import android.net.Uri;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executor;

/**
 * STAND-IN for CameraX's legacy video use case (androidx.camera.core.VideoCapture), which no served
 * CameraX version still has; only the members the app calls are here. It binds as a video stream
 * (capture type VIDEO_CAPTURE, private format; its config is built with the served Preview's builder).
 * A camera is a device: what its sensor records is {@link #sensorVideo}, a file only a test sets.
 * startRecording on a bound camera records, stopRecording writes that video to the output the app
 * asked for and reports it saved; with no sensor video (no camera device here) startRecording
 * reports an error.
 */
public class VideoCapture extends UseCase {
    public static final int ERROR_RECORDING_IN_PROGRESS = 2;
    public static final int ERROR_RECORDING_FAILED = 6;

    /** The video the camera's sensor produces while recording; null: there is no camera device. */
    public static File sensorVideo;

    private int targetRotation;
    private Runnable pendingSave;

    private VideoCapture() {
        super(videoConfig(new Preview.Builder()));
    }

    public static final class Builder {
        public VideoCapture build() {
            return new VideoCapture();
        }
    }

    private static UseCaseConfig<?> videoConfig(Preview.Builder builder) {
        builder.setCaptureType(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE);
        builder.getMutableConfig().insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, ImageFormat.PRIVATE);
        return builder.getUseCaseConfig();
    }

    /**
     * Only stored here: nothing reads it, so unlike CameraX the rotation never reaches the saved
     * video.
     */
    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /**
     * A second call while a save is pending just replaces it; CameraX's legacy use case reports
     * ERROR_RECORDING_IN_PROGRESS instead.
     */
    public void startRecording(OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        File source = sensorVideo;
        if (source == null || getCamera() == null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_FAILED, "No camera device", null));
            return;
        }
        pendingSave = () -> {
            try {
                Uri uri;
                OutputStream out;
                if (outputFileOptions.file != null) {
                    uri = Uri.fromFile(outputFileOptions.file);
                    out = new FileOutputStream(outputFileOptions.file);
                } else {
                    uri = outputFileOptions.contentResolver.insert(outputFileOptions.saveCollection, outputFileOptions.contentValues);
                    out = outputFileOptions.contentResolver.openOutputStream(uri);
                }
                try (OutputStream o = out) {
                    Files.copy(source.toPath(), o);
                }
                executor.execute(() -> callback.onVideoSaved(new OutputFileResults(uri)));
            } catch (IOException | RuntimeException e) {
                executor.execute(() -> callback.onError(ERROR_RECORDING_FAILED, e.getMessage(), e));
            }
        };
    }

    /**
     * The copy runs on the thread that calls stopRecording, so the file is complete when this
     * returns; CameraX finishes the file asynchronously.
     */
    public void stopRecording() {
        Runnable save = pendingSave;
        pendingSave = null;
        if (save != null) save.run();
    }

    @Override
    public UseCaseConfig<?> getDefaultConfig(boolean applyDefaultConfig, UseCaseConfigFactory factory) {
        Config config = factory.getConfig(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE, ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        return config == null ? null : getUseCaseConfigBuilder(config).getUseCaseConfig();
    }

    @Override
    public UseCaseConfig.Builder<?, ?, ?> getUseCaseConfigBuilder(Config config) {
        Preview.Builder builder = Preview.Builder.fromConfig(new PreviewConfig(OptionsBundle.from(config)));
        videoConfig(builder);
        return builder;
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(File file, ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.file = file;
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            private File file;
            private ContentResolver contentResolver;
            private Uri saveCollection;
            private ContentValues contentValues;

            public Builder(File file) {
                this.file = file;
            }

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, contentResolver, saveCollection, contentValues);
            }
        }
    }
}
