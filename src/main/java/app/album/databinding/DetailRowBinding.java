package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binds the detailRow layout: two dividers, photo, progress indicator, info container, title and
 * icon.
 */
public final class DetailRowBinding implements k3.a_2 {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ShapeableImageView photoView;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;

    /**
     * Accepts views as given; only bind guarantees they were all found.
     */
    public DetailRowBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull ShapeableImageView photoView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull LinearLayout infoContainer,
            @NonNull TextView titleText,
            @NonNull ImageView iconView
    ) {
        this.rootLayout = rootLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.photoView = photoView;
        this.progressIndicator = progressIndicator;
        this.infoContainer = infoContainer;
        this.titleText = titleText;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // false makes inflate return the row root, not parent; bind casts that root to
        // ConstraintLayout.
        View root = inflater.inflate(LayoutIds.detailRow, parent, false);
        // Callers passing true must also pass a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // The dividers are checked first, so a row missing every view reports the top divider's
        // id.
        int id = ViewIds.topDivider;
        // Plain View result: no cast, so any view type with this id is accepted.
        View topDivider = k3.b_2.a(rootView, id);
        if (topDivider != null) {
            id = ViewIds.bottomDivider;
            View bottomDivider = k3.b_2.a(rootView, id);
            if (bottomDivider != null) {
                id = ViewIds.photo;
                ShapeableImageView photoView = (ShapeableImageView) k3.b_2.a(rootView, id);
                if (photoView != null) {
                    id = ViewIds.progress;
                    CircularProgressIndicator progressIndicator = (CircularProgressIndicator) k3.b_2.a(rootView, id);
                    if (progressIndicator != null) {
                        id = ViewIds.infoContainer;
                        LinearLayout infoContainer = (LinearLayout) k3.b_2.a(rootView, id);
                        if (infoContainer != null) {
                            id = ViewIds.rowTitle;
                            TextView titleText = (TextView) k3.b_2.a(rootView, id);
                            if (titleText != null) {
                                id = ViewIds.secondOverlay;
                                ImageView iconView = (ImageView) k3.b_2.a(rootView, id);
                                if (iconView != null) {
                                    // Unchecked cast; a row layout whose root isn't a
                                    // ConstraintLayout throws ClassCastException.
                                    return new DetailRowBinding((ConstraintLayout) rootView, topDivider,
                                            bottomDivider, photoView, progressIndicator, infoContainer, titleText,
                                            iconView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Message names the view from the last id set, that is, the first lookup that returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
