/*
 * Collects fourteen typed references for a collapsing-toolbar screen whose root is a
 * SwipeRefreshLayout. bind runs twelve id lookups in a fixed order, wraps the empty-state child in
 * a TextViewBinding and casts the root, then builds the binding only once every lookup has
 * succeeded. The first null ends the walk with an exception naming the missing id. inflate creates
 * the layout with the parent's layout params, attaches it only on request, then runs bind on the
 * new view.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

public final class CollapsingScreenBinding implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * A nested binding rather than a bare view: its root and text both point at the single view
     * found under ViewIds.emptyState.
     */
    @NonNull
    public final TextViewBinding emptyState;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final SwipeRefreshLayout root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView image;

    /**
     * Always the same instance as root, because bind passes the cast root view for both
     * constructor arguments.
     */
    @NonNull
    public final SwipeRefreshLayout innerRefresh;

    @NonNull
    public final FloatingActionButton secondFab;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional and several share a type (two TextViews, two FloatingActionButtons,
     * two SwipeRefreshLayouts), so swapping a pair still compiles but crosses the fields; bind's
     * call must keep this order.
     */
    public CollapsingScreenBinding(@NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialButton materialButton, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout frameLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton floatingActionButton, @NonNull TextViewBinding textViewBinding, @NonNull FloatingActionButton floatingActionButton2, @NonNull SwipeRefreshLayout swipeRefreshLayout2, @NonNull MaterialToolbar materialToolbar) {
        this.root = swipeRefreshLayout;
        this.button = materialButton;
        this.image = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.appBar = appBarLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.frame = frameLayout;
        this.coordinator = coordinatorLayout;
        this.fab = floatingActionButton;
        this.emptyState = textViewBinding;
        this.secondFab = floatingActionButton2;
        this.innerRefresh = swipeRefreshLayout2;
        this.toolbar = materialToolbar;
    }

    @NonNull
    public static CollapsingScreenBinding bind(@NonNull View view) {
        // i tracks the id being looked up so the throw at the end can name whichever one came back
        // null, for example ViewIds.fab if the first eight lookups succeed and the fab is absent.
        int i = ViewIds.headerButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = ViewIds.headerImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds.headerTitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ViewIds.headerSubtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = ViewIds.appBar;
                        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
                        if (appBarLayout != null) {
                            i = ViewIds.collapsingToolbar;
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
                            if (collapsingToolbarLayout != null) {
                                i = ViewIds.contentFrame;
                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                if (frameLayout != null) {
                                    i = ViewIds.coordinator;
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
                                    if (coordinatorLayout != null) {
                                        i = ViewIds.fab;
                                        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                                        if (floatingActionButton != null) {
                                            i = ViewIds.emptyState;
                                            // Looked up as a plain View because it goes to
                                            // TextViewBinding.bind, which casts it to TextView; a
                                            // view of another type fails there with
                                            // ClassCastException instead of the missing-view
                                            // message.
                                            View emptyStateView = ViewBindings.findChildViewById(view, i);
                                            if (emptyStateView != null) {
                                                TextViewBinding bind = TextViewBinding.bind(emptyStateView);
                                                i = ViewIds.secondFab;
                                                FloatingActionButton floatingActionButton2 = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                                                if (floatingActionButton2 != null) {
                                                    // The root cast runs only after the first eleven
                                                    // lookups succeed, so a root of the wrong type shows
                                                    // up as a ClassCastException only when all of those
                                                    // children exist.
                                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;
                                                    i = ViewIds.toolbar;
                                                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                                                    if (materialToolbar != null) {
                                                        // swipeRefreshLayout is passed twice, filling both
                                                        // root and innerRefresh.
                                                        return new CollapsingScreenBinding(swipeRefreshLayout, materialButton, imageView, textView, textView2, appBarLayout, collapsingToolbarLayout, frameLayout, coordinatorLayout, floatingActionButton, bind, floatingActionButton2, swipeRefreshLayout, materialToolbar);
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
        }
        // i still holds the id of the lookup that failed; getResourceName turns that integer into
        // its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static CollapsingScreenBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view, so inflate returns the new root itself.
        View inflate = layoutInflater.inflate(LayoutIds.collapsingScreen, viewGroup, false);
        // z may be true only with a non-null viewGroup, since addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return this.root;
    }
}
