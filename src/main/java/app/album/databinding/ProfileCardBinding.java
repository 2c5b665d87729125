/*
 * Gathers eleven typed references for a card layout with a ConstraintLayout root: an avatar, two
 * text lines, three images, nested containers and a MaterialCardView. bind resolves ten children
 * by id one after another and stops at the first null with an exception naming that id. It casts
 * the root only after all ten are found. inflate builds the layout with the parent's layout
 * params, attaches it only when z is true, then binds the new view. Several fields hold views
 * whose ids are named differently, so trace them by id.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.lorlera.android.core.ui.views.AvatarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

public final class ProfileCardBinding implements ViewBinding {
    /**
     * Filled from the view with id ViewIds.badgeImage.
     */
    @NonNull
    public final ImageView bannedUser;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final MaterialCardView card;

    /**
     * Filled from ViewIds.contentContainer, a ConstraintLayout found among root's descendants.
     */
    @NonNull
    public final ConstraintLayout interactionContainer;

    /**
     * Filled from ViewIds.frameContainer.
     */
    @NonNull
    public final FrameLayout avatarContainer;

    /**
     * Filled from ViewIds.profileImage.
     */
    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final ImageView overlayImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Eleven positional arguments with repeated types (three ImageViews, two TextViews, two
     * FrameLayouts, two ConstraintLayouts), so a swapped pair still compiles; bind's call must
     * match this order exactly.
     */
    public ProfileCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AvatarView avatarView, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView2, @NonNull MaterialCardView materialCardView, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView3) {
        this.root = constraintLayout;
        this.avatar = avatarView;
        this.avatarContainer = frameLayout;
        this.thumbnail = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.interactionContainer = constraintLayout2;
        this.bannedUser = imageView2;
        this.card = materialCardView;
        this.overlayFrame = frameLayout2;
        this.overlayImage = imageView3;
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View view) {
        // i always holds the id being resolved; for example, if the first seven lookups succeed
        // and ViewIds.card is absent, the exception names that id.
        int i = ViewIds.avatar;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, i);
        if (avatarView != null) {
            i = ViewIds.frameContainer;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = ViewIds.profileImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = ViewIds.profileTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.profileSubtitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = ViewIds.contentContainer;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout != null) {
                                i = ViewIds.badgeImage;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    i = ViewIds.card;
                                    MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                                    if (materialCardView != null) {
                                        i = ViewIds.overlayFrame;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                        if (frameLayout2 != null) {
                                            i = ViewIds.overlayImage;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView3 != null) {
                                                // Casting the root is the last step, so a wrong root
                                                // type surfaces as a ClassCastException only after
                                                // all ten children exist.
                                                return new ProfileCardBinding((ConstraintLayout) view, avatarView, frameLayout, imageView, textView, textView2, constraintLayout, imageView2, materialCardView, frameLayout2, imageView3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id left in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with the parent only for layout params and not attached, so the returned view
        // is the card's own root.
        View inflate = layoutInflater.inflate(LayoutIds.profileCard, viewGroup, false);
        // Attaching here needs a non-null viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
