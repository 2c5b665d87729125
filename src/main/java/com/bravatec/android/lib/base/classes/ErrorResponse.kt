package com.bravatec.android.lib.base.classes

/**
 * Base error type with its specific variants
 */
open class ErrorResponse : Throwable() {
    /**
     * Error when there is no connection
     */
    data class NoInternet(override val cause: Throwable? = null) : ErrorResponse()

    /**
     * Error for an unexpected failure
     */
    data class Unexpected(override val cause: Throwable? = null) : ErrorResponse()
}
