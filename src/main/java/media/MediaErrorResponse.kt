/*
 * Media errors in the ErrorResponse hierarchy, one with an optional code and one also flagging
 * retryability, which defaults to false.
 */
package media

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class MediaErrorResponse : ErrorResponse() {
    class MediaErrorWithCode(
        val code: Int? = null,
    ) : MediaErrorResponse()

    class MediaErrorWithRetry(
        val code: Int? = null,
        val retryable: Boolean = false,
    ) : MediaErrorResponse()
}
