/*
 * A single media failure type with an optional code, null by default.
 */
package media

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class MediaFailureResponse : ErrorResponse() {
    class MediaFailureWithCode(
        val code: Int? = null,
    ) : MediaFailureResponse()
}
