/*
 * Forwards deviceId, pessoaId and the field map to the data source's country-code-and-phone-id
 * device save, running it on the IO dispatcher.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCaseImpl(
    private val repository: AuthDataSource) :
    SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCase {

    /**
     * Returns whatever the data source call returns.
     */
    override suspend operator fun invoke(deviceId: String, pessoaId: String, fields: Map<String, String>) = withContext(Dispatchers.IO) {
        repository.saveAndroidDeviceWithCountryCodeAndPhoneId(deviceId, pessoaId, fields)
    }
}
