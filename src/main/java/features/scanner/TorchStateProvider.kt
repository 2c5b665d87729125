/*
 * Callers observe torchState, flip it with toggleTorch, and start the camera against a lifecycle
 * owner through bindCamera.
 */
package features.scanner

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import torch.TorchState

/** What the scanner screen asks of its view model: the torch state, toggling it and binding the camera. */
interface TorchStateProvider {
    val torchState: LiveData<TorchState>

    fun toggleTorch()

    fun bindCamera(lifecycleOwner: LifecycleOwner)
}
