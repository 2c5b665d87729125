/*
 * Success fixes the error type to Nothing, so it fits any Result.
 */
package com.bravatec.android.lib.base.classes

data class Success<out T>(val value: T) : Result<T, Nothing>()
