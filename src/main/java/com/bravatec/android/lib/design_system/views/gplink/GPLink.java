/*
 * Text view subclass for links; it adds no behaviour and passes each constructor straight to
 * AppCompatTextView.
 */
package com.bravatec.android.lib.design_system.views.gplink;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Design-system text link.
 */
public class GPLink extends AppCompatTextView {
    public GPLink(Context context) {
        super(context);
    }

    public GPLink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
