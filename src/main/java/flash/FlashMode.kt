/*
 * Three settings; a when over this enum must handle all three.
 */
package flash

/** The camera's flash setting: automatic, always on (torch) or off. */
enum class FlashMode {
    TORCH_AUTO,
    TORCH_ON,
    TORCH_OFF,
}
