package app.error

/**
 * App internal exception.
 */
class InternalException(s: String): Throwable(s)
