/*
 * Device fields travel as a string map; the Boolean carries the outcome.
 */
package auth.usecases

/** Registers the device (and its push token) for the session. */
interface RegisterDeviceTokenUseCase {
    suspend operator fun invoke(params: Map<String, String>): Boolean
}
