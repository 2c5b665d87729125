/*
 * Binds a list screen whose top view is a CoordinatorLayout holding an app bar, title, toolbar,
 * RecyclerView and ProgressBar. Either inflate overload builds the tree without attaching it
 * during inflation and calls bind. bind finds five children by id in order and casts the root only
 * in the final constructor call. The first missing id ends bind with a NullPointerException from
 * missingId. A root of another type fails at that cast with ClassCastException, but only after
 * every lookup has succeeded.
 */
package app.binding;

import android.content.res.Resources;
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

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

/**
 * ViewBinding for {@link LayoutIds#recyclerScreen}.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MaterialToolbar toolbar;

    public RecyclerScreenBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull TextView title,
            @NonNull RecyclerView recycler,
            @NonNull ProgressBar progress,
            @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.appBar = appBar;
        this.title = title;
        this.recycler = recycler;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so no parent layout params are applied, and attachToParent false
        // skips the addView branch.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is told not to attach, so it returns the inflated root; any attaching is
        // done by hand afterwards.
        View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View root) {
        int id;

        id = ResourceIds.appBar;
        // findChildViewById searches only below root. A view of the wrong class under this id
        // fails with ClassCastException at the assignment.
        AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
        if (appBar == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.title;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(root, id);
        if (recycler == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.progress;
        ProgressBar progress = ViewBindings.findChildViewById(root, id);
        if (progress == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            return missingId(root.getResources(), id);
        }

        // The root comes from casting the passed view rather than a lookup, because
        // findChildViewById does not match root itself.
        return new RecyclerScreenBinding(
                (CoordinatorLayout) root,
                appBar,
                title,
                recycler,
                progress,
                toolbar
        );
    }

    /**
     * Only ever throws. Declaring a return type lets each failed lookup in bind end with a return
     * statement.
     */
    @NonNull
    private static RecyclerScreenBinding missingId(@NonNull Resources resources, int id) {
        String idName = resources.getResourceName(id);

        String missingId = "Missing required view with ID: ";

        throw new NullPointerException(missingId + idName);
    }
}
