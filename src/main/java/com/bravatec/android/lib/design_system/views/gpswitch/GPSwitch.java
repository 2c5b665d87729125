/*
 * Subclass of SwitchCompat whose three constructors pass straight to the superclass, so code and
 * XML layouts can create it in the same ways as SwitchCompat.
 */
package com.bravatec.android.lib.design_system.views.gpswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Design-system on/off switch.
 */
public class GPSwitch extends SwitchCompat {
    public GPSwitch(Context context) {
        super(context);
    }

    public GPSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
