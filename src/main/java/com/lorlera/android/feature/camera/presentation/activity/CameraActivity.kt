/*
 * A full-screen CameraX screen that takes photos, or records videos of at most 30 seconds, then
 * passes the result to a photo editor, a video trimmer or back to the caller. When the activity
 * starts it posts a camera and storage permission check to the preview view. The camera contract's
 * first callback loads photos, binds the camera and shows the photo controls. Photo and video tab
 * gestures run animations whose end actions rebind the camera when the use case they need is not
 * bound. Capture callbacks arrive on a single-thread executor, and their UI work is sent to the
 * main thread through lifecycleScope.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Rational
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.VideoCapture
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import app.camera.CameraConfigManager
import animation.scanMedia
import app.camera.MediaDirectoryProvider
import app.camera.ScreenRotation
import camera.CameraViewModelImpl
import camera.VideoInfoProvider
import camera.createZoomGestureDetector
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.getScreenWidth
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideStatusBar
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.openApplicationDetailsSettings
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.camera.binding.CameraBinding
import dialogs.createLoadingDialog
import flash.FlashMode
import gestures.CameraTouchListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.LocationTracker
import app.ui.showToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.colors.MediaLoader
import app.colors.PickerLauncher
import resources.R
import utils.createBlinkAnimation
import app.camera.createSensorListener
import app.camera.resetOrientation
import app.camera.startSensorListening
import app.camera.stopSensorListening
import media.MediaType

/**
 * The state that decides behaviour is shared across its methods: isPhotoMode picks the tab and
 * torch behaviour, isVideoRecording marks an active recording, and stopRequested keeps the
 * countdown's finish from resetting the UI twice.
 */
