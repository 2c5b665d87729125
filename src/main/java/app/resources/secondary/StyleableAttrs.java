/*
 * Final aliases of R.styleable arrays and indexes, used in pairs: an array goes to
 * obtainStyledAttributes, and an index picks one attribute out of the returned TypedArray.
 */
package app.resources.secondary;

/**
 * The trimmer views' styleable arrays and attribute indexes under the names the views use; they are the
 * declare-styleables of res/values/attrs_editor.xml.
 */
public final class StyleableAttrs {
    public static final int[] ProgressTrimmerSeekbar = R.styleable.ProgressTrimmerSeekbar;

    public static final int ProgressTrimmerSeekbar_thumb_image = R.styleable.ProgressTrimmerSeekbar_thumb_image;

    public static final int[] rangeTrimmerSeekbar = R.styleable.RangeTrimmerSeekbar;

    /**
     * An index works only with its own array: the two range colours with rangeTrimmerSeekbar, and
     * the two thumb colours with rangeTrimmerSeekbarDecorator.
     */
    public static final int seekbarRangeColor = R.styleable.RangeTrimmerSeekbar_seekbarRangeColor;

    public static final int seekbarPressedRangeColor = R.styleable.RangeTrimmerSeekbar_seekbarPressedRangeColor;

    public static final int[] rangeTrimmerSeekbarDecorator = R.styleable.RangeTrimmerSeekbarDecorator;

    public static final int decoratorThumbColor = R.styleable.RangeTrimmerSeekbarDecorator_decoratorThumbColor;

    public static final int decoratorPressedThumbColor = R.styleable.RangeTrimmerSeekbarDecorator_decoratorPressedThumbColor;
}
