/*
 * Gives ToolbarController the names the photo editor uses, through an alias and three one-line
 * extensions that forward to its members unchanged.
 */
package app.camera

/** The photo editor's name for the keyboard watcher; callbacks under the names the editor calls. */
typealias KeyboardHeightProvider = ToolbarController

/** [listener] gets the visible bottom of the window, in pixels, each time the keyboard opens. */
fun KeyboardHeightProvider.onHeightChanged(listener: (Int) -> Unit) = setOnShowListener(listener)

fun KeyboardHeightProvider.onClosed(listener: () -> Unit) = setOnHideListener(listener)

fun KeyboardHeightProvider.isOpened(): Boolean = isKeyboardVisible()
