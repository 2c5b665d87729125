/*
 * Maps a comparison integer to an enum; every value other than -1 and 0 gives MAJOR.
 */
package com.bravatec.android.lib.base.extensions

enum class AppVersion(private val value: Int) {
    MINOR(-1),
    EQUALS(0),
    MAJOR(1);

    companion object {
        fun valueOf(value: Int) = when (value) {
            -1 -> MINOR
            0 -> EQUALS
            else -> MAJOR
        }
    }
}
