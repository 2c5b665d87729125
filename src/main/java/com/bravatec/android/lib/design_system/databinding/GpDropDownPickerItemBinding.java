/*
 * Binds one picker row, with its icon, title, check mark and divider line, for use as a list item.
 * The inflate overloads inflate the row layout and hand the root to bind, which finds the four ids
 * below it and throws on the first one missing. The root must be a LinearLayout. Which parts are
 * shown or hidden is decided by code that reads these fields.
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
 * Views of one picker row: icon, name, check mark of the selected item and the divider below.
 */
public final class GpDropDownPickerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView check;
    @NonNull
    public final View line;

    private GpDropDownPickerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull ImageView check, @NonNull View line) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.check = check;
        this.line = line;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GpDropDownPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached row with no layout params from a container.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into [parent]. */
    @NonNull
    public static GpDropDownPickerItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches at once; for a RecyclerView row the three-argument form with false is the
        // usable one, since RecyclerView adds rows itself.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static GpDropDownPickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params, and the returned root is always the row itself.
        View root = inflater.inflate(R.layout.gp_drop_down_picker_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpDropDownPickerItemBinding bind(@NonNull View rootView) {
        // Each id is required: the first that cannot be found stops binding with a
        // NullPointerException naming it.
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        ImageView check = ViewBindings.findChildViewById(rootView, R.id.check);
        if (check == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.check));
        }
        // line is a plain View, so the divider can be any view type in the layout.
        View line = ViewBindings.findChildViewById(rootView, R.id.line);
        if (line == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.line));
        }
        // The cast to LinearLayout fails when the row's root is of another type.
        return new GpDropDownPickerItemBinding((LinearLayout) rootView, icon, title, check, line);
    }
}
