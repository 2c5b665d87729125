/*
 * Holds a progress value, its maximum and a changeable display mode.
 */
package app.media

class ProgressState(
    var mode: ProgressMode? = null,
    val progress: Int = 0,
    val max: Int = 0
) {
    enum class ProgressMode {
        MIN,
        MAX,
        BOTH,
        PROGRESS
    }
}
