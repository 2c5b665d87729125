/*
 * Binds the list_screen layout, whose CoordinatorLayout root holds an app bar, a toolbar, action
 * and secondary buttons, a RecyclerView, an empty-state block, a title, a progress indicator and a
 * frame container. One child, found under album.R.id.progressButton, is not stored as a view; bind
 * hands it to ProgressButtonBinding.bind and keeps the nested binding instead. inflate builds the
 * layout and delegates to bind, which checks eleven IDs in one fixed chain and throws at the first
 * missing one.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Cast from the inflated root, so the layout's top element must be a CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final GPButton actionButton;
    /**
     * Nested binding for the progressButton view; that view's own children are reached through it
     * rather than through fields here.
     */
    @NonNull
    public final ProgressButtonBinding inlineBinding;
    /**
     * Looked up under album.R.id.footer.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout emptyStateLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final GPButton secondaryButton;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Stores each argument unchanged and runs no lookup, so only bind ties the fields to one root
     * view.
     */
    public ListScreenBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull GPButton actionButton,
            @NonNull ProgressButtonBinding inlineBinding,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull ConstraintLayout emptyStateLayout,
            @NonNull TextView titleText,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull GPButton secondaryButton,
            @NonNull FrameLayout frameContainer,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.inlineBinding = inlineBinding;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.emptyStateLayout = emptyStateLayout;
        this.titleText = titleText;
        this.progressIndicator = progressIndicator;
        this.secondaryButton = secondaryButton;
        this.frameContainer = frameContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root is inflated standalone, so its layout_ attributes
        // are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates without attaching so attachment happens in one place below; parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(album.R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so whenever one returns null the throw at the
        // end reports that lookup's ID; with appBar and actionButton present but progressButton
        // absent, the message names progressButton.
        int id = album.R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = album.R.id.actionButton;
            GPButton actionButton = (GPButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = album.R.id.progressButton;
                // The progressButton view is fetched as a plain View and bound at once, before the
                // remaining lookups, so any exception from ProgressButtonBinding.bind leaves this
                // method here and skips the missing-view message below.
                View inlineView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (inlineView != null) {
                    ProgressButtonBinding inlineBinding = ProgressButtonBinding.bind(inlineView);
                    id = album.R.id.footer;
                    ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = album.R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = album.R.id.emptyState;
                            ConstraintLayout emptyStateLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (emptyStateLayout != null) {
                                id = album.R.id.listTitle;
                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = album.R.id.listProgress;
                                    CircularProgressIndicator progressIndicator =
                                            (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (progressIndicator != null) {
                                        id = album.R.id.secondaryButton;
                                        GPButton secondaryButton = (GPButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (secondaryButton != null) {
                                            id = album.R.id.frameContainer;
                                            FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (frameContainer != null) {
                                                id = album.R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    // All eleven lookups succeeded; the root cast is the
                                                    // last check and throws ClassCastException if the
                                                    // top element is not a CoordinatorLayout.
                                                    return new ListScreenBinding((CoordinatorLayout) rootView, appBar,
                                                            actionButton, inlineBinding, contentLayout, recyclerView,
                                                            emptyStateLayout, titleText, progressIndicator,
                                                            secondaryButton, frameContainer, toolbar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup in the chain returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
