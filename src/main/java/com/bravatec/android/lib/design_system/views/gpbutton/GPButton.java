/*
 * Button that swaps its text for a spinner while loading. setLoading saves the text, puts a
 * progress drawable sized from the text size at the start and disables clicks; ending the load
 * reverses each step.
 */
package com.bravatec.android.lib.design_system.views.gpbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Design-system button. While loading it is disabled and shows a spinning progress indicator in
 * place of its text; the text comes back when loading ends.
 */
public class GPButton extends AppCompatButton {
    /**
     * Only meaningful while progress is non-null.
     */
    private CharSequence textBeforeLoading;
    private CircularProgressDrawable progress;

    public GPButton(Context context) {
        super(context);
    }

    public GPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLoading() {
        // progress doubles as the loading flag; it is non-null exactly between the start and the
        // end of loading.
        return progress != null;
    }

    public void setLoading(boolean loading) {
        // Repeated calls do nothing, so the saved text is never overwritten with the blank text,
        // and progress.stop() never runs on null.
        if (loading == isLoading()) return;
        if (loading) {
            textBeforeLoading = getText();
            progress = new CircularProgressDrawable(getContext());
            progress.setStyle(CircularProgressDrawable.DEFAULT);
            progress.setColorSchemeColors(getCurrentTextColor());
            // The spinner is a square of 1.5 times the text size, for example 21 px for 14 px
            // text. Bounds must be set because setCompoundDrawablesRelative does not size
            // drawables.
            int size = (int) (getTextSize() * 1.5f);
            progress.setBounds(0, 0, size, size);
            setText("");
            setCompoundDrawablesRelative(progress, null, null, null);
            progress.start();
            setEnabled(false);
        } else {
            progress.stop();
            progress = null;
            setCompoundDrawablesRelative(null, null, null, null);
            setText(textBeforeLoading);
            // Ending the load enables the button whatever its enabled state was before loading.
            setEnabled(true);
        }
    }
}
