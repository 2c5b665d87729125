/*
 * albumCode defaults to null, so omitting it means passing params by name.
 */
package auth.usecases

/** Registers the device of the session's phone id. */
interface SaveAndroidDeviceUseCase {
    suspend operator fun invoke(albumCode: String? = null, params: Map<String, String>): Boolean
}
