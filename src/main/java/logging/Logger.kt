/*
 * Each tag factory builds a fresh TaggedLogger per call and they differ only in name; load returns
 * a lambda that builds one per message.
 */
package logging

import timber.log.Timber

/**
 * Thin wrapper over Timber: untagged [log], or tagged loggers under the several names the callers
 * use (tag, withTag, forTag, getLogger, load).
 */
object Logger {
    fun tag(tag: String?): TaggedLogger = TaggedLogger(tag)

    fun withTag(tag: String?): TaggedLogger = TaggedLogger(tag)

    fun forTag(tag: String?): TaggedLogger = TaggedLogger(tag)

    fun getLogger(tag: String?): TaggedLogger = TaggedLogger(tag)

    /** A debug-logging function for [tag]. */
    fun load(tag: String?): (String) -> Unit = { TaggedLogger(tag).debug(it) }

    /**
     * Debug level, with no tag.
     */
    fun log(message: String?) {
        Timber.d(message)
    }
}
