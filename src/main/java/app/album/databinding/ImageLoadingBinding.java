package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds the imageLoading layout: photo, progress bar, and two overlay containers each paired with
 * an icon.
 */
public final class ImageLoadingBinding implements k3.a_2 {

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
        // With false, inflate returns the inflated root itself, which is what bind needs;
        // attaching is done separately below.
        View root = inflater.inflate(LayoutIds.imageLoading, parent, false);
        // Requires a non-null parent when true, otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageLoadingBinding bind(@NonNull View rootView) {
        // Order matters for reporting: id is reassigned before each lookup, so the first missing
        // view is the one named.
        int id = ViewIds.photo;
        ShapeableImageView photoView = (ShapeableImageView) k3.b_2.a(rootView, id);
        if (photoView != null) {
            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) k3.b_2.a(rootView, id);
            if (progressBar != null) {
                id = ViewIds.firstOverlay;
                RelativeLayout firstOverlay = (RelativeLayout) k3.b_2.a(rootView, id);
                if (firstOverlay != null) {
                    id = ViewIds.firstIcon;
                    ImageView firstIcon = (ImageView) k3.b_2.a(rootView, id);
                    if (firstIcon != null) {
                        id = ViewIds.secondOverlay;
                        RelativeLayout secondOverlay = (RelativeLayout) k3.b_2.a(rootView, id);
                        if (secondOverlay != null) {
                            id = ViewIds.secondIcon;
                            ImageView secondIcon = (ImageView) k3.b_2.a(rootView, id);
                            if (secondIcon != null) {
                                // The root is cast to ConstraintLayout unchecked; a different root
                                // type fails with ClassCastException.
                                return new ImageLoadingBinding((ConstraintLayout) rootView, photoView, progressBar,
                                        firstOverlay, firstIcon, secondOverlay, secondIcon);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if id has no resource entry,
        // replacing this message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
