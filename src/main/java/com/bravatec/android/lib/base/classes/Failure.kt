/*
 * Failure fixes the value type to Nothing, so it fits any Result.
 */
package com.bravatec.android.lib.base.classes

data class Failure<out E>(val error: E) : Result<Nothing, E>()
