/*
 * An error type extending CustomError with an optional message and cause.
 */
package com.bravatec.android.lib.base.classes

class NoInternet(
    override val message: String? = null,
    override val cause: Throwable? = null
) : CustomError()
