/*
 * Binds a refreshable list screen whose top view is a SwipeRefreshLayout, exposing its app bar,
 * coordinator, toolbar, RecyclerView, ProgressBar and two included sub-layouts. inflate builds the
 * tree without attaching it during inflation and calls bind. bind finds each child by id in a
 * fixed order and builds nested PlainViewBinding objects from the two included views. A missing id
 * ends bind through missingId with a NullPointerException. root and swipeRefresh hold the same
 * cast root view.
 */
package app.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import app.album.databinding.PlainViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

/**
 * ViewBinding for {@link LayoutIds#recyclerRefresh}.
 */
public final class RecyclerRefreshBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * A nested binding built by PlainViewBinding.bind on the view found under includedHeader;
     * includedFooter is built the same way.
     */
    @NonNull
    public final PlainViewBinding includedHeader;

    /**
     * Filled from ResourceIds.guests, not from an id named after the field.
     */
    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final PlainViewBinding includedFooter;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    public RecyclerRefreshBinding(
            @NonNull SwipeRefreshLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout coordinator,
            @NonNull PlainViewBinding includedHeader,
            @NonNull RecyclerView recycler,
            @NonNull ProgressBar progress,
            @NonNull PlainViewBinding includedFooter,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.includedHeader = includedHeader;
        this.recycler = recycler;
        this.progress = progress;
        this.includedFooter = includedFooter;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerRefreshBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is false so the inflater returns the inflated root rather than parent. Attaching
        // is done by hand below when requested.
        View root = inflater.inflate(LayoutIds.recyclerRefresh, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RecyclerRefreshBinding bind(@NonNull View root) {
        int id;

        id = ResourceIds.appBar;
        // findChildViewById searches below root only. A view of another class under this id fails
        // with ClassCastException at the assignment.
        AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
        if (appBar == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.coordinator;
        CoordinatorLayout coordinator = ViewBindings.findChildViewById(root, id);
        if (coordinator == null) {
            return missingId(root.getResources(), id);
        }

        PlainViewBinding includedHeaderBinding;

        // The included view is handed to PlainViewBinding.bind only in the else branch, so that call
        // never receives null.
        id = ResourceIds.includedHeader;
        View includedHeader = ViewBindings.findChildViewById(root, id);
        if (includedHeader == null) {
            return missingId(root.getResources(), id);
        }
        else {
            // Any exception thrown by PlainViewBinding.bind propagates out of this bind before the
            // remaining ids are checked.
            includedHeaderBinding = PlainViewBinding.bind(includedHeader);
        }

        id = ResourceIds.guests;
        RecyclerView recycler = ViewBindings.findChildViewById(root, id);
        if (recycler == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.progress;
        ProgressBar progress = ViewBindings.findChildViewById(root, id);
        if (progress == null) {
            return missingId(root.getResources(), id);
        }

        PlainViewBinding includedFooterBinding;

        id = ResourceIds.includedFooter;
        View includedFooter = ViewBindings.findChildViewById(root, id);
        if (includedFooter == null) {
            return missingId(root.getResources(), id);
        }
        else {
            includedFooterBinding = PlainViewBinding.bind(includedFooter);
        }

        // The root is cast only after the lookups above succeed, so a missing child among them is
        // reported before a wrong root type would throw ClassCastException.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) root;

        id = ResourceIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            return missingId(root.getResources(), id);
        }

        // swipeRefresh is passed first as root and again eighth as swipeRefresh.
        return new RecyclerRefreshBinding(
                swipeRefresh,
                appBar,
                coordinator,
                includedHeaderBinding,
                recycler,
                progress,
                includedFooterBinding,
                swipeRefresh,
                toolbar
        );
    }

    /**
     * Never returns. The message is the fixed prefix plus the resource name resolved from the id.
     */
    @NonNull
    private static RecyclerRefreshBinding missingId(@NonNull Resources resources, int id) {
        String idName = resources.getResourceName(id);

        String missingId = "Missing required view with ID: ";

        throw new NullPointerException(missingId + idName);
    }
}
