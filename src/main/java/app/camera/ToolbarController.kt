/*
 * The photo editor reaches it through the KeyboardHeightProvider alias and extensions.
 */
package app.camera

/** Tells when the soft keyboard shows (with the visible bottom in pixels) or hides. */
interface ToolbarController {
    fun setOnHideListener(listener: () -> Unit)

    fun isKeyboardVisible(): Boolean

    fun setOnShowListener(listener: (heightDiff: Int) -> Unit)
}
