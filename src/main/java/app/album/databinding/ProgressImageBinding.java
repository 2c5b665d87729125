/*
 * Binds the progressImage layout: an image, a circular progress indicator and an icon, each looked
 * up by a ViewIds constant under a ConstraintLayout root. inflate builds the layout and passes the
 * root to bind, which checks the three IDs in order and throws at the first one missing.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressImageBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView image;
    @NonNull
    public final CircularProgressIndicator progress;
    /**
     * Filled from the view with ID ViewIds.secondOverlay.
     */
    @NonNull
    public final ImageView videoIcon;

    public ProgressImageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ShapeableImageView photoView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull ImageView iconView
    ) {
        this.rootLayout = rootLayout;
        this.image = photoView;
        this.progress = progressIndicator;
        this.videoIcon = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProgressImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater gets parent only for layout params; addView below attaches on request and
        // needs parent non-null.
        View root = inflater.inflate(LayoutIds.progressImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressImageBinding bind(@NonNull View rootView) {
        // id follows the current lookup so the exception names the absent view; if the progress
        // indicator is missing, photo has already passed and ViewIds.progress is reported.
        int id = ViewIds.photo;
        ShapeableImageView photoView = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (photoView != null) {
            id = ViewIds.progress;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator != null) {
                id = ViewIds.secondOverlay;
                ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    return new ProgressImageBinding((ConstraintLayout) rootView, photoView, progressIndicator, iconView);
                }
            }
        }
        // Reached only through a null lookup; a view of the wrong type instead fails its cast with
        // ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
