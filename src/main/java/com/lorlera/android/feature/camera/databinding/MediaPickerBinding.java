/*
 * View binding for the media picker layout. inflate creates the layout, and bind looks up five
 * required child views by id, throwing if any is absent, before the private constructor stores
 * them. The root must be a CoordinatorLayout, and getRoot returns it for the caller to place on
 * screen.
 */
package com.lorlera.android.feature.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import resources.R;

/**
 * ViewBinding for layout media_picker: the gallery picker (folders, then a folder's grid)
 */
public final class MediaPickerBinding implements ViewBinding {
    /**
     * The layout's top view, handed out by getRoot.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView empty;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so an instance only comes from bind, after every view has been found.
     */
    private MediaPickerBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull TextView empty, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.empty = empty;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params; the
        // caller's container supplies them when the view is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching, so the root itself comes back, not the parent;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.media_picker, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaPickerBinding bind(@NonNull View root) {
        // Searches the root's descendants by id. Each required view that is absent stops binding
        // with an exception that names its resource.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, R.id.media_picker_app_bar);
        if (appBarLayout == null) {
            // getResourceName gives the full package:type/name form of the missing id.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.media_picker_app_bar));
        }
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, R.id.media_picker_toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.media_picker_toolbar));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.media_picker_list);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.media_picker_list));
        }
        TextView empty = ViewBindings.findChildViewById(root, R.id.media_picker_empty);
        if (empty == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.media_picker_empty));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.media_picker_progress);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.media_picker_progress));
        }
        // The root is cast to CoordinatorLayout; any other root type throws ClassCastException.
        return new MediaPickerBinding((CoordinatorLayout) root, appBarLayout, toolbar, recyclerView, empty, progressBar);
    }
}
