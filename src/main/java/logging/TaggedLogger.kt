/*
 * Debug, d and log write at debug level, info at info, error and e at error.
 */
package logging

import timber.log.Timber

/**
 * Logs through Timber under one tag (no tag when null).
 */
class TaggedLogger(private val tag: String?) {
    /**
     * A Timber tag covers only the next log call, so each message fetches its own tree.
     */
    private fun tree(): Timber.Tree = tag?.let { Timber.tag(it) } ?: Timber.asTree()

    fun debug(message: String?) = tree().d(message)

    fun d(message: String?) = tree().d(message)

    fun log(message: String?) = tree().d(message)

    fun info(message: String?) = tree().i(message)

    fun error(message: String?) = tree().e(message)

    fun error(t: Throwable?, message: String?) = tree().e(t, message)

    fun e(message: String?) = tree().e(message)
}
