package com.bravatec.android.lib.base.classes

/**
 * API envelope whose payload is under "result".
 */
data class PojoResult<T>(val result: T? = null)
