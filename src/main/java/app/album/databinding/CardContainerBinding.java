/*
 * Binds the cardContainer layout: inflate creates it from LayoutIds.cardContainer, and bind pulls
 * the single MaterialCardView out by ViewIds.card and casts the root to ConstraintLayout.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CardContainerBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialCardView card;

    public CardContainerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialCardView cardView
    ) {
        this.rootLayout = rootLayout;
        this.card = cardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater only derives layout params from parent; the view is added below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(LayoutIds.cardContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardContainerBinding bind(@NonNull View rootView) {
        int id = ViewIds.card;
        MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        // A missing card aborts binding with a NullPointerException naming the resource, so a
        // returned binding never has a null card.
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new CardContainerBinding((ConstraintLayout) rootView, cardView);
    }
}
