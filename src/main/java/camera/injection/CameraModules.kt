package camera.injection

import android.media.MediaMetadataRetriever
import android.view.View
import camera.CameraViewModel
import camera.PhotoEditorPresenter
import camera.PhotoEditorViewModel
import camera.UgcDataSource
import camera.VideoTrimmerViewModel
import camera.VideoTrimmerViewModelImpl
import app.camera.EditorState
import cameratools.EditorStateProvider
import app.camera.KeyboardVisibilityDetector
import app.camera.PhotoUploadCoordinator
import app.camera.ToolbarController
import app.camera.VideoMediaDataManager
import com.lorlera.android.feature.camera.presentation.activity.CameraActivity
import com.lorlera.android.feature.camera.presentation.activity.MediaPickerActivity
import com.lorlera.android.feature.camera.presentation.activity.VideoTrimmerActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val cameraModule: Module = module {
    // Activity classes, registered under named qualifiers
    single(named("cameraActivity")) { CameraActivity::class.java }
    single(named("mediaPickerActivity")) { MediaPickerActivity::class.java }
    single(named("videoTrimmerActivity")) { VideoTrimmerActivity::class.java }

    // A factory, so each UgcDataSource lookup yields a new CameraViewModel.
    factory { CameraViewModel(get(), get(), get(), get()) } bind UgcDataSource::class
    factory { PhotoEditorViewModel(get(), get(), get(), get()) } bind PhotoEditorPresenter::class
    factory { VideoTrimmerViewModelImpl(get(), get(), get(), get(), get(), get()) } bind VideoTrimmerViewModel::class

    // Each resolution builds a new manager with its own MediaMetadataRetriever, which is not taken
    // from the container.
    factory { VideoMediaDataManager(get(), MediaMetadataRetriever()) } bind PhotoUploadCoordinator::class
    // Callers must supply the View as an injection parameter when resolving either type.
    factory { (view: View) -> KeyboardVisibilityDetector(view) } bind ToolbarController::class

    // A single instance, so EditorState and EditorStateProvider resolve to the same shared object.
    single { EditorState() } bind EditorStateProvider::class
}
