/*
 * Binds a CoordinatorLayout-rooted list screen, inflated from LayoutIds.layoutProfile, to its app
 * bar, RecyclerView, toolbar and empty-state text. The inflate overloads inflate the layout and
 * optionally attach its root. bind then looks up the four children in a fixed order and either
 * returns the binding or throws a NullPointerException naming the first missing id.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ids.LayoutIds;
import ids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView emptyText;

    public ListBinding(@NonNull CoordinatorLayout coordinator, @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar, @NonNull TextView emptyText) {
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return coordinator;
    }

    /**
     * With no parent, the returned root is detached and gets no layout params from a parent until
     * it is added somewhere.
     */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and attaching through addView below keeps the returned root
        // the inflated view, even when attaching.
        View root = inflater.inflate(LayoutIds.layoutProfile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if appBar and recyclerView exist but no child
        // has ViewIds.viewSwitch, the exception names viewSwitch's resource.
        int id = ViewIds.viewHeader;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.viewIcon;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.viewSwitch;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = ViewIds.viewBanner;
                    TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (emptyText != null) {
                        // Reached only when all four lookups succeed; rootView must be a
                        // CoordinatorLayout for this cast to pass.
                        return new ListBinding((CoordinatorLayout) rootView, appBar, recyclerView,
                                toolbar, emptyText);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
