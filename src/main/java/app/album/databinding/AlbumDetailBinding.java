package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorlera.android.features.feature.album.presentation.views.DetailFooterView;
import com.lorlera.android.features.feature.album.presentation.views.DetailHeaderView;

/**
 * Binds the albumDetail layout: six child views plus the ConstraintLayout root, which bind casts
 * directly.
 */
public final class AlbumDetailBinding implements k3.a_2 {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final DetailFooterView footerView;
    @NonNull
    public final DetailHeaderView headerView;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ViewPager2 pager;

    /**
     * Takes already-resolved views; no lookup or null check happens here, only in bind.
     */
    public AlbumDetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull DetailFooterView footerView,
            @NonNull DetailHeaderView headerView,
            @NonNull ImageView coverImage,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull FrameLayout frameContainer,
            @NonNull ViewPager2 pager
    ) {
        this.rootLayout = rootLayout;
        this.footerView = footerView;
        this.headerView = headerView;
        this.coverImage = coverImage;
        this.progressIndicator = progressIndicator;
        this.frameContainer = frameContainer;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // false keeps the inflated root as the return value; with true the inflater would return
        // parent instead.
        View root = inflater.inflate(LayoutIds.albumDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumDetailBinding bind(@NonNull View rootView) {
        // Lookups run in field order; the first null stops the chain and leaves id pointing at it.
        int id = ViewIds.footer;
        DetailFooterView footerView = (DetailFooterView) k3.b_2.a(rootView, id);
        if (footerView != null) {
            id = ViewIds.header;
            DetailHeaderView headerView = (DetailHeaderView) k3.b_2.a(rootView, id);
            if (headerView != null) {
                id = ViewIds.coverImage;
                ImageView coverImage = (ImageView) k3.b_2.a(rootView, id);
                if (coverImage != null) {
                    id = ViewIds.detailProgress;
                    CircularProgressIndicator progressIndicator = (CircularProgressIndicator) k3.b_2.a(rootView, id);
                    if (progressIndicator != null) {
                        id = ViewIds.frameContainer;
                        FrameLayout frameContainer = (FrameLayout) k3.b_2.a(rootView, id);
                        if (frameContainer != null) {
                            id = ViewIds.pager;
                            ViewPager2 pager = (ViewPager2) k3.b_2.a(rootView, id);
                            if (pager != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root type throws ClassCastException.
                                return new AlbumDetailBinding((ConstraintLayout) rootView, footerView, headerView,
                                        coverImage, progressIndicator, frameContainer, pager);
                            }
                        }
                    }
                }
            }
        }
        // A missing view surfaces as NullPointerException carrying that view's resource name;
        // callers catching bind failures must expect it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
