/*
 * Binds a ConstraintLayout-rooted scene holding three ImageViews and six plain View guides, two
 * per image, stored in final fields once bind has found all of them. The inflate overloads create
 * the tree and hand its root to bind. bind checks every id in field order and fails on the first
 * that is absent, so a partly bound instance is never returned. The guides are typed View only, so
 * reading them gives no type-specific API without a cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import onboarding.R;

/**
 * ViewBinding for the download-albums carousel scene (layout animation_download_albums).
 */
public final class AnimationDownloadAlbumsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imagePic2;

    @NonNull
    public final ImageView imagePic3;

    @NonNull
    public final ImageView imageIcoDownload;

    /**
     * Guides come in start/end pairs named after the image they belong to: ImagePic2, ImagePic3
     * and IcoDownload.
     */
    @NonNull
    public final View guideStartImagePic2;

    @NonNull
    public final View guideEndImagePic2;

    @NonNull
    public final View guideStartImagePic3;

    @NonNull
    public final View guideEndImagePic3;

    @NonNull
    public final View guideStartIcoDownload;

    @NonNull
    public final View guideEndIcoDownload;

    /**
     * Private, so bind is the only path that creates an instance; the arguments arrive in the
     * order bind resolves them.
     */
    private AnimationDownloadAlbumsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imagePic2, @NonNull ImageView imagePic3, @NonNull ImageView imageIcoDownload, @NonNull View guideStartImagePic2, @NonNull View guideEndImagePic2, @NonNull View guideStartImagePic3, @NonNull View guideEndImagePic3, @NonNull View guideStartIcoDownload, @NonNull View guideEndIcoDownload) {
        this.rootView = rootView;
        this.imagePic2 = imagePic2;
        this.imagePic3 = imagePic3;
        this.imageIcoDownload = imageIcoDownload;
        this.guideStartImagePic2 = guideStartImagePic2;
        this.guideEndImagePic2 = guideEndImagePic2;
        this.guideStartImagePic3 = guideStartImagePic3;
        this.guideEndImagePic3 = guideEndImagePic3;
        this.guideStartIcoDownload = guideStartIcoDownload;
        this.guideEndIcoDownload = guideEndIcoDownload;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimationDownloadAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the returned root is detached and gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimationDownloadAlbumsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the scene's root, not parent.
        // Attaching is done afterwards by addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.animation_download_albums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimationDownloadAlbumsBinding bind(@NonNull View rootView) {
        // The result type is inferred from the variable, so a view at this id that is not an
        // ImageView fails with ClassCastException here, before the null check. A missing id yields
        // null and the message below.
        ImageView imagePic2 = ViewBindings.findChildViewById(rootView, R.id.imagePic2);
        if (imagePic2 == null) {
            throw new NullPointerException("Missing required view imagePic2 in layout animation_download_albums");
        }
        ImageView imagePic3 = ViewBindings.findChildViewById(rootView, R.id.imagePic3);
        if (imagePic3 == null) {
            throw new NullPointerException("Missing required view imagePic3 in layout animation_download_albums");
        }
        ImageView imageIcoDownload = ViewBindings.findChildViewById(rootView, R.id.imageIcoDownload);
        if (imageIcoDownload == null) {
            throw new NullPointerException("Missing required view imageIcoDownload in layout animation_download_albums");
        }
        // Guides are looked up like the images, but their View type means any view with the id is
        // accepted.
        View guideStartImagePic2 = ViewBindings.findChildViewById(rootView, R.id.guideStartImagePic2);
        if (guideStartImagePic2 == null) {
            throw new NullPointerException("Missing required view guideStartImagePic2 in layout animation_download_albums");
        }
        View guideEndImagePic2 = ViewBindings.findChildViewById(rootView, R.id.guideEndImagePic2);
        if (guideEndImagePic2 == null) {
            throw new NullPointerException("Missing required view guideEndImagePic2 in layout animation_download_albums");
        }
        View guideStartImagePic3 = ViewBindings.findChildViewById(rootView, R.id.guideStartImagePic3);
        if (guideStartImagePic3 == null) {
            throw new NullPointerException("Missing required view guideStartImagePic3 in layout animation_download_albums");
        }
        View guideEndImagePic3 = ViewBindings.findChildViewById(rootView, R.id.guideEndImagePic3);
        if (guideEndImagePic3 == null) {
            throw new NullPointerException("Missing required view guideEndImagePic3 in layout animation_download_albums");
        }
        View guideStartIcoDownload = ViewBindings.findChildViewById(rootView, R.id.guideStartIcoDownload);
        if (guideStartIcoDownload == null) {
            throw new NullPointerException("Missing required view guideStartIcoDownload in layout animation_download_albums");
        }
        View guideEndIcoDownload = ViewBindings.findChildViewById(rootView, R.id.guideEndIcoDownload);
        if (guideEndIcoDownload == null) {
            throw new NullPointerException("Missing required view guideEndIcoDownload in layout animation_download_albums");
        }
        // The cast to ConstraintLayout throws ClassCastException if bind is handed a root of
        // another type, for example when bind is called directly with an unrelated view.
        return new AnimationDownloadAlbumsBinding((ConstraintLayout) rootView, imagePic2, imagePic3, imageIcoDownload, guideStartImagePic2, guideEndImagePic2, guideStartImagePic3, guideEndImagePic3, guideStartIcoDownload, guideEndIcoDownload);
    }
}
