/*
 * Wraps one inflated screen layout, whose root is a CoordinatorLayout, in an object that keeps
 * typed references to the root and twenty of its child views. The inflate overloads inflate
 * LayoutIds.layoutPhoto, attach the root to a parent if asked, and hand it to bind. bind looks up
 * every child by id in a fixed order and either passes all references to the constructor or throws
 * a NullPointerException naming the first id it could not find. The fields are final and set once,
 * so a binding never points at a different view later; callers reach the whole tree through
 * getRoot.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ids.LayoutIds;
import ids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorlera.android.core.ui.views.TextSwitchView;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets generic code get this tree's root through getRoot without knowing
 * which screen it belongs to.
 */
public final class DetailBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ShapeableImageView albumCover;
    @NonNull
    public final TextView albumName;
    @NonNull
    public final TextView editCover;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextSwitchView switchViewOne;
    @NonNull
    public final GPLink albumWebsite;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final TextSwitchView switchViewTwo;
    @NonNull
    public final TextSwitchView switchViewThree;
    @NonNull
    public final TextSwitchView switchViewFour;
    @NonNull
    public final TextView textSixth;
    /**
     * bind fills this from ViewIds.viewCheck. Field names and id constant names do not match here,
     * so trace a field to its id by its position in bind's lookup order.
     */
    @NonNull
    public final FrameLayout toastContainer;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final View spacerOne;
    @NonNull
    public final View spacerTwo;

    /**
     * Only stores the references and checks none of them for null. A caller building a binding
     * directly must pass matching views itself, whereas going through bind ensures every argument
     * was found.
     */
    public DetailBinding(@NonNull CoordinatorLayout coordinator, @NonNull ShapeableImageView albumCover, @NonNull TextView albumName,
            @NonNull TextView editCover, @NonNull TextView textThird, @NonNull TextView textFourth,
            @NonNull AppBarLayout appBarLayout, @NonNull TextSwitchView switchViewOne, @NonNull GPLink albumWebsite,
            @NonNull TextView textFifth, @NonNull ProgressBar progress, @NonNull View dividerOne, @NonNull View dividerTwo,
            @NonNull TextSwitchView switchViewTwo, @NonNull TextSwitchView switchViewThree, @NonNull TextSwitchView switchViewFour,
            @NonNull TextView textSixth, @NonNull FrameLayout toastContainer, @NonNull MaterialToolbar toolbar,
            @NonNull View spacerOne, @NonNull View spacerTwo) {
        // Parameters and fields follow the same order in which bind looks the views up.
        this.coordinator = coordinator;
        this.albumCover = albumCover;
        this.albumName = albumName;
        this.editCover = editCover;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.appBarLayout = appBarLayout;
        this.switchViewOne = switchViewOne;
        this.albumWebsite = albumWebsite;
        this.textFifth = textFifth;
        this.progress = progress;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.switchViewTwo = switchViewTwo;
        this.switchViewThree = switchViewThree;
        this.switchViewFour = switchViewFour;
        this.textSixth = textSixth;
        this.toastContainer = toastContainer;
        this.toolbar = toolbar;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
    }

    /**
     * Returns the very view that bind received as rootView, already narrowed to CoordinatorLayout
     * by the cast in bind.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return coordinator;
    }

    /**
     * Suits callers that place the returned root themselves, through getRoot.
     */
    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no toastContainer layout params and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step. parent may be null only when attachToParent is false,
     * because attaching calls parent.addView.
     */
    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets the inflater build the root's layout params
        // from parent, while the attach decision is left to the next step.
        View root = inflater.inflate(LayoutIds.layoutPhoto, parent, false);
        // Attaching by hand keeps the returned view the inflated root in both cases; with attach
        // true, inflater.inflate would return parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding refers to the same root object whether or not it was attached.
        return bind(root);
    }

    /**
     * Works on any view tree, including one inflated elsewhere. Each lookup uses
     * ViewBindings.findChildViewById, which searches below rootView's children, so rootView itself
     * never matches an id.
     */
    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up. When a lookup returns null, control falls
        // through every enclosing if to the throw with that id still set.
        int id = ViewIds.viewTitle;
        // This cast is unchecked against the layout: a view with this id but another type fails
        // with ClassCastException, not with the missing-view error.
        ShapeableImageView albumCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        // Each check guards the next lookup, so the search stops at the first missing view and
        // later ids are never tried.
        if (albumCover != null) {
            id = ViewIds.viewSubtitle;
            TextView albumName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (albumName != null) {
                id = ViewIds.viewImage;
                TextView editCover = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (editCover != null) {
                    id = ViewIds.viewList;
                    TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textThird != null) {
                        id = ViewIds.viewEmpty;
                        TextView textFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textFourth != null) {
                            id = ViewIds.viewHeader;
                            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                            if (appBarLayout != null) {
                                id = ViewIds.viewBadge;
                                TextSwitchView switchViewOne = (TextSwitchView) ViewBindings.findChildViewById(rootView, id);
                                if (switchViewOne != null) {
                                    id = ViewIds.viewDivider;
                                    GPLink albumWebsite = (GPLink) ViewBindings.findChildViewById(rootView, id);
                                    if (albumWebsite != null) {
                                        id = ViewIds.viewPager;
                                        TextView textFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textFifth != null) {
                                            id = ViewIds.viewProgress;
                                            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                            if (progress != null) {
                                                id = ViewIds.viewRoot;
                                                // dividerOne, dividerTwo, spacerOne and spacerTwo
                                                // are kept as plain View, so a view of any type
                                                // under these ids passes.
                                                View dividerOne = ViewBindings.findChildViewById(rootView, id);
                                                if (dividerOne != null) {
                                                    id = ViewIds.viewMenu;
                                                    View dividerTwo = ViewBindings.findChildViewById(rootView, id);
                                                    if (dividerTwo != null) {
                                                        id = ViewIds.viewInput;
                                                        TextSwitchView switchViewTwo = (TextSwitchView) ViewBindings.findChildViewById(rootView, id);
                                                        if (switchViewTwo != null) {
                                                            id = ViewIds.viewError;
                                                            TextSwitchView switchViewThree = (TextSwitchView) ViewBindings.findChildViewById(rootView, id);
                                                            if (switchViewThree != null) {
                                                                id = ViewIds.viewDate;
                                                                TextSwitchView switchViewFour = (TextSwitchView) ViewBindings.findChildViewById(rootView, id);
                                                                if (switchViewFour != null) {
                                                                    id = ViewIds.viewPrice;
                                                                    TextView textSixth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (textSixth != null) {
                                                                        id = ViewIds.viewCheck;
                                                                        FrameLayout toastContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (toastContainer != null) {
                                                                            id = ViewIds.viewSwitch;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                                                            if (toolbar != null) {
                                                                                id = ViewIds.viewDialog;
                                                                                View spacerOne = ViewBindings.findChildViewById(rootView, id);
                                                                                if (spacerOne != null) {
                                                                                    id = ViewIds.viewSpinner;
                                                                                    View spacerTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (spacerTwo != null) {
                                                                                        // Reached only when all twenty lookups found a view.
                                                                                        // rootView must itself be a CoordinatorLayout, or
                                                                                        // this cast throws ClassCastException.
                                                                                        return new DetailBinding((CoordinatorLayout) rootView,
                                                                                                albumCover, albumName, editCover, textThird,
                                                                                                textFourth, appBarLayout, switchViewOne, albumWebsite,
                                                                                                textFifth, progress, dividerOne, dividerTwo,
                                                                                                switchViewTwo, switchViewThree, switchViewFour,
                                                                                                textSixth, toastContainer, toolbar, spacerOne, spacerTwo);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if albumCover and albumName are found but no child has ViewIds.viewImage, id is
        // still ViewIds.viewImage here, and getResourceName gives its full package:type/entry name
        // for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull result true for every caller.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
