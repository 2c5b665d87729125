/*
 * Three torch states; NOT_AVAILABLE is kept apart from OFF.
 */
package torch

/** State of the camera's torch as the scanner screen shows it. */
enum class TorchState {
    NOT_AVAILABLE,
    OFF,
    ON,
}
