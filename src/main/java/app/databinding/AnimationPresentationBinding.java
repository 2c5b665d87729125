/*
 * Binds a ConstraintLayout-rooted scene of seven views. These are a title TextView, a
 * CurvedShapeView, a background ImageView, and plain View references for the brand block, the logo
 * container and that container's start and end guides. inflate creates the tree, and bind resolves
 * all seven ids before calling the private constructor, so a returned instance always has every
 * field non-null. Nothing here changes the views; callers reach them through the public final
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.picker.CurvedShapeView;

import onboarding.R;

/**
 * ViewBinding for the first onboarding carousel scene (layout animation_presentation).
 */
public final class AnimationPresentationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textTitle;

    /**
     * Typed as CurvedShapeView, so the view at this id must be that class or a subclass, or bind
     * fails with ClassCastException.
     */
    @NonNull
    public final CurvedShapeView curvedView;

    @NonNull
    public final ImageView imageBackground;

    /**
     * layoutBrand and layoutLogoContainer are typed View, so bind accepts whatever view sits at
     * those ids.
     */
    @NonNull
    public final View layoutBrand;

    @NonNull
    public final View layoutLogoContainer;

    @NonNull
    public final View guideStartLogoContainer;

    @NonNull
    public final View guideEndLogoContainer;

    private AnimationPresentationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textTitle, @NonNull CurvedShapeView curvedView, @NonNull ImageView imageBackground, @NonNull View layoutBrand, @NonNull View layoutLogoContainer, @NonNull View guideStartLogoContainer, @NonNull View guideEndLogoContainer) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.curvedView = curvedView;
        this.imageBackground = imageBackground;
        this.layoutBrand = layoutBrand;
        this.layoutLogoContainer = layoutLogoContainer;
        this.guideStartLogoContainer = guideStartLogoContainer;
        this.guideEndLogoContainer = guideEndLogoContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimationPresentationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimationPresentationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the scene's root. With true,
        // inflate would return parent, and the ConstraintLayout cast in bind would then apply to
        // parent instead.
        View root = inflater.inflate(R.layout.animation_presentation, parent, false);
        if (attachToParent) {
            // parent is marked nullable, but this branch dereferences it, so attachToParent true
            // needs a real parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimationPresentationBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing id, so the exception names only
        // that one view even if several are absent.
        TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.textTitle);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view textTitle in layout animation_presentation");
        }
        CurvedShapeView curvedView = ViewBindings.findChildViewById(rootView, R.id.curvedView);
        if (curvedView == null) {
            throw new NullPointerException("Missing required view curvedView in layout animation_presentation");
        }
        ImageView imageBackground = ViewBindings.findChildViewById(rootView, R.id.imageBackground);
        if (imageBackground == null) {
            throw new NullPointerException("Missing required view imageBackground in layout animation_presentation");
        }
        View layoutBrand = ViewBindings.findChildViewById(rootView, R.id.layoutBrand);
        if (layoutBrand == null) {
            throw new NullPointerException("Missing required view layoutBrand in layout animation_presentation");
        }
        View layoutLogoContainer = ViewBindings.findChildViewById(rootView, R.id.layoutLogoContainer);
        if (layoutLogoContainer == null) {
            throw new NullPointerException("Missing required view layoutLogoContainer in layout animation_presentation");
        }
        View guideStartLogoContainer = ViewBindings.findChildViewById(rootView, R.id.guideStartLogoContainer);
        if (guideStartLogoContainer == null) {
            throw new NullPointerException("Missing required view guideStartLogoContainer in layout animation_presentation");
        }
        View guideEndLogoContainer = ViewBindings.findChildViewById(rootView, R.id.guideEndLogoContainer);
        if (guideEndLogoContainer == null) {
            throw new NullPointerException("Missing required view guideEndLogoContainer in layout animation_presentation");
        }
        // The root is cast to ConstraintLayout to match the declared return type of getRoot, so
        // bind must receive this scene's own root.
        return new AnimationPresentationBinding((ConstraintLayout) rootView, textTitle, curvedView, imageBackground, layoutBrand, layoutLogoContainer, guideStartLogoContainer, guideEndLogoContainer);
    }
}
