/*
 * Forwards an Android device registration, with its field map, to the data source on the IO
 * dispatcher.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAndroidDeviceUseCaseImpl(
    private val repository: AuthDataSource) :
    SaveAndroidDeviceUseCase {

    /**
     * A null urlWeb is passed through unchecked.
     */
    override suspend operator fun invoke(urlWeb: String?, fields: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.saveAndroidDevice(urlWeb, fields)
    }
}
