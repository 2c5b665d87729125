package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ids.LayoutIds;
import ids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorlera.android.core.ui.views.TextSwitchView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of one inflated layout. Every field is non-null, because
 * bind throws before construction if any required view is absent.
 */
public final class SearchBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final GPEditText searchInput;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;
    @NonNull
    public final TextSwitchView switchView;
    @NonNull
    public final GPButton submitButton;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView textLabelOne;
    @NonNull
    public final TextView textLabelTwo;
    @NonNull
    public final View divider;

    public SearchBinding(@NonNull CoordinatorLayout coordinator, @NonNull AppBarLayout appBar, @NonNull GPEditText searchInput,
            @NonNull TextView textPrimary, @NonNull TextView textSecondary, @NonNull TextSwitchView switchView,
            @NonNull GPButton submitButton, @NonNull FrameLayout container, @NonNull MaterialToolbar toolbar,
            @NonNull TextView textLabelOne, @NonNull TextView textLabelTwo, @NonNull View divider) {
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.searchInput = searchInput;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.switchView = switchView;
        this.submitButton = submitButton;
        this.container = container;
        this.toolbar = toolbar;
        this.textLabelOne = textLabelOne;
        this.textLabelTwo = textLabelTwo;
        this.divider = divider;
    }

    /**
     * Returns the coordinator given to the constructor, which is the same view that was passed to
     * bind.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return coordinator;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, the inflater uses parent only to build layout params and returns the
        // layout's own root. If attachToParent is true, parent must be non-null, because addView
        // is called on it.
        View root = inflater.inflate(LayoutIds.layoutAlbum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup. When a lookup returns null, id still holds the
        // failing id, and the message after the chain names that id.
        int id = ViewIds.viewHeader;
        // A view of another type under this id throws ClassCastException here. Only a null result
        // reaches the message below.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.viewFooter;
            GPEditText searchInput = (GPEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = ViewIds.viewPrimaryText;
                TextView textPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textPrimary != null) {
                    id = ViewIds.viewToolbar;
                    TextView textSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textSecondary != null) {
                        id = ViewIds.viewTabs;
                        TextSwitchView switchView = (TextSwitchView) ViewBindings.findChildViewById(rootView, id);
                        if (switchView != null) {
                            id = ViewIds.viewLabel;
                            GPButton submitButton = (GPButton) ViewBindings.findChildViewById(rootView, id);
                            if (submitButton != null) {
                                id = ViewIds.viewCheck;
                                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    id = ViewIds.viewSwitch;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        id = ViewIds.viewSheet;
                                        TextView textLabelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textLabelOne != null) {
                                            id = ViewIds.viewOverlay;
                                            TextView textLabelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textLabelTwo != null) {
                                                id = ViewIds.viewGallery;
                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                if (divider != null) {
                                                    // The root view must be a CoordinatorLayout; any
                                                    // other root type fails this cast with
                                                    // ClassCastException.
                                                    return new SearchBinding((CoordinatorLayout) rootView, appBar, searchInput,
                                                            textPrimary, textSecondary, switchView, submitButton, container,
                                                            toolbar, textLabelOne, textLabelTwo, divider);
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
        // This is reached only when a lookup returned null. getResourceName throws
        // Resources.NotFoundException if the id has no resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
