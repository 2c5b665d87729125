/*
 * Gives the camera screen session values and the camera-spec flag, each taken from an injected use
 * case. The phone id and album code are looked up on the IO dispatcher inside runBlocking, so
 * those two getters hold the calling thread until the lookup ends. The low-end flag is read and
 * saved directly on the caller's thread.
 */
package camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zalsato.GetCurrentAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import specs.GetLowEndCameraSpecsUseCase
import specs.SaveLowEndCameraSpecsUseCase

class CameraViewModelImpl(
    private val getAlbumCodeUC: GetCurrentAlbumCodeFromSessionUseCase,
    private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
    private val getIsLowEndCameraSpecsUC: GetLowEndCameraSpecsUseCase,
    private val saveIsLowEndCameraSpecsUC: SaveLowEndCameraSpecsUseCase
) : ViewModel(), CameraViewModelContract {

    override fun isLowEndCamera(): Boolean {
        return getIsLowEndCameraSpecsUC()
    }

    // Blocks the caller until the value has been loaded
    override fun getPhoneId(): String {
        return runBlocking {
            // With LAZY start the coroutine runs only once await asks for it, and orEmpty turns a
            // null session value into an empty string.
            viewModelScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
                getPhoneIdFromSessionUC()
            }.await().orEmpty()
        }
    }

    // Blocks the caller until the value has been loaded
    override fun getAlbumCode(): String {
        return runBlocking {
            viewModelScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
                getAlbumCodeUC()
            }.await().orEmpty()
        }
    }

    override fun saveLowEndCameraSpecs(isLowEndSpec: Boolean) {
        saveIsLowEndCameraSpecsUC(isLowEndSpec)
    }
}
