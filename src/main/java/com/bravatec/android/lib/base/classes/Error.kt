package com.bravatec.android.lib.base.classes

/**
 * Error the API returns inside [PojoResultAndError].
 */
data class Error(val code: Int? = null, val message: String? = null)
