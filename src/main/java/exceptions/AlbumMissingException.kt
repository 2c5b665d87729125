package exceptions

/** Thrown when the session has no album code. */
class AlbumMissingException : Exception()