@SuppressLint("RestrictedApi")
class CameraActivity :
    AppCompatActivity(),
    PermissionsManager,
    PickerLauncher,
    MediaLoader,
    ScreenRotation,
    LocationTracker,
    CameraConfigManager,
    MediaDirectoryProvider {

    /**
     * Tag passed to checkPermissions to select the camera and storage ContractData in
     * permissionContracts.
     */
    object CameraPermissionTag : PermissionsManager.Tag()

    /**
     * Tag passed to checkPermissions to select the microphone ContractData, whose first callback
     * enters video mode.
     */
    object AudioPermissionTag : PermissionsManager.Tag()

    private val viewModel: CameraViewModelImpl by viewModel()
    private val loadingDialog: AlertDialog by lazy { createLoadingDialog(R.string.loading) }
    /**
     * When true and takePhotoRequest is set, a captured photo goes to the editor for a result
     * instead of being returned at once.
     */
    private val hasPhotoPreview: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_HAS_TO_SHOW_PHOTO_PREVIEW") ?: false
    }
    /**
     * The default of 20 applies only when the intent has no extras. With extras present but no
     * such key, Bundle.getInt gives 0.
     */
    private val imagePickerLimit: Int by lazy {
        intent?.extras?.getInt("BUNDLE_IMAGE_PICKER_LIMIT") ?: 20
    }
    /**
     * When true, the screen acts as a photo source for its caller: the tabs are hidden, the
     * gallery button opens a multi-select picker, and the chosen or captured image URI is returned
     * as the activity result.
     */
    private val takePhotoRequest: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_TAKE_PHOTO_WITH_CAMERA_REQUEST") ?: false
    }
    override val analyticsUtils: AnalyticsUtils by inject()

    // Class injector
    private val videoTrimmerActivityClass: Class<out Activity> by inject(named("videoTrimmerActivity"))

    /**
     * Used after a video is saved to read its length in seconds from the saved URI.
     */
    private val videoInfoProvider: VideoInfoProvider by inject()

    // Camera Config
    override var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Photo mode cycles this value AUTO, then OFF, then ON, then AUTO again. Video mode only
     * toggles between OFF and ON.
     */
    override var torchState: FlashMode = FlashMode.TORCH_AUTO
    /**
     * Set after startRecording and cleared by resetCaptureUi. The back callback and onPause read
     * it to stop a recording in progress.
     */
    var isVideoRecording = false
    /**
     * Computed once from the preview view at first access. Later size changes do not update it,
     * and the preview use case keeps this value.
     */
    override val aspectRatio: Int by lazy { calculateAspectRatio(viewBinding.cameraPreview) }
    /**
     * Built once at first access, so its target rotation is the rotation stored at that moment.
     */
    override val preview: Preview by lazy {
        Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()
    }

    // CameraX related
    override var videoCapture: VideoCapture? = null
    override var imageCapture: ImageCapture? = null
    override var cameraProvider: ProcessCameraProvider? = null
    override var cameraSelector: CameraSelector = CameraSelector.Builder()
        .requireLensFacing(lensFacing)
        .build()
    /**
     * Starts false. The camera permission callback sets it to true, and the mode switch functions
     * below flip it before their animations start.
     */
    override var isPhotoMode = false
    override val cameraManager: CameraManager? by lazy {
        getSystemService(Context.CAMERA_SERVICE) as? CameraManager
    }
    /**
     * Set by onPause before it resets the UI, so the countdown's onFinish does not run a second
     * reset for the same recording.
     */
    private var stopRequested = false
    /**
     * Single background thread on which ImageCapture and VideoCapture deliver their saved and
     * error callbacks.
     */
    private val cameraExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    // Countdown video timer
    private val videoCountdownTimer by lazy {
        // Runs 30 seconds with 1-second ticks. At 29,400 ms remaining, integer division shows 29.
        object : CountDownTimer(30_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.duration.text =
                    getString(R.string.video_remaining_seconds, (millisUntilFinished / 1_000L).toInt())
            }

            override fun onFinish() {
                // A natural finish calls resetCaptureUi(true), which stops the recording and hides
                // the video button without cancelling the timer, because it has already ended.
                if (!stopRequested) resetCaptureUi(true)
            }
        }
    }

    // UI tabs
    private val screenCenterX: Float by lazy { getScreenWidth() * 0.5f }
    /**
     * The x that centres the left tab on screen. For example, a 1080 px screen and a 200 px tab
     * give 540 − 100 = 440.
     */
    private val leftTabX: Float by lazy { screenCenterX - (viewBinding.leftTab.width * 0.5f) }
    /**
     * Same centring rule for the right tab. switchToVideoMode animates the tab to this x.
     */
    private val rightTabX: Float by lazy { screenCenterX - (viewBinding.rightTab.width * 0.5f) }
    /**
     * How far right of screen centre the right tab's centre sits at first access. For example, x
     * 700 and width 200 give 700 + 100 − 540 = 260. Both tabs shift by this amount in opposite
     * directions.
     */
    private val tabShiftDistance: Float by lazy {
        val tab = viewBinding.rightTab
        tab.x + (tab.width * 0.5f) - screenCenterX
    }

    // Orientation manager
    override var rotation: Int = 0
    override var orientation: ScreenRotation.Orientation = ScreenRotation.Orientation.PORTRAIT
    override var lastRotation: Int = 0
    override var sensorRotation: Int = 0
    override val sensorManager: SensorManager? by lazy {
        getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }
    override val sensorListener by lazy { createSensorListener() }
    override val rotatedViews: CameraBinding
        get() = viewBinding

    /**
     * Stores the rotation reported by the orientation helper from sensor readings.
     */
    override fun setScreenOrientation(screenOrientation: Int) {
        sensorRotation = screenOrientation
    }

    /**
     * Stores the surface rotation that takePicture and startVideoRecording apply as the target
     * rotation just before each capture.
     */
    override fun setSurfaceRotation(surfaceRotation: Int) {
        rotation = surfaceRotation
    }

    /**
     * Reads the edited image URI with the typed getParcelable overload on Tiramisu and later, and
     * with the older overload before that. It finishes only if a URI is present.
     */
    private val resultPhotoEditor = observeActivityResult(
        onResultOk = { result ->
            result.data?.extras?.let { extras ->
                val uri = if (isTiramisuOrGreater()) {
                    extras.getParcelable("BUNDLE_RESULT_IMAGE_URI", Uri::class.java)
                } else {
                    extras.getParcelable<Uri>("BUNDLE_RESULT_IMAGE_URI")
                }
                uri?.let { finishWithResult(it) }
            }
        },
    )
    /**
     * Expects a serializable map of selections. Only the first entry is used, and its value must
     * be a list whose first element is a Uri for the casts to succeed.
     */
    private val resultMediaPicker = observeActivityResult(
        onResultOk = { result ->
            val selected = result.data?.extras?.getSerializable("selected_items") as? Map<*, *>
            selected?.entries?.firstOrNull()?.let { finishWithResult((it.value as List<*>)[0] as Uri) }
        },
        onResultCustom = { result ->
            when (result.resultCode) {
                // This code carries a video URI to trim. The other code handled here finishes this
                // screen with RESULT_OK. Any other code is ignored.
                25162 -> (result.data?.getParcelableExtra<Uri>("TRIM_VIDEO_URI") as? Uri)?.let {
                    onVideoTrimRequested(it)
                }
                47384 -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        },
    )
    /**
     * One custom code finishes with RESULT_OK. Another shows the trimmer's message in the toast
     * container. Any other code is ignored.
     */
    private val resultVideoTrimmer = observeActivityResult(
        onResultCustom = { result ->
            when (result.resultCode) {
                36273 -> {
                    setResult(RESULT_OK)
                    finish()
                }
                58495 -> result.data?.extras?.getString("trimmer_result_message")?.let {
                    showToast(it, viewBinding.toastContainer)
                }
            }
        },
    )

    // Permissions
    private val audioPermissions: Array<String> by lazy {
        // Shared by the microphone contract and hasAudioPermission, so both check the same
        // permission list.
        arrayOf("android.permission.RECORD_AUDIO")
    }
    /**
     * Each ContractData takes a tag, three callbacks and a permission array. For the camera
     * contract, the first callback sets photo mode, loads photos and binds the camera. The others
     * either finish or show the denied dialog, and both of that dialog's buttons finish.
     */
    override val permissionContracts: List<ContractData> = preparePermissionsContract(
        listOf(
            ContractData(
                CameraPermissionTag,
                {
                    isPhotoMode = true
                    // The first loaded photo's URI, if any, is shown on the gallery button. Errors
                    // are only printed.
                    loadMedia(
                        contentResolver, MediaType.PHOTO,
                        { mediaItems, _ -> showCaptureControls(mediaItems.firstOrNull()?.uri) },
                        { it.printStackTrace() },
                    )
                    bindCamera(this, rotation, viewBinding.cameraPreview.surfaceProvider) { showPhotoControls() }
                },
                { finish() },
                { showPermissionDeniedDialog(R.string.camera_permission_denied, { finish() }, { finish() }) },
                run {
                    // Tiramisu and later request the image and video media read permissions. Older
                    // versions request external storage read and write. CAMERA is always first in
                    // the array.
                    val (readPermission, writePermission) = if (isTiramisuOrGreater()) {
                        "android.permission.READ_MEDIA_IMAGES" to "android.permission.READ_MEDIA_VIDEO"
                    } else {
                        "android.permission.READ_EXTERNAL_STORAGE" to "android.permission.WRITE_EXTERNAL_STORAGE"
                    }
                    arrayOf("android.permission.CAMERA", readPermission, writePermission)
                },
            ),
            ContractData(
                AudioPermissionTag,
                { switchToVideoMode() },
                { switchToPhotoMode() },
                { showPermissionDeniedDialog(R.string.microphone_permission_denied, { switchToPhotoMode() }) },
                audioPermissions,
            ),
        ),
    )

    // Location manager
    override var latitude: Double = 0.0
    override var longitude: Double = 0.0

    // View binding
    override lateinit var viewBinding: CameraBinding

    /**
     * Reads and writes the low-end camera flag through the view model, so the value is kept there
     * and not in this activity.
     */
    override var savedCameraFlag: Boolean
        get() = viewModel.isLowEndCamera()
        set(value) {
            viewModel.saveLowEndCameraSpecs(value)
        }

    /**
     * Re-checked on every read, so a permission revoked while the screen is open is seen.
     */
    override val hasAudioPermission: Boolean
        get() = checkPermission(audioPermissions)

    // Falls back to a viewport built from the preview size when PreviewView has none yet.
    override val viewPort: ViewPort
        get() {
            // For example, a 1080 × 1440 preview view gives a 1080:1440 rational with the current
            // surface rotation.
            val view = viewBinding.cameraPreview
            return view.viewPort
                ?: ViewPort.Builder(
                    Rational(view.width, view.height),
                    rotation,
                )
                    .build()
        }

    /**
     * The isFinishing guard keeps the dialog from being shown on a window that is going away.
     */
    private fun showLoadingDialog() {
        if (!isFinishing) loadingDialog.show()
    }

    /**
     * Dismisses only when showing and not finishing. onDestroy calls it before super so the dialog
     * does not outlive the activity.
     */
    private fun dismissLoadingDialog() {
        if (!isFinishing && loadingDialog.isShowing) loadingDialog.dismiss()
    }

    /**
     * Tabs become invisible rather than gone so the layout keeps its space. In take-photo mode
     * setupTabs has already removed them.
     */
    private fun hideCaptureControls(binding: CameraBinding) {
        with(binding) {
            gallery.gone()
            torch.gone()
            switchCamera.gone()
            close.gone()
            if (!takePhotoRequest) containerTabs.invisible()
        }
    }

    private fun setupTouchListeners(binding: CameraBinding) {
        // In take-photo mode the gallery opens the multi-select picker directly. Otherwise a popup
        // asks for single or multiple selection.
        binding.gallery.setSafeOnClickListener {
            if (takePhotoRequest) {
                openGalleryPicker(shouldLaunchEditor = false, selectMultipleImages = true)
            } else {
                showPopupMenu(it)
            }
        }
        binding.close.setSafeOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Does nothing unless both lenses exist. After rebinding, the torch is shown only for the
        // back lens.
        binding.switchCamera.setSafeOnClickListener {
            if (hasBackCamera() && hasFrontCamera()) {
                lensFacing =
                    if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        CameraSelector.LENS_FACING_BACK
                    } else {
                        CameraSelector.LENS_FACING_FRONT
                    }
                bindCamera(this, rotation, viewBinding.cameraPreview.surfaceProvider) {
                    binding.torch.visibleOrInvisible(lensFacing == CameraSelector.LENS_FACING_BACK)
                }
            }
        }
        // The capture button reports photo taps and video start and stop separately. Stopping goes
        // through resetCaptureUi, which also stops the recorder.
        binding.captureButton.apply {
            onPhotoClick = { takePicture() }
            onVideoStartClick = { startVideoRecording() }
            onVideoStopClick = { resetCaptureUi() }
        }
    }

    /**
     * Shows the loading dialog and hides controls before capture. Both the saved and the error
     * callbacks call onImageCaptureFinished, which restores the controls and dismisses the dialog.
     * A null imageCapture goes to handleCameraError.
     */
    private fun takePicture() {
        showLoadingDialog()
        hideCaptureControls(viewBinding)
        imageCapture?.apply {
            setTargetRotation(this@CameraActivity.rotation)
            takePicture(
                createImageOutputOptions(this@CameraActivity),
                cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        val uri = outputFileResults.savedUri
                        // The saved URI goes to scanMedia before the UI update. The callback runs
                        // on cameraExecutor, which is why onImageCaptureFinished switches to Main.
                        scanMedia(uri)
                        onImageCaptureFinished(uri)
                    }

                    override fun onError(exception: ImageCaptureException) {
                        onImageCaptureFinished()
                        exception.printStackTrace()
                    }
                },
            )
        } ?: handleCameraError(this, null, "errorImageCaptureUCNotInitialized")
    }

    private fun showPopupMenu(view: View) {
        PopupMenu(this, view).apply {
            menuInflater.inflate(R.menu.gallery_options, this.menu)
            setOnMenuItemClickListener { item -> onPopupItemSelected(item) }
            show()
        }
    }

    /**
     * Returns silently without the audio permission. The recording UI changes and the 30-second
     * countdown start only after startRecording has been called on a non-null videoCapture.
     */
    private fun startVideoRecording() {
        if (!checkPermission(arrayOf("android.permission.RECORD_AUDIO"))) {
            return
        }
        videoCapture?.apply {
            setTargetRotation(this@CameraActivity.rotation)
            startRecording(
                createVideoOutputOptions(this@CameraActivity),
                cameraExecutor,
                object : VideoCapture.OnVideoSavedCallback {
                    override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                        onVideoCaptureFinished()
                        cause?.printStackTrace()
                    }

                    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                        val uri = outputFileResults.savedUri
                        // Duration lookup runs on Dispatchers.Default, off the capture executor.
                        // onVideoCaptureFinished then switches to Main for UI work.
                        lifecycleScope.launch(Dispatchers.Default) {
                            onVideoCaptureFinished(uri, videoInfoProvider.getDurationInSeconds(uri))
                        }
                    }
                },
            )
            // Cleared so that if this recording runs the full 30 seconds, the timer's onFinish
            // resets the UI.
            stopRequested = false
            isVideoRecording = true
            with(viewBinding) {
                redDot.visible()
                gallery.gone()
                switchCamera.gone()
                containerTabs.invisible()
                close.gone()
                redDot.startAnimation(createBlinkAnimation())
            }
            videoCountdownTimer.start()
        } ?: handleCameraError(this@CameraActivity, null, "errorVideoCaptureUCNotInitialized")
    }

    private fun openPhotoEditor(uri: Uri) {
        // In take-photo mode the photo is either returned at once or edited for a result when a
        // preview was requested. Otherwise the editor starts as a separate screen with the GPS
        // coordinates.
        if (takePhotoRequest) {
            if (hasPhotoPreview) {
                val bundle: Bundle = Bundle().apply {
                    putParcelable("BUNDLE_IMAGE_URI", uri)
                    putBoolean("BUNDLE_HAS_TO_SHOW_PHOTO_PREVIEW", true)
                }
                startActivityForResult(
                    activityClass = PhotoEditorActivity::class.java,
                    bundle = bundle,
                    launcher = resultPhotoEditor,
                )
            } else {
                finishWithResult(uri)
            }
        } else {
            val bundle: Bundle = Bundle()
            bundle.putParcelable("BUNDLE_IMAGE_URI", uri)
            bundle.putDouble("GPS_LATITUDE", latitude)
            bundle.putDouble("GPS_LONGITUDE", longitude)
            startActivity(
                activityClass = PhotoEditorActivity::class.java,
                bundle = bundle,
            )
        }
    }

    /**
     * Returns the URI under the same key the editor result is read from, so callers see one result
     * format.
     */
    private fun finishWithResult(uri: Uri) {
        val output: Intent =
            Intent().apply {
                this.putExtra("BUNDLE_RESULT_IMAGE_URI", uri)
            }
        setResult(RESULT_OK, output)
        finish()
    }

    /**
     * resetFlag is true only from the countdown's natural finish. runCatching lets the UI reset go
     * ahead even if stopRecording throws. The loading dialog shown here is dismissed by
     * onVideoCaptureFinished once the recorder calls back.
     */
    private fun resetCaptureUi(resetFlag: Boolean = false) {
        runCatching { videoCapture?.stopRecording() }.onFailure { it.printStackTrace() }
        isVideoRecording = false
        showLoadingDialog()
        with(viewBinding) {
            gallery.visible()
            close.visible()
            switchCamera.visible()
            redDot.clearAnimation()
            redDot.invisible()
            // When the timer finished, the video button is hidden and the tabs stay hidden. A
            // manual stop restores the 30-second label and the tabs, and cancels the timer.
            if (resetFlag) {
                captureButton.setVideoButtonVisible(false)
            } else {
                duration.text = getString(R.string.video_remaining_seconds, 30)
                containerTabs.visible()
                videoCountdownTimer.cancel()
            }
        }
    }

    /**
     * Video-mode torch toggle: only OFF turns on. AUTO and ON both switch off, and the new state
     * is applied through the video use case's camera.
     */
    private fun onTorchToggleClicked(b: CameraBinding) {
        torchState = when (torchState) {
            FlashMode.TORCH_OFF -> {
                b.torch.setImageResource(R.drawable.ic_torch_on)
                videoCapture?.camera?.let { applyTorchState(it, FlashMode.TORCH_ON) }
                FlashMode.TORCH_ON
            }
            else -> {
                b.torch.setImageResource(R.drawable.ic_torch_off)
                videoCapture?.camera?.let { applyTorchState(it, FlashMode.TORCH_OFF) }
                FlashMode.TORCH_OFF
            }
        }
    }

    /**
     * The isPhotoMode guard ignores repeated requests while already in video mode. The capture
     * button is disabled before the tabs animate, and the right tab's end action binds or shows
     * the video controls.
     */
    private fun switchToVideoMode() {
        val b = viewBinding
        if (isPhotoMode) {
            b.captureButton.setButtonEnabled(false)
            isPhotoMode = false
            // The left tab moves left by the same distance the right tab travels to reach the
            // centre, so the two tabs keep their spacing.
            b.leftTab.apply { animate().translationX(-tabShiftDistance) }
            b.rightTab.apply { animate().x(rightTabX).withEndAction { onVideoTabCentered() } }
        }
    }

    /**
     * Mirror of switchToVideoMode. The left tab returns to centre, and the right tab shifts back
     * by tabShiftDistance relative to its current translation.
     */
    private fun switchToPhotoMode() {
        val b = viewBinding
        if (!isPhotoMode) {
            b.captureButton.setButtonEnabled(false)
            isPhotoMode = true
            b.leftTab.apply { animate().x(leftTabX) }
            b.rightTab.apply { animate().translationXBy(tabShiftDistance).withEndAction { onPhotoTabCentered() } }
        }
    }

    /**
     * If the video use case is already bound, only the controls change. Otherwise the camera is
     * rebound first. A null videoCapture does nothing.
     */
    private fun onVideoTabCentered() {
        videoCapture?.let { useCase ->
            if (cameraProvider?.isBound(useCase) == true) {
                showVideoControls()
            } else {
                bindCamera(this, rotation, viewBinding.cameraPreview.surfaceProvider) { showVideoControls() }
            }
        }
    }

    /**
     * Photo-mode counterpart. A null imageCapture leaves the controls unchanged.
     */
    private fun onPhotoTabCentered() {
        imageCapture?.let { useCase ->
            if (cameraProvider?.isBound(useCase) == true) {
                showPhotoControls()
            } else {
                bindCamera(this, rotation, viewBinding.cameraPreview.surfaceProvider) { showPhotoControls() }
            }
        }
    }

    /**
     * Entering video mode forces the torch off, so the toggle always starts from OFF. Tapping the
     * torch then uses the two-state toggle.
     */
    private fun showVideoControls() {
        preview.camera?.let { applyTorchState(it, FlashMode.TORCH_OFF) }
        torchState = FlashMode.TORCH_OFF
        with(viewBinding) {
            duration.text = getString(R.string.video_remaining_seconds, 30)
            containerDuration.visible()
            redDot.invisible()
            torch.setOnClickListener { onTorchToggleClicked(this) }
            captureButton.showRedCircle()
        }
    }

    /**
     * Photo-mode torch cycle: AUTO goes to OFF, OFF to ON, and ON to AUTO. updateFlashMode then
     * applies the new torchState.
     */
    private fun onTorchCycleClicked(b: CameraBinding) {
        val next = when (torchState) {
            FlashMode.TORCH_AUTO -> {
                b.torch.setImageResource(R.drawable.ic_torch_off)
                FlashMode.TORCH_OFF
            }
            FlashMode.TORCH_ON -> {
                b.torch.setImageResource(R.drawable.ic_torch_auto)
                FlashMode.TORCH_AUTO
            }
            FlashMode.TORCH_OFF -> {
                b.torch.setImageResource(R.drawable.ic_torch_on)
                FlashMode.TORCH_ON
            }
        }
        torchState = next
        updateFlashMode(this)
    }

    /**
     * Has no effect without a flash unit. The continuous torch lights only for ON, while AUTO
     * keeps the torch off and sets ImageCapture's flash to auto. The icon is updated alongside the
     * flash mode.
     */
    private fun applyTorchState(camera: Camera, state: FlashMode) {
        if (hasFlashUnit(this)) {
            val flash = viewBinding.torch
            camera.cameraControl.enableTorch(state === FlashMode.TORCH_ON)
            imageCapture?.flashMode =
                when (state) {
                    FlashMode.TORCH_AUTO -> {
                        flash.setImageResource(R.drawable.ic_torch_auto)
                        ImageCapture.FLASH_MODE_AUTO
                    }
                    FlashMode.TORCH_ON -> {
                        flash.setImageResource(R.drawable.ic_torch_on)
                        ImageCapture.FLASH_MODE_ON
                    }
                    FlashMode.TORCH_OFF -> {
                        flash.setImageResource(R.drawable.ic_torch_off)
                        ImageCapture.FLASH_MODE_OFF
                    }
                }
        }
    }

    /**
     * The factory normalises touch coordinates against the view size, so a tap at (540, 720) on a
     * 1080 × 1440 view meters the centre. disableAutoCancel keeps the focus until the next action,
     * and failures are only printed.
     */
    private fun focusAt(view: PreviewView, x: Float, y: Float) {
        val factory = SurfaceOrientedMeteringPointFactory(view.width.toFloat(), view.height.toFloat())
        val point = factory.createPoint(x, y)
        runCatching {
            preview.camera?.cameraControl?.startFocusAndMetering(
                FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                    .disableAutoCancel()
                    .build(),
            )
        }.onFailure {
            it.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupPreviewGestures() {
        preview.camera?.let { camera ->
            val zoomDetector = createZoomGestureDetector(this, camera)
            with(viewBinding.cameraPreview) {
                setOnTouchListener(
                    CameraTouchListener(
                        { event -> focusAt(this, event.x, event.y) },
                        { zoomDetector.onTouchEvent(it) },
                        { checkPermissions(AudioPermissionTag) },
                        { switchToPhotoMode() },
                    ),
                )
            }
        }
    }

    /**
     * The photo torch click handler replaces the video toggle set by showVideoControls, so the
     * torch's behaviour follows the current mode.
     */
    private fun showPhotoControls() {
        val b = viewBinding
        showCaptureControls()
        b.torch.setOnClickListener { onTorchCycleClicked(b) }
        b.captureButton.hideRedCircle()
    }

    /**
     * The URI, when present, is loaded as the gallery button image. The duration row is hidden
     * because it is used only in video mode.
     */
    private fun showCaptureControls(uri: Uri? = null) {
        with(viewBinding) {
            gallery.visible()
            if (uri != null) {
                gallery.loadUrl(uri.toString())
            }
            containerDuration.gone()
            switchCamera.visible()
            close.visible()
            torch.visible()
            if (!takePhotoRequest) containerTabs.visible()
        }
    }

    private fun setupTabs(binding: CameraBinding) {
        // visibleOrGone(!takePhotoRequest) is false inside this branch, so the tabs are removed
        // from the layout and no tab gestures are set.
        if (takePhotoRequest) {
            binding.containerTabs.visibleOrGone(!takePhotoRequest)
        } else {
            setupTabTouchListeners(binding)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTabTouchListeners(binding: CameraBinding) {
        binding.leftTab.setOnTouchListener(
            CameraTouchListener(
                onTap = { switchToPhotoMode() },
                onSwipeLeft = { checkPermissions(AudioPermissionTag) },
                onSwipeRight = { switchToPhotoMode() },
            ),
        )
        binding.rightTab.setOnTouchListener(
            CameraTouchListener(
                onTap = { checkPermissions(AudioPermissionTag) },
                onSwipeLeft = { checkPermissions(AudioPermissionTag) },
                onSwipeRight = { switchToPhotoMode() },
            ),
        )
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. The settings button opens
     * the app's details page and then runs onPositive if one was given.
     */
    private fun showPermissionDeniedDialog(
        messageRes: Int,
        onNegative: () -> Unit,
        onPositive: (() -> Unit)? = null,
    ) {
        val positiveButton = AlertDialogButton(R.string.go_to_settings) { dialog, _ ->
            openApplicationDetailsSettings()
            onPositive?.invoke()
            dialog.dismiss()
        }
        val negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
            onNegative()
        }
        buildAlertDialog(
            message = messageRes,
            cancelable = false,
            negativeButton = negativeButton,
            positiveButton = positiveButton,
        ).show()
    }

    /**
     * Stops an active recording and restores the UI before finishing, so the recorder is not left
     * running.
     */
    private fun registerBackPressCallback() {
        onBackPressedDispatcher.addCallback {
            if (isVideoRecording) resetCaptureUi()
            finish()
        }
    }

    /**
     * viewBinding must be assigned before the setup helpers, which read it through the lateinit
     * property.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CameraBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
        setupTouchListeners(binding)
        setupTabs(binding)
        hideStatusBar()
        resetOrientation(this)
        registerBackPressCallback()
        LocationTracker.LocationTrackerDefaults.startIfPermitted(this, this)
    }

    /**
     * If recording, stopRequested is set before the reset so the countdown's onFinish cannot reset
     * the UI a second time.
     */
    override fun onPause() {
        super.onPause()
        stopSensorListening()
        if (isVideoRecording) {
            stopRequested = true
            resetCaptureUi()
        }
    }

    /**
     * Restores the video button's red circle when in video mode, and the torch visibility for the
     * current lens.
     */
    override fun onRestart() {
        super.onRestart()
        with(viewBinding) {
            if (!isPhotoMode) {
                captureButton.resetRedCircle(false)
            }
            torch.visibleOrInvisible(lensFacing == CameraSelector.LENS_FACING_BACK)
        }
    }

    /**
     * Contracts are unregistered and the dialog dismissed before super tears the activity down.
     */
    override fun onDestroy() {
        permissionContracts.forEach { it.contract?.unregister() }
        dismissLoadingDialog()
        super.onDestroy()
    }

    private fun onStartRequestPermissions() {
        checkPermissions(CameraPermissionTag)
    }

    override fun onResume() {
        super.onResume()
        startSensorListening()
    }

    /**
     * Posting to the preview view defers the permission check until after the current start pass,
     * so the view-size values can be read safely.
     */
    override fun onStart() {
        super.onStart()
        viewBinding.cameraPreview.post { onStartRequestPermissions() }
    }

    /**
     * Unbinding all use cases releases the camera whenever the screen leaves the foreground.
     */
    override fun onStop() {
        cameraProvider?.unbindAll()
        super.onStop()
    }

    /**
     * Both menu items open a single-image picker. Only single selection launches the editor and
     * limits the picker to 1. Multiple selection uses imagePickerLimit. Other items return false.
     */
    private fun onPopupItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        var result = false
        if (itemId == R.id.menu_multiple_selection || itemId == R.id.menu_single_selection) {
            openGalleryPicker(
                shouldLaunchEditor = item.itemId == R.id.menu_single_selection,
                selectMultipleImages = false,
            )
            result = true
        }
        return result
    }

    /**
     * The phone ID and album code are required only when selectMultipleImages is false. The
     * take-photo path passes true and skips this check.
     */
    private fun openGalleryPicker(shouldLaunchEditor: Boolean, selectMultipleImages: Boolean) {
        if (!selectMultipleImages && (viewModel.getPhoneId().isEmpty() || viewModel.getAlbumCode().isEmpty())) {
            showToast(getString(R.string.media_picker_unavailable), viewBinding.toastContainer)
        } else {
            launchPicker(
                this,
                PickerLauncher.PickerConfig(
                    getString(R.string.media_picker_title),
                    getString(R.string.media_picker_action),
                    if (shouldLaunchEditor) 1 else imagePickerLimit,
                    shouldLaunchEditor,
                    selectMultipleImages,
                    viewModel.getAlbumCode(),
                    viewModel.getPhoneId(),
                ),
                resultMediaPicker,
                MediaPickerActivity::class.java,
            )
        }
    }

    /**
     * Skipped while finishing, so a result that arrives during teardown does not start the
     * trimmer.
     */
    private fun onVideoTrimRequested(uri: Uri) {
        if (!isFinishing) {
            val trimmerClass = videoTrimmerActivityClass
            val bundle = Bundle().apply {
                putParcelable("TRIM_VIDEO_URI", uri)
                putBoolean("is_coming_from_camera", true)
            }
            startActivityForResult(
                activityClass = trimmerClass,
                bundle = bundle,
                launcher = resultVideoTrimmer,
            )
        }
    }

    /**
     * Runs on Main because the capture callbacks arrive on cameraExecutor. With no URI, only the
     * controls are restored and the dialog dismissed.
     */
    private fun onImageCaptureFinished(uri: Uri? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            showCaptureControls(uri)
            dismissLoadingDialog()
            uri?.let { openPhotoEditor(it) }
        }
    }

    /**
     * The torch is always switched off and the dialog dismissed. A saved URI goes to trimming. A
     * duration error toast appears only when the URI is null but a duration was passed, and an
     * error call passes neither.
     */
    private fun onVideoCaptureFinished(uri: Uri? = null, duration: Long? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            videoCapture?.camera?.let { applyTorchState(it, FlashMode.TORCH_OFF) }
            dismissLoadingDialog()
            if (uri != null) {
                onVideoTrimRequested(uri)
            } else {
                duration?.let { seconds ->
                    with(viewBinding) {
                        showToast(getString(R.string.video_duration_error, seconds), toastContainer)
                        captureButton.resetRedCircle(false)
                    }
                }
            }
        }
    }
}
