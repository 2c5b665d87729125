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

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

/**
 * Binds the listScreen layout: a CoordinatorLayout root, ten views, and a nested
 * ProgressButtonBinding for the included progress button.
 */
public final class ListScreenBinding implements k3.a_2 {

    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final GPButton actionButton;
    /**
     * A child binding, not a view; it is built from the progressButton view during bind.
     */
    @NonNull
    public final ProgressButtonBinding inlineBinding;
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
        // Null parent and no attaching: the root gets no parent-derived layout params and must be
        // added by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // With false, inflate returns the layout root; with true it would return parent, and
        // bind's CoordinatorLayout cast would apply to the wrong view.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        // attachToParent true needs a non-null parent, else addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup, so the thrown message names exactly the view
        // whose lookup returned null.
        int id = ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) k3.b_2.a(rootView, id);
        if (appBar != null) {
            id = ViewIds.actionButton;
            GPButton actionButton = (GPButton) k3.b_2.a(rootView, id);
            if (actionButton != null) {
                id = ViewIds.progressButton;
                // Kept as a plain View: only its presence is checked here; its children are
                // resolved by ProgressButtonBinding.bind.
                View inlineView = k3.b_2.a(rootView, id);
                if (inlineView != null) {
                    // Any exception thrown by the nested bind stops this chain before
                    // contentLayout is looked up.
                    ProgressButtonBinding inlineBinding = ProgressButtonBinding.bind(inlineView);
                    id = ViewIds.footer;
                    ConstraintLayout contentLayout = (ConstraintLayout) k3.b_2.a(rootView, id);
                    if (contentLayout != null) {
                        id = ViewIds.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) k3.b_2.a(rootView, id);
                        if (recyclerView != null) {
                            id = ViewIds.emptyState;
                            ConstraintLayout emptyStateLayout = (ConstraintLayout) k3.b_2.a(rootView, id);
                            if (emptyStateLayout != null) {
                                id = ViewIds.listTitle;
                                TextView titleText = (TextView) k3.b_2.a(rootView, id);
                                if (titleText != null) {
                                    id = ViewIds.listProgress;
                                    CircularProgressIndicator progressIndicator =
                                            (CircularProgressIndicator) k3.b_2.a(rootView, id);
                                    if (progressIndicator != null) {
                                        id = ViewIds.secondaryButton;
                                        GPButton secondaryButton = (GPButton) k3.b_2.a(rootView, id);
                                        if (secondaryButton != null) {
                                            id = ViewIds.frameContainer;
                                            FrameLayout frameContainer = (FrameLayout) k3.b_2.a(rootView, id);
                                            if (frameContainer != null) {
                                                id = ViewIds.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) k3.b_2.a(rootView, id);
                                                if (toolbar != null) {
                                                    // Casting assumes the layout root is a
                                                    // CoordinatorLayout; another root type throws
                                                    // ClassCastException rather than the missing-view
                                                    // error.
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
        // Only reached after some lookup returned null; views later in the chain are never checked
        // or reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
