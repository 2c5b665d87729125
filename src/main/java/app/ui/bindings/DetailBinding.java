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
 * Typed references to the twenty-one views of one layout, the root plus twenty children. bind
 * builds an instance only when every child is found, so no field is ever null.
 */
public final class DetailBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextSwitchView switchViewOne;
    @NonNull
    public final GPLink linkView;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final ProgressBar progressBar;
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
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final View spacerOne;
    @NonNull
    public final View spacerTwo;

    public DetailBinding(@NonNull CoordinatorLayout coordinator, @NonNull ShapeableImageView avatarImage, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
            @NonNull AppBarLayout appBar, @NonNull TextSwitchView switchViewOne, @NonNull GPLink linkView,
            @NonNull TextView textFifth, @NonNull ProgressBar progressBar, @NonNull View dividerOne, @NonNull View dividerTwo,
            @NonNull TextSwitchView switchViewTwo, @NonNull TextSwitchView switchViewThree, @NonNull TextSwitchView switchViewFour,
            @NonNull TextView textSixth, @NonNull FrameLayout container, @NonNull MaterialToolbar toolbar,
            @NonNull View spacerOne, @NonNull View spacerTwo) {
        this.coordinator = coordinator;
        this.avatarImage = avatarImage;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.appBar = appBar;
        this.switchViewOne = switchViewOne;
        this.linkView = linkView;
        this.textFifth = textFifth;
        this.progressBar = progressBar;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.switchViewTwo = switchViewTwo;
        this.switchViewThree = switchViewThree;
        this.switchViewFour = switchViewFour;
        this.textSixth = textSixth;
        this.container = container;
        this.toolbar = toolbar;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
    }

    /**
     * Returns the coordinator given to the constructor, which is the view passed to bind.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return coordinator;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params, so root is always the layout's own root
        // view and never the parent. Attaching happens below, and a true flag with a null parent
        // fails at addView.
        View root = inflater.inflate(LayoutIds.layoutPhoto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // The twenty lookups run in this fixed order and stop at the first null. Only that first
        // missing id is reported, even if later ones are also absent. Reordering them changes
        // which id the error names.
        int id = ViewIds.viewTitle;
        // A view found under this id with a different type throws ClassCastException instead of
        // reaching the missing-view message.
        ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = ViewIds.viewSubtitle;
            TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFirst != null) {
                id = ViewIds.viewImage;
                TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textSecond != null) {
                    id = ViewIds.viewList;
                    TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textThird != null) {
                        id = ViewIds.viewEmpty;
                        TextView textFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textFourth != null) {
                            // viewHeader, viewCheck and viewSwitch are also looked up by
                            // SearchBinding; ListBinding uses viewHeader and viewSwitch too.
                            // Changing one of these ids affects every binding that uses it.
                            id = ViewIds.viewHeader;
                            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                            if (appBar != null) {
                                id = ViewIds.viewBadge;
                                TextSwitchView switchViewOne = (TextSwitchView) ViewBindings.findChildViewById(rootView, id);
                                if (switchViewOne != null) {
                                    id = ViewIds.viewDivider;
                                    GPLink linkView = (GPLink) ViewBindings.findChildViewById(rootView, id);
                                    if (linkView != null) {
                                        id = ViewIds.viewPager;
                                        TextView textFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textFifth != null) {
                                            id = ViewIds.viewProgress;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                            if (progressBar != null) {
                                                id = ViewIds.viewRoot;
                                                // These lookups are kept as plain View, so any view
                                                // type under these ids is accepted without a cast.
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
                                                                        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (container != null) {
                                                                            id = ViewIds.viewSwitch;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                                                            if (toolbar != null) {
                                                                                id = ViewIds.viewDialog;
                                                                                View spacerOne = ViewBindings.findChildViewById(rootView, id);
                                                                                if (spacerOne != null) {
                                                                                    id = ViewIds.viewSpinner;
                                                                                    View spacerTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (spacerTwo != null) {
                                                                                        // The root must be a CoordinatorLayout, or this cast
                                                                                        // throws ClassCastException after all lookups
                                                                                        // succeeded.
                                                                                        return new DetailBinding((CoordinatorLayout) rootView,
                                                                                                avatarImage, textFirst, textSecond, textThird,
                                                                                                textFourth, appBar, switchViewOne, linkView,
                                                                                                textFifth, progressBar, dividerOne, dividerTwo,
                                                                                                switchViewTwo, switchViewThree, switchViewFour,
                                                                                                textSixth, container, toolbar, spacerOne, spacerTwo);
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
        // Reached only after a null lookup. id holds the id that failed, and getResourceName
        // throws Resources.NotFoundException if that id has no name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
