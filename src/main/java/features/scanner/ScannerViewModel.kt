/*
 * Binds the back camera to a lifecycle with the given use cases and exposes torch control through
 * TorchStateProvider. torchState starts as NOT_AVAILABLE and becomes OFF only once bindCamera
 * finds a flash unit. Until then, and until camera is set, toggleTorch does nothing.
 */
package features.scanner

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import torch.TorchState
import kotlinx.coroutines.launch
import com.google.common.util.concurrent.ListenableFuture

class ScannerViewModel(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private vararg val cameraUseCases : UseCase
) : ViewModel() ,
    TorchStateProvider {

    private var camera: Camera? = null
    override val torchState: MutableLiveData<TorchState> by lazy {
        MutableLiveData(TorchState.NOT_AVAILABLE)
    }


    override fun toggleTorch() {
        if (torchState.value != TorchState.NOT_AVAILABLE){
            // The camera reports 1 while its torch is lit
            val isTorchOn = camera?.cameraInfo?.torchState?.value == 1
            camera?.cameraControl?.let { cameraControl ->
                cameraControl.enableTorch(!isTorchOn)
                // The exposed state flips from its own previous value, OFF to ON and anything else
                // to OFF, rather than from isTorchOn.
                torchState.value = if (torchState.value == TorchState.OFF)
                    TorchState.ON
                else
                    TorchState.OFF
            }
        }
    }

    override fun bindCamera(lifecycleOwner: LifecycleOwner){
        viewModelScope.launch {
            // get() waits for the provider future to complete before binding.
            val cameraProvider = cameraProviderFuture.get()
             val cameraBinding = cameraProvider.bindToLifecycle(
                 lifecycleOwner,
                 CameraSelector.DEFAULT_BACK_CAMERA,
                 *cameraUseCases
             )
             if (cameraBinding.cameraInfo.hasFlashUnit()) {
                 torchState.value = TorchState.OFF
             }
            // Set after the flash check, so toggleTorch's camera lookups stay null until binding
            // returns.
            camera = cameraBinding
        }
    }

}
