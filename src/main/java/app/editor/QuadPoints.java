/*
 * Holds four x/y points in public mutable fields, which can be read through the getters or the
 * fields directly.
 */
package app.editor;

public final class QuadPoints {
    public float x1;
    public float x2;
    public float x3;
    public float x4;
    public float y1;
    public float y2;
    public float y3;
    public float y4;

    /**
     * Arguments come as interleaved pairs, unlike the field order, which lists all x values first.
     * For example, QuadPoints(0, 0, 10, 0, 10, 5, 0, 5) sets x1=0, y1=0, x2=10, y2=0, x3=10, y3=5,
     * x4=0 and y4=5.
     */
    public QuadPoints(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
        this.x4 = x4;
        this.y4 = y4;
    }

    public final float getX1() {
        return this.x1;
    }

    public final float getY1() {
        return this.y1;
    }

    public final float getX2() {
        return this.x2;
    }

    public final float getY2() {
        return this.y2;
    }

    public final float getX3() {
        return this.x3;
    }

    public final float getY3() {
        return this.y3;
    }

    public final float getX4() {
        return this.x4;
    }

    public final float getY4() {
        return this.y4;
    }
}
