/*
 * Inflates one carousel scene: four picture images, a logo and two guide views inside a
 * ConstraintLayout root. inflate creates the views, and bind resolves all seven by id, throwing on
 * the first one absent, so the fields are always set together.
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
 * ViewBinding for the upload-photos carousel scene (layout onboarding_upload_photos).
 */
public final class OnboardingUploadPhotosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * imagePic1 to imagePic4 are four separate fields rather than an array, so code that handles
     * them together has to list each one.
     */
    @NonNull
    public final ImageView imagePic1;

    @NonNull
    public final ImageView imagePic2;

    @NonNull
    public final ImageView imagePic3;

    @NonNull
    public final ImageView imagePic4;

    @NonNull
    public final ImageView imageLogo;

    /**
     * guideStartPic1 and guideEndPic1 are plain Views. bind requires both to exist, so removing
     * either from the layout breaks binding even if no code reads them.
     */
    @NonNull
    public final View guideStartPic1;

    @NonNull
    public final View guideEndPic1;

    private OnboardingUploadPhotosBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imagePic1, @NonNull ImageView imagePic2, @NonNull ImageView imagePic3, @NonNull ImageView imagePic4, @NonNull ImageView imageLogo, @NonNull View guideStartPic1, @NonNull View guideEndPic1) {
        this.rootView = rootView;
        this.imagePic1 = imagePic1;
        this.imagePic2 = imagePic2;
        this.imagePic3 = imagePic3;
        this.imagePic4 = imagePic4;
        this.imageLogo = imageLogo;
        this.guideStartPic1 = guideStartPic1;
        this.guideEndPic1 = guideEndPic1;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingUploadPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingUploadPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If parent is given, it only supplies layout params here. The view joins parent through
        // addView only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.onboarding_upload_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingUploadPhotosBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom and stop at the first null, so the error names only that view
        // even when later ones are missing too.
        ImageView imagePic1 = ViewBindings.findChildViewById(rootView, R.id.imagePic1);
        if (imagePic1 == null) {
            throw new NullPointerException("Missing required view imagePic1 in layout onboarding_upload_photos");
        }
        ImageView imagePic2 = ViewBindings.findChildViewById(rootView, R.id.imagePic2);
        if (imagePic2 == null) {
            throw new NullPointerException("Missing required view imagePic2 in layout onboarding_upload_photos");
        }
        ImageView imagePic3 = ViewBindings.findChildViewById(rootView, R.id.imagePic3);
        if (imagePic3 == null) {
            throw new NullPointerException("Missing required view imagePic3 in layout onboarding_upload_photos");
        }
        ImageView imagePic4 = ViewBindings.findChildViewById(rootView, R.id.imagePic4);
        if (imagePic4 == null) {
            throw new NullPointerException("Missing required view imagePic4 in layout onboarding_upload_photos");
        }
        ImageView imageLogo = ViewBindings.findChildViewById(rootView, R.id.imageLogo);
        if (imageLogo == null) {
            throw new NullPointerException("Missing required view imageLogo in layout onboarding_upload_photos");
        }
        // The guides are looked up after the images, so with imageLogo and a guide both absent,
        // the message names imageLogo.
        View guideStartPic1 = ViewBindings.findChildViewById(rootView, R.id.guideStartPic1);
        if (guideStartPic1 == null) {
            throw new NullPointerException("Missing required view guideStartPic1 in layout onboarding_upload_photos");
        }
        View guideEndPic1 = ViewBindings.findChildViewById(rootView, R.id.guideEndPic1);
        if (guideEndPic1 == null) {
            throw new NullPointerException("Missing required view guideEndPic1 in layout onboarding_upload_photos");
        }
        // Reached only when all seven lookups succeeded. rootView must be a ConstraintLayout or
        // the cast throws.
        return new OnboardingUploadPhotosBinding((ConstraintLayout) rootView, imagePic1, imagePic2, imagePic3, imagePic4, imageLogo, guideStartPic1, guideEndPic1);
    }
}
