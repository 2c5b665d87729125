/*
 * Binds the search screen layout: a CoordinatorLayout root with a GPEditText, an app bar, a
 * content ConstraintLayout, a divider view, an image view, a GPButton and a toolbar, all seven
 * required. inflate builds the view tree and passes it to bind. bind finds each child by ID and
 * either builds the binding or throws an exception naming the first missing ID. The field names
 * differ from the IDs and parameters that fill them, so follow the constructor to see which view
 * ends up in which field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import resources.LayoutIds;
import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final GPButton submit;
    @NonNull
    public final View divider;
    @NonNull
    public final GPEditText editText;
    @NonNull
    public final ImageView containerQr;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final CoordinatorLayout root;

    /**
     * The icon argument is stored in containerQr and the button argument in submit; for example,
     * the view that bind finds under ResourceIds.searchIcon ends up in containerQr.
     */
    public SearchLayoutBinding(@NonNull CoordinatorLayout root, @NonNull GPEditText editText, @NonNull AppBarLayout appBar, @NonNull ConstraintLayout contentLayout, @NonNull View divider, @NonNull ImageView icon, @NonNull GPButton button, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.editText = editText;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.containerQr = icon;
        this.submit = button;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment, when requested, happens through addView below rather than through inflate,
        // so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.searchLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchLayoutBinding bind(@NonNull View rootView) {
        // The search order is searchEditText, appBar, contentLayout, divider, searchIcon,
        // searchButton, toolbar; id is set before each lookup so that a failure reports the right
        // ID.
        int id = ResourceIds.searchEditText;
        GPEditText editText = (GPEditText) ViewBindings.findChildViewById(rootView, id);
        if (editText != null) {
            id = ResourceIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ResourceIds.contentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ResourceIds.divider;
                    // Kept as a plain View with no cast, so any view type under this ID is
                    // accepted.
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = ResourceIds.searchIcon;
                        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = ResourceIds.searchButton;
                            GPButton button = (GPButton) ViewBindings.findChildViewById(rootView, id);
                            if (button != null) {
                                id = ResourceIds.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // The root must be a CoordinatorLayout, or this cast throws
                                    // ClassCastException.
                                    return new SearchLayoutBinding((CoordinatorLayout) rootView, editText, appBar, contentLayout, divider, icon, button, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if searchIcon is missing, id is
        // ResourceIds.searchIcon, and searchButton and toolbar are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
