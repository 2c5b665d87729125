package com.bravatec.android.lib.base.classes

/**
 * Outcome of an operation: [Success] with a value or [Failure] with an error.
 */
sealed class Result<out T, out E>
