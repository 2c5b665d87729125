package functions

/**
 * Function of three arguments, used as a callback type.
 */
typealias TriConsumer<A, B, C, R> = (A, B, C) -> R
