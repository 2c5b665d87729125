/*
 * Gathers the camera screen's CameraX state as interface properties and builds the camera steps on
 * them as default methods. bindCamera reuses or creates the photo and video use cases and waits on
 * the main thread for the camera provider. It then binds the preview with the current mode's use
 * case and also the other mode's, unless savedCameraFlag is already set. If the device refuses all
 * three, it falls back to the single use case and sets savedCameraFlag. After binding it applies
 * the flash mode, then calls setupPreviewGestures and the caller's onBound. The lens, flash and
 * output-file helpers read the same properties, and file paths come from MediaDirectoryProvider's
 * helpers.
 */
package app.camera

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.VideoCapture
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.camera.MediaDirectoryProvider.MediaFiles.buildDirectoryPath
import app.camera.MediaDirectoryProvider.MediaFiles.createImageOptions
import app.camera.MediaDirectoryProvider.MediaFiles.createVideoOptions
import app.camera.binding.CameraBinding
import app.media.MediaType
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import flash.FlashMode
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The camera screen's CameraX state and the steps over it: binding the use cases to the screen's
 * lifecycle, the lens and flash checks, the output files of a photo or a video.
 */
interface CameraConfigManager : MediaDirectoryProvider {
    /**
     * A CameraSelector lens constant; a change takes effect at the next bindCamera, which rebuilds
     * cameraSelector from it.
     */
    var lensFacing: Int
    var torchState: FlashMode
    /**
     * Sets the target ratio of a newly built ImageCapture only; an existing one keeps its ratio
     * across rebinds.
     */
    val aspectRatio: Int
    val preview: Preview
    var videoCapture: VideoCapture?
    var imageCapture: ImageCapture?
    var cameraProvider: ProcessCameraProvider?
    var cameraSelector: CameraSelector
    var isPhotoMode: Boolean
    val cameraManager: CameraManager?
    val viewPort: ViewPort

    /** Set once this device failed to run preview, photo and video at once (a low-end camera). */
    var savedCameraFlag: Boolean
    val hasAudioPermission: Boolean
    var viewBinding: CameraBinding
    val analyticsUtils: AnalyticsUtils

    fun setupPreviewGestures()

    override fun getDirectory(context: Context, type: MediaType): String = buildDirectoryPath(context, type)

    /** 4:3 or 16:9, whichever is nearer the view's own proportions. */
    fun calculateAspectRatio(view: PreviewView): Int {
        // Before layout a view measures 0, so both sides are raised to 1; that gives ratio 1.0,
        // which picks 4:3, instead of dividing 0 by 0.
        val width = view.width.coerceAtLeast(1)
        val height = view.height.coerceAtLeast(1)
        val ratio = max(width, height).toDouble() / min(width, height)
        // Ties go to 4:3. A 1080x1920 view has a ratio of about 1.78 and gets 16:9; a 1080x1440
        // view has 1.33 and gets 4:3.
        return if (abs(ratio - 4.0 / 3.0) <= abs(ratio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
    }

    /**
     * Binds the preview and the current mode's use case (and the other one too unless the camera is
     * low-end) to [activity] on the selected lens, then runs [onBound] on the main thread.
     */
    fun bindCamera(
        activity: AppCompatActivity,
        rotation: Int,
        surfaceProvider: Preview.SurfaceProvider,
        onBound: () -> Unit,
    ) {
        // Existing use cases are kept so their settings survive a rebind; new ones are stored back
        // before binding so capture code finds the same objects.
        val photo = imageCapture ?: ImageCapture.Builder().setTargetAspectRatio(aspectRatio).build()
        val video = videoCapture ?: VideoCapture.Builder().build()
        imageCapture = photo
        videoCapture = video
        val future = ProcessCameraProvider.getInstance(activity)
        future.addListener({
            try {
                val provider = future.get()
                cameraProvider = provider
                cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
                photo.targetRotation = rotation
                video.setTargetRotation(rotation)
                preview.setSurfaceProvider(surfaceProvider)
                // The current mode's use case is always bound; other is added only while the
                // device is not flagged as low-end.
                val current: UseCase = if (isPhotoMode) photo else video
                val other: UseCase = if (isPhotoMode) video else photo
                // Clears any earlier binding first, such as the old lens after a switch, so the
                // same use cases can be bound again.
                provider.unbindAll()
                if (savedCameraFlag) {
                    provider.bindToLifecycle(activity, cameraSelector, useCases(current))
                } else {
                    try {
                        provider.bindToLifecycle(activity, cameraSelector, useCases(current, other))
                    } catch (e: IllegalArgumentException) {
                        savedCameraFlag = true
                        provider.unbindAll()
                        provider.bindToLifecycle(activity, cameraSelector, useCases(current))
                    }
                }
                // Runs after binding so the flash setting lands on the ImageCapture now in use.
                updateFlashMode(activity)
                setupPreviewGestures()
                onBound()
            } catch (e: Exception) {
                // Any failure, from the provider future or from a bind, is reported, and onBound
                // is then skipped.
                handleCameraError(activity, e, "errorBindCamera")
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    /**
     * Preview always goes first and every use case shares viewPort, so the captured frame matches
     * what the preview shows.
     */
    private fun useCases(vararg useCases: UseCase): UseCaseGroup =
        UseCaseGroup.Builder().setViewPort(viewPort).addUseCase(preview).apply {
            useCases.forEach { addUseCase(it) }
        }.build()

    /** Reports a camera failure under [key] to analytics and the log. */
    fun handleCameraError(context: Context, error: Throwable?, key: String) {
        analyticsUtils.track(key, mapOf("message" to (error?.message ?: "")))
        error?.printStackTrace()
    }

    fun hasBackCamera(): Boolean = hasLens(CameraCharacteristics.LENS_FACING_BACK)

    fun hasFrontCamera(): Boolean = hasLens(CameraCharacteristics.LENS_FACING_FRONT)

    /**
     * With no CameraManager there is no lens; otherwise every camera id is checked for the wanted
     * facing.
     */
    private fun hasLens(facing: Int): Boolean = cameraManager?.let { manager ->
        manager.cameraIdList.any {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
        }
    } ?: false

    fun hasFlashUnit(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /** The photo's flash follows [torchState]; a device without a flash keeps its default. */
    fun updateFlashMode(context: Context) {
        if (!hasFlashUnit(context)) return
        imageCapture?.flashMode = when (torchState) {
            FlashMode.TORCH_AUTO -> ImageCapture.FLASH_MODE_AUTO
            FlashMode.TORCH_ON -> ImageCapture.FLASH_MODE_ON
            FlashMode.TORCH_OFF -> ImageCapture.FLASH_MODE_OFF
        }
    }

    fun createImageOutputOptions(context: Context): ImageCapture.OutputFileOptions = createImageOptions(context)

    fun createVideoOutputOptions(context: Context): VideoCapture.OutputFileOptions = createVideoOptions(context)
}
