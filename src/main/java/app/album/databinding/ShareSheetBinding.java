/*
 * Binds the share_sheet layout, exposing an app bar, a toolbar, title and subtitle texts, a card,
 * two dividers, a done button, a close icon, a ShareOptionsView and a frame container under a
 * CoordinatorLayout root. Callers obtain it from inflate, which creates the layout and hands its
 * root to bind, or from bind directly. bind checks eleven IDs in one nested chain, so a returned
 * binding has every field set, and the first absent ID aborts construction with a
 * NullPointerException naming it.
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


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.lorlera.android.features.feature.album.presentation.views.ShareOptionsView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class ShareSheetBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Cast from the inflated root, which therefore must be a CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialCardView shareCard;
    /**
     * Kept as plain View references, so no cast applies to the two dividers and a view of any type
     * with their IDs is accepted.
     */
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final GPButton doneButton;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ShareOptionsView shareOptions;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Takes the views in the order bind finds them and stores them unchanged; no lookup or
     * validation happens here.
     */
    public ShareSheetBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull TextView titleText,
            @NonNull MaterialCardView shareCard,
            @NonNull View firstDivider,
            @NonNull View secondDivider,
            @NonNull TextView subtitleText,
            @NonNull GPButton doneButton,
            @NonNull ImageView closeIcon,
            @NonNull ShareOptionsView shareOptions,
            @NonNull FrameLayout frameContainer,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.titleText = titleText;
        this.shareCard = shareCard;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.subtitleText = subtitleText;
        this.doneButton = doneButton;
        this.closeIcon = closeIcon;
        this.shareOptions = shareOptions;
        this.frameContainer = frameContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates standalone with no parent, so the root's layout_ attributes yield no layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // false stops the inflater from attaching, so parent serves only for layout params; it
        // must be non-null when attachToParent is true since addView is called on it.
        View root = inflater.inflate(album.R.layout.share_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareSheetBinding bind(@NonNull View rootView) {
        // Each level reassigns id before its lookup and descends only on success, so at the throw
        // id is the first missing view; a sheet with everything up to the done button but no
        // closeIcon reports closeIcon.
        int id = album.R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = album.R.id.shareTitle;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = album.R.id.shareCard;
                MaterialCardView shareCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (shareCard != null) {
                    id = album.R.id.firstDivider;
                    View firstDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (firstDivider != null) {
                        id = album.R.id.secondDivider;
                        View secondDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (secondDivider != null) {
                            id = album.R.id.shareSubtitle;
                            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = album.R.id.doneButton;
                                GPButton doneButton = (GPButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (doneButton != null) {
                                    id = album.R.id.closeIcon;
                                    ImageView closeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (closeIcon != null) {
                                        id = album.R.id.shareOptions;
                                        // Cast directly to ShareOptionsView, so a view with this
                                        // ID but another type throws ClassCastException rather
                                        // than the missing-view exception.
                                        ShareOptionsView shareOptions = (ShareOptionsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (shareOptions != null) {
                                            id = album.R.id.frameContainer;
                                            FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (frameContainer != null) {
                                                id = album.R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    // All eleven children were found; the root cast
                                                    // comes last and throws ClassCastException if the
                                                    // top element is not a CoordinatorLayout.
                                                    return new ShareSheetBinding((CoordinatorLayout) rootView, appBar,
                                                            titleText, shareCard, firstDivider, secondDivider,
                                                            subtitleText, doneButton, closeIcon, shareOptions,
                                                            frameContainer, toolbar);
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
        // Builds the message from the fixed prefix and the full resource name of the failing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
