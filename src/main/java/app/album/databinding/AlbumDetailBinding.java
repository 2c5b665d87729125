/*
 * Holds typed references to the views of the detail_album layout so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which builds the layout and then
 * delegates to bind, or from bind on an already inflated root. bind resolves six child views in a
 * fixed order and throws at the first one that is absent, so a constructed binding never holds a
 * null view. The root is cast to ConstraintLayout, so the layout's top element must be one.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;


import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorlera.android.features.feature.album.presentation.views.DetailFooterView;
import com.lorlera.android.features.feature.album.presentation.views.DetailHeaderView;

public final class AlbumDetailBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final DetailFooterView footer;
    @NonNull
    public final DetailHeaderView header;
    @NonNull
    public final ImageView likeAnimation;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final FrameLayout toastContainer;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the root and the six child views exactly as given and runs no lookup or check of its
     * own; bind is the path that verifies each view exists before calling this.
     */
    public AlbumDetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull DetailFooterView footer,
            @NonNull DetailHeaderView header,
            @NonNull ImageView likeAnimation,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull FrameLayout toastContainer,
            @NonNull ViewPager2 viewPager
    ) {
        this.rootLayout = rootLayout;
        this.footer = footer;
        this.header = header;
        this.likeAnimation = likeAnimation;
        this.progressBar = progressBar;
        this.toastContainer = toastContainer;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes produce no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params from parent without
        // adding the view, and attachment happens below only on request; when attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(album.R.layout.detail_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumDetailBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when one returns null and control
        // falls out of the nesting, the exception below names exactly that view; for example, if
        // the footer is found but the header is not, the message names detail_header.
        int id = album.R.id.detail_footer;
        DetailFooterView footer = (DetailFooterView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (footer != null) {
            id = album.R.id.detail_header;
            DetailHeaderView header = (DetailHeaderView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                id = album.R.id.detail_like_animation;
                ImageView likeAnimation = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (likeAnimation != null) {
                    id = album.R.id.detail_progress;
                    CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = album.R.id.detail_toast_container;
                        FrameLayout toastContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (toastContainer != null) {
                            id = album.R.id.detail_pager;
                            ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (viewPager != null) {
                                return new AlbumDetailBinding((ConstraintLayout) rootView, footer, header,
                                        likeAnimation, progressBar, toastContainer, viewPager);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; the message is the fixed prefix followed
        // by the full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
