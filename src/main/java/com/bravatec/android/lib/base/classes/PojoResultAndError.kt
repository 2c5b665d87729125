package com.bravatec.android.lib.base.classes

/**
 * API envelope with the payload under "result", or the API's [Error] under "error".
 */
data class PojoResultAndError<T>(val result: T? = null, val error: Error? = null)
