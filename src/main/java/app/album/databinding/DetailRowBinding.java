/*
 * Exposes the seven child views of the detailRow layout as fields, resolved once by bind from IDs
 * in ViewIds. inflate builds the layout from LayoutIds.detailRow and hands the root to bind, which
 * walks the IDs in a fixed order and stops at the first one it cannot find. Each constructor
 * argument lands in the field at the same position even where names differ: topDivider goes to
 * fullDarkView, bottomDivider to circularDarkView, infoContainer to retry, titleText to
 * textProgress and iconView to videoIcon.
 */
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

public final class DetailRowBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View fullDarkView;
    @NonNull
    public final View circularDarkView;
    @NonNull
    public final ShapeableImageView image;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final LinearLayout retry;
    @NonNull
    public final TextView textProgress;
    @NonNull
    public final ImageView videoIcon;

    /**
     * Performs no checks; the fields are non-null only because bind, or a caller passing real
     * views, supplies them.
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
        this.fullDarkView = topDivider;
        this.circularDarkView = bottomDivider;
        this.image = photoView;
        this.progressIndicator = progressIndicator;
        this.retry = infoContainer;
        this.textProgress = titleText;
        this.videoIcon = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only supplies layout params; it must
        // be non-null when attachToParent is true because addView is called on it.
        View root = inflater.inflate(LayoutIds.detailRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // The nested checks run in declaration order and id is overwritten before each lookup, so
        // on failure it names the first missing view; if photo is absent, for instance, both
        // dividers have already been found and the message names ViewIds.photo.
        int id = ViewIds.topDivider;
        View topDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (topDivider != null) {
            id = ViewIds.bottomDivider;
            View bottomDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = ViewIds.photo;
                ShapeableImageView photoView = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (photoView != null) {
                    id = ViewIds.progress;
                    CircularProgressIndicator progressIndicator = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (progressIndicator != null) {
                        id = ViewIds.infoContainer;
                        LinearLayout infoContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (infoContainer != null) {
                            id = ViewIds.rowTitle;
                            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ViewIds.secondOverlay;
                                // The ImageView stored as videoIcon is looked up under
                                // ViewIds.secondOverlay.
                                ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (iconView != null) {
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
        // Reached only after a null lookup; the casts above instead throw ClassCastException when
        // a view with the right ID has a different type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
