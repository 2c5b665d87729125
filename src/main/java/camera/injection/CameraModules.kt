package camera.injection

import android.media.MediaMetadataRetriever
import android.view.View
import camera.CameraViewModelContract
import camera.CameraViewModelImpl
import camera.PhotoEditorPresenter
import camera.PhotoEditorViewModelImpl
import camera.VideoTrimmerViewModel
import camera.VideoTrimmerViewModelImpl
import app.camera.EditorState
import app.camera.KeyboardVisibilityDetector
import app.camera.MediaDataManagerImpl
import app.camera.PhotoUploadCoordinator
import app.camera.ToolbarController
import com.lorlera.android.feature.camera.presentation.activity.MediaPickerActivity
import cameratools.EditorStateProvider
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import specs.GetLowEndCameraSpecsUseCase
import specs.LowEndCameraSpecsUseCaseImpl
import specs.SaveLowEndCameraSpecsUseCase

val cameraModule: Module = module {
    // Activity classes, registered under named qualifiers
    single(named("mediaPickerActivity")) { MediaPickerActivity::class.java }

    // A factory, so each CameraViewModelContract lookup yields a new CameraViewModelImpl.
    factory { CameraViewModelImpl(get(), get(), get(), get()) } bind CameraViewModelContract::class
    factory { PhotoEditorViewModelImpl(get(), get(), get(), get()) } bind PhotoEditorPresenter::class
    factory { VideoTrimmerViewModelImpl(get(), get(), get(), get(), get(), get()) } bind VideoTrimmerViewModel::class

    // Each resolution builds a new manager with its own MediaMetadataRetriever, which is not taken
    // from the container.
    factory { MediaDataManagerImpl(get(), MediaMetadataRetriever()) } bind PhotoUploadCoordinator::class
    // Callers must supply the View as an injection parameter when resolving either type.
    factory { (view: View) -> KeyboardVisibilityDetector(view) } bind ToolbarController::class

    // A single instance, so EditorState and EditorStateProvider resolve to the same shared object.
    single { EditorState() } bind EditorStateProvider::class

    // One flag store answers both the read and the write use case.
    single { LowEndCameraSpecsUseCaseImpl(get()) } binds
        arrayOf(GetLowEndCameraSpecsUseCase::class, SaveLowEndCameraSpecsUseCase::class)
}
