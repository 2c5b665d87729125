/*
 * A PointF that can rescale itself to unit length by dividing both parts by its magnitude.
 */
package gesture

import android.graphics.PointF
import kotlin.math.sqrt

class Vector2D(x: Float = 0f, y: Float = 0f) : PointF(x, y) {
    /**
     * Normalizes the vector.
     */
    fun normalize() {
        val magnitude = sqrt((x * x + y * y).toDouble()).toFloat()
        this.x /= magnitude
        this.y /= magnitude
    }
}
