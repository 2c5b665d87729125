/*
 * Wraps the image_loading layout, giving direct access to a photo, a progress bar and two overlay
 * containers, each paired with an icon. Instances come from inflate, which inflates
 * album.R.layout.image_loading and delegates to bind, or from bind on an existing root. bind
 * requires all six children and a ConstraintLayout root, throwing at the first absent view.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.google.android.material.imageview.ShapeableImageView;

public final class ImageLoadingBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView photoView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout firstOverlay;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final RelativeLayout secondOverlay;
    @NonNull
    public final ImageView secondIcon;

    /**
     * Only stores references; bind checks that each view is present before this runs.
     */
    public ImageLoadingBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ShapeableImageView photoView,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout firstOverlay,
            @NonNull ImageView firstIcon,
            @NonNull RelativeLayout secondOverlay,
            @NonNull ImageView secondIcon
    ) {
        this.rootLayout = rootLayout;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.firstOverlay = firstOverlay;
        this.firstIcon = firstIcon;
        this.secondOverlay = secondOverlay;
        this.secondIcon = secondIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // parent is used for layout params only; because attachment is a manual addView
        // afterwards, attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(album.R.layout.image_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageLoadingBinding bind(@NonNull View rootView) {
        // Lookups go photo, progressBar, firstOverlay, firstIcon, secondOverlay, secondIcon, and
        // id trails the lookup in progress, so a layout lacking only secondIcon passes five checks
        // and then reports secondIcon.
        int id = album.R.id.photo;
        ShapeableImageView photoView = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (photoView != null) {
            id = album.R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = album.R.id.firstOverlay;
                RelativeLayout firstOverlay = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (firstOverlay != null) {
                    id = album.R.id.firstIcon;
                    ImageView firstIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (firstIcon != null) {
                        id = album.R.id.secondOverlay;
                        RelativeLayout secondOverlay = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (secondOverlay != null) {
                            id = album.R.id.secondIcon;
                            ImageView secondIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (secondIcon != null) {
                                // The root cast runs after every child is found, so a
                                // non-ConstraintLayout root with all children present throws
                                // ClassCastException here rather than the missing-view exception.
                                return new ImageLoadingBinding((ConstraintLayout) rootView, photoView, progressBar,
                                        firstOverlay, firstIcon, secondOverlay, secondIcon);
                            }
                        }
                    }
                }
            }
        }
        // The message joins the fixed prefix with the resource name of the view whose lookup
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
