/*
 * ProgressBar subclass with no code of its own; each constructor passes its arguments unchanged to
 * ProgressBar.
 */
package com.bravatec.android.lib.design_system.views.gpprogressbar;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ProgressBar;

/**
 * Design-system progress indicator.
 */
public class GPProgressBar extends ProgressBar {
    public GPProgressBar(Context context) {
        super(context);
    }

    public GPProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
