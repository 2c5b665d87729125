/*
 * A data-class Exception with an optional message and cause.
 */
package com.bravatec.android.lib.base.classes

data class PreferenceNotRecognizedException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception()
