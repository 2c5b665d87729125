/*
 * Binds a ConstraintLayout-rooted scene with three ImageViews (a main image plus like and
 * conversation images) and the main image's start and end guides as plain Views. Only the main
 * image has guides here. bind resolves the five ids in order and throws on the first that is
 * missing, and the inflate overloads just produce a root for it, so every returned instance has
 * all fields set.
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
 * ViewBinding for the share-content carousel scene (layout animation_share_content).
 */
public final class AnimationShareContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageMain;

    @NonNull
    public final ImageView imageLike;

    @NonNull
    public final ImageView imageConversation;

    @NonNull
    public final View guideStartMainImage;

    @NonNull
    public final View guideEndMainImage;

    /**
     * Private constructor: bind is the only caller, passing the views in declaration order.
     */
    private AnimationShareContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageMain, @NonNull ImageView imageLike, @NonNull ImageView imageConversation, @NonNull View guideStartMainImage, @NonNull View guideEndMainImage) {
        this.rootView = rootView;
        this.imageMain = imageMain;
        this.imageLike = imageLike;
        this.imageConversation = imageConversation;
        this.guideStartMainImage = guideStartMainImage;
        this.guideEndMainImage = guideEndMainImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimationShareContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root's layout_ attributes are not turned into layout params,
        // so none are set when the view is later added elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimationShareContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the scene root itself. Attaching happens only
        // through addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.animation_share_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimationShareContentBinding bind(@NonNull View rootView) {
        // A view at this id of a type other than ImageView fails with ClassCastException on
        // assignment, while an absent id gives null and the exception below.
        ImageView imageMain = ViewBindings.findChildViewById(rootView, R.id.imageMain);
        if (imageMain == null) {
            throw new NullPointerException("Missing required view imageMain in layout animation_share_content");
        }
        ImageView imageLike = ViewBindings.findChildViewById(rootView, R.id.imageLike);
        if (imageLike == null) {
            throw new NullPointerException("Missing required view imageLike in layout animation_share_content");
        }
        ImageView imageConversation = ViewBindings.findChildViewById(rootView, R.id.imageConversation);
        if (imageConversation == null) {
            throw new NullPointerException("Missing required view imageConversation in layout animation_share_content");
        }
        View guideStartMainImage = ViewBindings.findChildViewById(rootView, R.id.guideStartMainImage);
        if (guideStartMainImage == null) {
            throw new NullPointerException("Missing required view guideStartMainImage in layout animation_share_content");
        }
        View guideEndMainImage = ViewBindings.findChildViewById(rootView, R.id.guideEndMainImage);
        if (guideEndMainImage == null) {
            throw new NullPointerException("Missing required view guideEndMainImage in layout animation_share_content");
        }
        // If rootView is not a ConstraintLayout the cast throws, so bind only works on this
        // scene's own root.
        return new AnimationShareContentBinding((ConstraintLayout) rootView, imageMain, imageLike, imageConversation, guideStartMainImage, guideEndMainImage);
    }
}
