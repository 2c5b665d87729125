/*
 * Binds a ConstraintLayout screen holding an AppBarLayout, a FragmentContainerView and a
 * TabLayout, resolved by id in that order. bind stops at the first missing child with an exception
 * naming its id, and casts the root last. inflate builds LayoutIds.tabbedFragment with the
 * parent's layout params, adds it to the parent when z is true, and binds the new view.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

public final class TabbedFragmentBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Positional arguments in the order root, app bar, fragment container, tabs; bind's call must
     * keep that order.
     */
    public TabbedFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull TabLayout tabLayout) {
        this.root = constraintLayout;
        this.appBar = appBarLayout;
        this.fragmentContainer = fragmentContainerView;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static TabbedFragmentBinding bind(@NonNull View view) {
        // i tracks the id under lookup so the throw below names the right one.
        int i = ViewIds.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = ViewIds.fragmentContainer;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
            if (fragmentContainerView != null) {
                i = ViewIds.tabLayout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
                if (tabLayout != null) {
                    // The ConstraintLayout cast runs only after all three children are found.
                    return new TabbedFragmentBinding((ConstraintLayout) view, appBarLayout, fragmentContainerView, tabLayout);
                }
            }
        }
        // i names the failed lookup: ViewIds.tabLayout, for example, when the app bar and
        // container exist but the tabs do not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static TabbedFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false means the returned view is the new ConstraintLayout, not the parent.
        View inflate = layoutInflater.inflate(LayoutIds.tabbedFragment, viewGroup, false);
        // z true requires a non-null viewGroup, because addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // k3.a_2
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
