/*
 * Binds the list screen layout: a CoordinatorLayout root holding a recycler view, an app bar,
 * empty-state text, a progress bar and a toolbar, all five required. Both inflate overloads end in
 * bind. bind searches for the children in a fixed order and either builds the binding or throws an
 * exception naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import resources.LayoutIds;
import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListLayoutBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final CoordinatorLayout root;

    /**
     * The parameter order, with the recycler view first, differs from the field declaration order;
     * bind passes its arguments in this parameter order.
     */
    public ListLayoutBinding(@NonNull CoordinatorLayout root, @NonNull RecyclerView recyclerView, @NonNull AppBarLayout appBar, @NonNull TextView emptyText, @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.appBar = appBar;
        this.emptyText = emptyText;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false; when attachToParent is true the root is added
        // below instead, so parent must not be null then.
        View root = inflater.inflate(LayoutIds.listLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLayoutBinding bind(@NonNull View rootView) {
        // The search order is recyclerView, appBar, emptyText, progress, toolbar. id tracks the
        // current lookup, so the error names the first missing view and the views after it are
        // never searched.
        int id = ResourceIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ResourceIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ResourceIds.emptyText;
                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (emptyText != null) {
                    id = ResourceIds.progress;
                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        id = ResourceIds.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // Casts the root to CoordinatorLayout; a root of any other type throws
                            // ClassCastException here.
                            return new ListLayoutBinding((CoordinatorLayout) rootView, recyclerView, appBar, emptyText, progress, toolbar);
                        }
                    }
                }
            }
        }
        // For example, if recyclerView and appBar are found but emptyText is absent, id is
        // ResourceIds.emptyText, and getResourceName turns it into the name shown in the
        // NullPointerException.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
