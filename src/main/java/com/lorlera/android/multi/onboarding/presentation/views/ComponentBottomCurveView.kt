/*
 * Builds a closed, straight-edged outline through the four corner points given by CurvedShapeView.
 * The curve hooks are empty overrides, so no curve is added to the path.
 */
package com.lorlera.android.multi.onboarding.presentation.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import app.picker.CurvedShapeView

class ComponentBottomCurveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CurvedShapeView(context, attrs, defStyleAttr) {

    override fun buildPath(
        topStartPoint: PointF,
        topEndPoint: PointF,
        bottomStartPoint: PointF,
        bottomEndPoint: PointF,
    ) {
        // Clears the previous outline so repeated builds do not stack shapes on the shared path.
        path.reset()
        path.moveTo(topStartPoint.x, topStartPoint.y)
        path.lineTo(topEndPoint.x, topEndPoint.y)
        path.lineTo(bottomEndPoint.x, bottomEndPoint.y)
        path.lineTo(bottomStartPoint.x, bottomStartPoint.y)
        path.close()
    }

    /**
     * Left empty on purpose, so both edges stay straight lines.
     */
    override fun addCurveEnd(from: PointF, to: PointF, curveHeight: Float) {}

    override fun addCurveStart(from: PointF, to: PointF, curveHeight: Float) {}

}
