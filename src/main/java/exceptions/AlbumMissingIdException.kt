package exceptions

/** Thrown when the session (or the given country) has no phone id. */
class AlbumMissingIdException : Exception()
