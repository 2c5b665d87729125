package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.lorlera.android.features.feature.album.presentation.views.ShareOptionsView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

/**
 * Binds the shareSheet layout: eleven children under a CoordinatorLayout root, including two plain
 * View dividers.
 */
public final class ShareSheetBinding implements k3.a_2 {

    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialCardView shareCard;
    /**
     * Typed as plain View, so bind applies no cast to it.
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
        // bind passes only non-null views; direct constructor callers get no null check here.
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
        // Single-argument form: no parent, so no layout params from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // false makes inflate return the shareSheet root rather than parent, which bind requires.
        View root = inflater.inflate(LayoutIds.shareSheet, parent, false);
        // parent must be non-null on this branch; addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareSheetBinding bind(@NonNull View rootView) {
        // Eleven lookups run in field order; id tracks the current one, so a null result is
        // reported by its resource name.
        int id = ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) k3.b_2.a(rootView, id);
        if (appBar != null) {
            id = ViewIds.shareTitle;
            TextView titleText = (TextView) k3.b_2.a(rootView, id);
            if (titleText != null) {
                id = ViewIds.shareCard;
                MaterialCardView shareCard = (MaterialCardView) k3.b_2.a(rootView, id);
                if (shareCard != null) {
                    id = ViewIds.firstDivider;
                    // No cast here: any view type under this id is accepted.
                    View firstDivider = k3.b_2.a(rootView, id);
                    if (firstDivider != null) {
                        id = ViewIds.secondDivider;
                        View secondDivider = k3.b_2.a(rootView, id);
                        if (secondDivider != null) {
                            id = ViewIds.shareSubtitle;
                            TextView subtitleText = (TextView) k3.b_2.a(rootView, id);
                            if (subtitleText != null) {
                                id = ViewIds.doneButton;
                                GPButton doneButton = (GPButton) k3.b_2.a(rootView, id);
                                if (doneButton != null) {
                                    id = ViewIds.closeIcon;
                                    ImageView closeIcon = (ImageView) k3.b_2.a(rootView, id);
                                    if (closeIcon != null) {
                                        id = ViewIds.shareOptions;
                                        ShareOptionsView shareOptions = (ShareOptionsView) k3.b_2.a(rootView, id);
                                        if (shareOptions != null) {
                                            id = ViewIds.frameContainer;
                                            FrameLayout frameContainer = (FrameLayout) k3.b_2.a(rootView, id);
                                            if (frameContainer != null) {
                                                id = ViewIds.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) k3.b_2.a(rootView, id);
                                                if (toolbar != null) {
                                                    // Root cast to CoordinatorLayout is unchecked; a
                                                    // layout with another root type throws
                                                    // ClassCastException.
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
        // Only the first missing view is named; later ones in the chain are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
