/*
 * Binds the dropdown field layout to seven required child views. All inflate overloads go through
 * bind. bind looks up each id below the root, stops at the first one that is missing, and casts
 * the root to LinearLayout. The binding only holds references, and it stays valid while the
 * inflated tree is alive. Any behaviour, such as filling the value or showing the error line,
 * comes from code that uses these fields.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

/**
 * Views of the dropdown field: label above, the box with its value and end icon, helper text and error line.
 */
public final class GpDropDownBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView topLabel;
    @NonNull
    public final LinearLayout box;
    @NonNull
    public final TextView value;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView bottomLabel;
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final TextView error;

    private GpDropDownBinding(@NonNull LinearLayout rootView, @NonNull TextView topLabel, @NonNull LinearLayout box, @NonNull TextView value, @NonNull ImageView rightIcon, @NonNull TextView bottomLabel, @NonNull LinearLayout errorContainer, @NonNull TextView error) {
        this.rootView = rootView;
        this.topLabel = topLabel;
        this.box = box;
        this.value = value;
        this.rightIcon = rightIcon;
        this.bottomLabel = bottomLabel;
        this.errorContainer = errorContainer;
        this.error = error;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GpDropDownBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree, which the caller adds itself.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into [parent]. */
    @NonNull
    public static GpDropDownBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Creates the tree and adds it to parent at once, using layout params that parent builds.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static GpDropDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root rather than parent, so bind
        // gets the layout's own LinearLayout; addView then attaches it. A null parent with
        // attachToParent true throws a NullPointerException.
        View root = inflater.inflate(R.layout.gp_drop_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpDropDownBinding bind(@NonNull View rootView) {
        // The ids are checked in a fixed order and the first missing one throws, with its resource
        // name in the message. For example, a layout without right_icon fails after three
        // successful lookups, and the last three ids are never checked.
        TextView topLabel = ViewBindings.findChildViewById(rootView, R.id.top_label);
        if (topLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.top_label));
        }
        LinearLayout box = ViewBindings.findChildViewById(rootView, R.id.box);
        if (box == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.box));
        }
        TextView value = ViewBindings.findChildViewById(rootView, R.id.value);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.value));
        }
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, R.id.right_icon);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.right_icon));
        }
        TextView bottomLabel = ViewBindings.findChildViewById(rootView, R.id.bottom_label);
        if (bottomLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottom_label));
        }
        LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, R.id.error_container);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.error_container));
        }
        TextView error = ViewBindings.findChildViewById(rootView, R.id.error);
        if (error == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.error));
        }
        // The cast throws ClassCastException when the layout's root is not a LinearLayout, even if
        // all seven children are found.
        return new GpDropDownBinding((LinearLayout) rootView, topLabel, box, value, rightIcon, bottomLabel, errorContainer, error);
    }
}
