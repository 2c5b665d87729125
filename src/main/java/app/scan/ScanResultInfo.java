package app.scan;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import scanner.ScanResult;

import geometry.GeometryUtils;

import checks.ScanResultKt;

public class ScanResultInfo {

    public final ScanResult result;
    // Bounding rect of the result, mapped through the transform matrix when one is given.
    public final Rect boundingBox;
    // Corner points of the result, mapped through the transform matrix when one is given.
    public final Point[] points;

    /**
     * Either getter may return null, and null is kept as is. With no matrix, the box and points
     * stay in their untransformed coordinates.
     */
    public ScanResultInfo(@NonNull ScanResult result, Matrix previewToViewTransform) {
        this.result = ScanResultKt.checkNotNull(result);
        Rect boundingBoxTmp = result.getBoundingBox();
        if (boundingBoxTmp != null && previewToViewTransform != null) {
            GeometryUtils.transformRect(boundingBoxTmp, previewToViewTransform);
        }
        boundingBox = boundingBoxTmp;

        Point[] pointsTmp = result.getCornerPoints();
        if (pointsTmp != null && previewToViewTransform != null) {
            GeometryUtils.transformPoints(pointsTmp, previewToViewTransform);
        }
        points = pointsTmp;
    }

    public int getFormat() {
        int format = result.getFormat();
        // Formats above 4096 and format 0 both become -1, and any other value is returned
        // unchanged. For example, 4096 gives 4096, 0 gives -1 and 8192 gives -1.
        return (format <= 4096) ? (format == 0) ? -1 : format : -1;
    }

    public int getType() {
        return result.getType();
    }

    public String getText() {
        return result.getText();
    }
}
