/*
 * Binds one toggle item layout, which holds a single title. inflate always ends in bind, which
 * finds the title below the root, throws if it is missing and casts the root to LinearLayout.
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
 * Views of one toggle item.
 */
public final class GpToggleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;

    private GpToggleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GpToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached result; the caller decides where the item goes, for instance the group's
        // toggleItems row.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into [parent]. */
    @NonNull
    public static GpToggleItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static GpToggleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflater, and addView does the attaching, so
        // the returned root is the item itself.
        View root = inflater.inflate(R.layout.gp_toggle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpToggleItemBinding bind(@NonNull View rootView) {
        // The title must be a descendant of the root; a root that is itself the title TextView
        // fails this lookup.
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        return new GpToggleItemBinding((LinearLayout) rootView, title);
    }
}
