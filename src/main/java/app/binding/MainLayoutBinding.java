/*
 * Binds the main screen layout: a CoordinatorLayout root with an app bar, a GPButton, an edit
 * text, a recycler view, an icon, a progress bar, a frame and a toolbar, all eight required.
 * inflate creates the view tree and hands it to bind. bind finds each child by ID in turn and
 * either returns a binding that holds them in final fields or throws an exception naming the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import resources.LayoutIds;
import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainLayoutBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final GPButton button;
    @NonNull
    public final EditText editText;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final CoordinatorLayout root;

    /**
     * Stores exactly what it is given; bind is the path that checks each view exists before
     * calling this constructor.
     */
    public MainLayoutBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar, @NonNull GPButton button, @NonNull EditText editText, @NonNull RecyclerView recyclerView, @NonNull ImageView icon, @NonNull ProgressBar progress, @NonNull FrameLayout frame, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.icon = icon;
        this.progress = progress;
        this.frame = frame;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attach set to false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate; the root is attached afterwards with addView,
        // which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.mainLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        // The lookup order is appBar, button, editText, mainRecyclerView, icon, progress, frame,
        // toolbar; id is reassigned before each lookup so that it names the view that failed.
        int id = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIds.button;
            GPButton button = (GPButton) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ResourceIds.editText;
                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (editText != null) {
                    // Uses ResourceIds.mainRecyclerView, not the ResourceIds.recyclerView ID that
                    // ListLayoutBinding looks up.
                    id = ResourceIds.mainRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = ResourceIds.icon;
                        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = ResourceIds.progress;
                            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = ResourceIds.frame;
                                FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (frame != null) {
                                    id = ResourceIds.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // The root is cast to CoordinatorLayout, so a root of any
                                        // other type fails with ClassCastException.
                                        return new MainLayoutBinding((CoordinatorLayout) rootView, appBar, button, editText, recyclerView, icon, progress, frame, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if editText is absent, id holds
        // ResourceIds.editText, the message names it, and the five later views are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
