package com.bravatec.android.lib.base.classes

/**
 * Base of the library's typed errors (Unexpected, NotFound, BadRequest, Unauthorized, NoInternet).
 */
open class CustomError : Throwable()
