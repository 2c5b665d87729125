/*
 * Binds the checkbox layout: every inflate overload ends in bind, which finds the checkbox among
 * the root's children and keeps it next to the root. The root must be a LinearLayout because bind
 * casts it, and a layout that lacks the checkbox id fails at bind time.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

/**
 * Views of the design-system checkbox.
 */
public final class GpCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatCheckBox checkbox;

    private GpCheckboxBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GpCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // container; the caller must add it somewhere.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into [parent]. */
    @NonNull
    public static GpCheckboxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static GpCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets parent build the root's layout params
        // but returns the inflated root itself, so attaching is done by hand. Passing
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.gp_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpCheckboxBinding bind(@NonNull View rootView) {
        // The search looks only below rootView, not at rootView itself.
        AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
        if (checkbox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.checkbox));
        }
        return new GpCheckboxBinding((LinearLayout) rootView, checkbox);
    }
}
