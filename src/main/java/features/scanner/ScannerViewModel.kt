package features.scanner

import a0.h_2
import a0.p_2
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import torch.TorchState
import kotlinx.coroutines.launch
import nq.b
import sb.e_2

class ScannerViewModel(
    private val cameraProviderFuture: e_2<ProcessCameraProvider>,
    private vararg val cameraUseCases : UseCase
) : ViewModel() ,
    TorchStateProvider {

    private var camera: h_2? = null
    override val torchState: MutableLiveData<TorchState> by lazy {
        MutableLiveData(TorchState.NOT_AVAILABLE)
    }


    override fun toggleTorch() {
        // Toggling is ignored until a bind has moved the state off NOT_AVAILABLE.
        if (torchState.value != TorchState.NOT_AVAILABLE){
            // The camera reports 1 while its torch is lit
            val isTorchOn = camera?.b()?.l()?.value == 1
            // Before the camera is bound, nothing happens and the state stays as it is.
            camera?.a()?.let { cameraControl ->
                cameraControl.i(!isTorchOn)
                // The published state flips from its own previous value, not from the camera's
                // reading.
                torchState.value = if (torchState.value == TorchState.OFF)
                    TorchState.ON
                else
                    TorchState.OFF
            }
        }
    }

    override fun bindCamera(lifecycleOwner: LifecycleOwner){
        viewModelScope.launch {
            val cameraProvider = cameraProviderFuture.b()
             val cameraBinding = cameraProvider.bindToLifecycle(
                 lifecycleOwner,
                 p_2.c,
                 *cameraUseCases
             )
             // The state stays NOT_AVAILABLE unless this check passes; otherwise it starts as OFF.
             if (cameraBinding.b().o()) {
                 torchState.value = TorchState.OFF
             }
            camera = cameraBinding
        }
    }

}
