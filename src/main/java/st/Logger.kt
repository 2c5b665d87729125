package st

/**
 * The same Timber wrapper as [logging.Logger], under the package some callers import.
 */
typealias Logger = logging.Logger
