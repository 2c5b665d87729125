/*
 * Binds the toggle group layout to the container of its items and to the error line below it. The
 * inflate overloads inflate the layout and call bind, which finds each id below the root and
 * throws on the first one missing. toggleItems only holds item views that other code adds, for
 * example rows inflated with the toggle item binding.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

/**
 * Views of the toggle group: the row of items and the error line.
 */
public final class GpToggleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout toggleItems;
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final TextView error;

    private GpToggleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toggleItems, @NonNull LinearLayout errorContainer, @NonNull TextView error) {
        this.rootView = rootView;
        this.toggleItems = toggleItems;
        this.errorContainer = errorContainer;
        this.error = error;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GpToggleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the result is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into [parent]. */
    @NonNull
    public static GpToggleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static GpToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the group's root; addView attaches it when
        // asked. attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.gp_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpToggleBinding bind(@NonNull View rootView) {
        // The three ids are checked in this order and the first missing one ends binding.
        LinearLayout toggleItems = ViewBindings.findChildViewById(rootView, R.id.toggle_items);
        if (toggleItems == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toggle_items));
        }
        LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, R.id.error_container);
        if (errorContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.error_container));
        }
        TextView error = ViewBindings.findChildViewById(rootView, R.id.error);
        if (error == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.error));
        }
        // Casting the root fails when the layout's root is not a LinearLayout.
        return new GpToggleBinding((LinearLayout) rootView, toggleItems, errorContainer, error);
    }
}
