/*
 * Synchronous, non-null getters give callers the album code and phone id without suspending.
 */
package camera

/** The camera screen's view model: the session's album and phone, and the low-end camera flag. */
interface CameraViewModelContract {
    fun isLowEndCamera(): Boolean

    fun getPhoneId(): String

    fun getAlbumCode(): String

    fun saveLowEndCameraSpecs(isLowEndSpec: Boolean)
}
