/*
 * Write side of the low-end camera flag, invoked as a function.
 */
package specs

/** Remembers whether this device's camera is too weak for the full capture set. */
interface SaveLowEndCameraSpecsUseCase {
    operator fun invoke(isLowEndSpec: Boolean)
}
