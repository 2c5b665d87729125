/*
 * Binds the picker sheet layout used by the dropdown's dialog picker: title, close button, divider
 * and the RecyclerView that lists the items. Each inflate overload inflates the layout and passes
 * the root to bind, which resolves every id below the root. A missing id throws, the root must be
 * a LinearLayout, and the binding keeps no state beyond these references.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

/**
 * Views of the dropdown's bottom-sheet picker: title, close button, divider and the item list.
 */
public final class GpDropDownBottomSheetPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final View topDivider;
    @NonNull
    public final RecyclerView rvItems;

    private GpDropDownBottomSheetPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView closeButton, @NonNull View topDivider, @NonNull RecyclerView rvItems) {
        this.rootView = rootView;
        this.title = title;
        this.closeButton = closeButton;
        this.topDivider = topDivider;
        this.rvItems = rvItems;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GpDropDownBottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the tree detached; a dialog fragment returning it from onCreateView needs nothing
        // more.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into [parent]. */
    @NonNull
    public static GpDropDownBottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static GpDropDownBottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. The explicit addView keeps the return
        // value the inflated root, never parent.
        View root = inflater.inflate(R.layout.gp_drop_down_bottom_sheet_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpDropDownBottomSheetPickerBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom, so a missing title is reported before the other ids are
        // tried.
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.close_button));
        }
        // topDivider is typed as a plain View, so any view class the layout uses for the divider
        // binds.
        View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);
        if (topDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.top_divider));
        }
        // rvItems gets neither a layout manager nor an adapter here, so whoever shows the sheet
        // must set both.
        RecyclerView rvItems = ViewBindings.findChildViewById(rootView, R.id.rv_items);
        if (rvItems == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_items));
        }
        // The root is cast to LinearLayout; a layout with another root type fails here.
        return new GpDropDownBottomSheetPickerBinding((LinearLayout) rootView, title, closeButton, topDivider, rvItems);
    }
}
