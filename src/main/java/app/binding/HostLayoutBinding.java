/*
 * Binds the views of the host screen layout. It inflates the layout or takes an already inflated
 * root, looks up four required children by ID, and keeps them with the ConstraintLayout root in
 * final fields. Every inflate path ends in bind, which either returns a complete binding or throws
 * an exception naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import resources.LayoutIds;
import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HostLayoutBinding implements ViewBinding {
    @NonNull
    public final BottomNavigationView bottomNav;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ConstraintLayout root;

    public HostLayoutBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView bottomNav, @NonNull ImageButton backButton, @NonNull FragmentContainerView fragmentContainer, @NonNull FrameLayout frame) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.backButton = backButton;
        this.fragmentContainer = fragmentContainer;
        this.frame = frame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static HostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the returned root has no parent until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false here, even when attachToParent is true, and then attaches by hand
        // below; in that case parent must be non-null, because addView is called on it.
        View root = inflater.inflate(LayoutIds.hostLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup returns null it still holds that
        // view's ID for the error message.
        int id = ResourceIds.bottomNav;
        BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
        if (bottomNav != null) {
            id = ResourceIds.backButton;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = ResourceIds.fragmentContainer;
                FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                if (fragmentContainer != null) {
                    id = ResourceIds.frame;
                    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frame != null) {
                        // The root is cast to ConstraintLayout, so binding a root of any other
                        // type fails with ClassCastException.
                        return new HostLayoutBinding((ConstraintLayout) rootView, bottomNav, backButton, fragmentContainer, frame);
                    }
                }
            }
        }
        // Reached only if a lookup failed. For example, if bottomNav and backButton are found but
        // fragmentContainer is not, id holds ResourceIds.fragmentContainer, the message names it,
        // and frame is never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
