/*
 * Wraps a CoordinatorLayout-rooted layout, LayoutIds.layoutAlbum, that holds an edit field,
 * several text views, a switch view, a button, a toast container and a toolbar. inflate inflates
 * the layout, optionally attaches its root, and hands it to bind. bind finds eleven children by
 * id, in the order the constructor takes them. It either returns a binding with every field set or
 * throws a NullPointerException naming the first id it could not find; the fields are final and
 * never change afterwards.
 */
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
 * Uses ViewIds.viewHeader, viewCheck and viewSwitch as DetailBinding does, and viewHeader and
 * viewSwitch as ListBinding does. Because each bind casts these views, the ids must carry the same
 * view types in every layout.
 */
public final class SearchBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final GPEditText changeUrl;
    @NonNull
    public final TextView urlContainer;
    @NonNull
    public final TextView copy;
    @NonNull
    public final TextSwitchView switchView;
    @NonNull
    public final GPButton save;
    @NonNull
    public final FrameLayout toastContainer;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView textLabelOne;
    @NonNull
    public final TextView textLabelTwo;
    @NonNull
    public final View divider;

    /**
     * Stores the references only; unlike bind, it checks none of them for null.
     */
    public SearchBinding(@NonNull CoordinatorLayout coordinator, @NonNull AppBarLayout appBarLayout, @NonNull GPEditText changeUrl,
            @NonNull TextView urlContainer, @NonNull TextView copy, @NonNull TextSwitchView switchView,
            @NonNull GPButton save, @NonNull FrameLayout toastContainer, @NonNull MaterialToolbar toolbar,
            @NonNull TextView textLabelOne, @NonNull TextView textLabelTwo, @NonNull View divider) {
        this.coordinator = coordinator;
        this.appBarLayout = appBarLayout;
        this.changeUrl = changeUrl;
        this.urlContainer = urlContainer;
        this.copy = copy;
        this.switchView = switchView;
        this.save = save;
        this.toastContainer = toastContainer;
        this.toolbar = toolbar;
        this.textLabelOne = textLabelOne;
        this.textLabelTwo = textLabelTwo;
        this.divider = divider;
    }

    /**
     * Returns the root passed to bind, which bind has already cast to CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return coordinator;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a toastContainer and is attached nowhere.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, since attaching calls parent.addView.
     */
    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and attaching by hand below keeps root the inflated view;
        // inflate with attach true would return parent instead.
        View root = inflater.inflate(LayoutIds.layoutAlbum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Lookup order matches the constructor's parameter order. id keeps the id being searched,
        // so the throw below reports the first lookup that failed.
        int id = ViewIds.viewHeader;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = ViewIds.viewFooter;
            // A view under this id that is not a GPEditText throws ClassCastException here, not
            // the missing-view error.
            GPEditText changeUrl = (GPEditText) ViewBindings.findChildViewById(rootView, id);
            if (changeUrl != null) {
                id = ViewIds.viewPrimaryText;
                TextView urlContainer = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (urlContainer != null) {
                    id = ViewIds.viewToolbar;
                    TextView copy = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (copy != null) {
                        id = ViewIds.viewTabs;
                        TextSwitchView switchView = (TextSwitchView) ViewBindings.findChildViewById(rootView, id);
                        if (switchView != null) {
                            id = ViewIds.viewLabel;
                            GPButton save = (GPButton) ViewBindings.findChildViewById(rootView, id);
                            if (save != null) {
                                id = ViewIds.viewCheck;
                                FrameLayout toastContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (toastContainer != null) {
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
                                                // divider stays a plain View, so a view of any type
                                                // with this id is accepted.
                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                if (divider != null) {
                                                    // Reached only after all eleven lookups succeed;
                                                    // rootView must itself be a CoordinatorLayout.
                                                    return new SearchBinding((CoordinatorLayout) rootView, appBarLayout, changeUrl,
                                                            urlContainer, copy, switchView, save, toastContainer,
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
        // Example: if every view up to save is found but ViewIds.viewCheck is missing, id is
        // viewCheck here and the message ends with its package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
