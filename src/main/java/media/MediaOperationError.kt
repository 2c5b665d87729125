/*
 * Media operation errors in the ErrorResponse hierarchy, and both subtypes carry only an optional
 * code.
 */
package media

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class MediaOperationError : ErrorResponse() {
    class MediaOperationErrorWithCode(
        val code: Int? = null,
    ) : MediaOperationError()

    class MediaOperationErrorDefault(
        val code: Int? = null,
    ) : MediaOperationError()
}
