/*
 * Read side of the stored low-end camera flag, invoked as a function.
 */
package specs

/** Whether this device's camera was found too weak for the full capture set (kept across starts). */
interface GetLowEndCameraSpecsUseCase {
    operator fun invoke(): Boolean
}
