/*
 * Holds an image Uri and answers album and session queries by blocking on suspend use cases. Only
 * the Uri is stored; the album code, description and upload status are fetched again on every
 * call.
 */
package app.deeplink

import android.net.Uri

import androidx.lifecycle.ViewModel

import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserNameFromSessionUseCase

import exceptions.AlbumMissingException

import kotlinx.coroutines.runBlocking

class DeepLinkViewModelImpl(
    private val getAlbumCodeFromSessionUC: GetAlbumCodeFromSessionUseCase,
    private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
    private val getUserNameFromSessionUC: GetUserNameFromSessionUseCase,
) : ViewModel(), ImageUriHolder {
    private var uri: Uri? = null

    /**
     * Needs more than two characters: "ABC" gives "AB", while "AB" gives null.
     */
    private fun codePrefix(code: String): String? =
        if (code.length > 2)
            code.substring(0, 2)
        else
            null

    private val phoneId: String?
        get() {
            // Blocks the calling thread until the use case returns.
            val phoneId = runBlocking {
                getPhoneIdFromSessionUC()
            }

            return phoneId
        }

    override fun getUri(): Uri? = uri

    override fun setUri(uri: Uri?) {
        this.uri = uri
    }

    override fun getCurrentAlbumCode(): String {
            val code = runBlocking {
                try {
                    getAlbumCodeFromSessionUC()
                } catch (e: AlbumMissingException) {
                    ""
                }
            }

            return code
        }

    override fun getDescription(): String? {
        return try {
            // An empty code is too short, so the result is null.
            codePrefix(getCurrentAlbumCode())
        } catch (e: AlbumMissingException) {
            ""
        }
    }

    /**
     * True whenever the session yields a phone id.
     */
    override fun isUploaded(): Boolean = phoneId != null
}
