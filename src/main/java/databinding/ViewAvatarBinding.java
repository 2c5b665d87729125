/*
 * Wraps the avatar card layout and keeps direct references to its letter text and its two images,
 * so callers read fields instead of searching by id. inflate builds the layout and passes it to
 * bind, which looks up each child and creates the binding. bind can also wrap a view inflated
 * elsewhere. The constructor is private, so these two static methods are the only way to get an
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * ViewBinding for layout view_avatar.
 */
public final class ViewAvatarBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final TextView letter;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView icon;

    private ViewAvatarBinding(@NonNull MaterialCardView root, @NonNull TextView letter, @NonNull ImageView image, @NonNull ImageView icon) {
        this.root = root;
        this.letter = letter;
        this.image = image;
        this.icon = icon;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the right layout params, but the view is
        // not attached here; it is added once below. If attachToParent is true and parent is null,
        // addView throws.
        View root = inflater.inflate(R.layout.view_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAvatarBinding bind(@NonNull View root) {
        // Each lookup searches the views below root. A missing id fails at once with its resource
        // name in the message, so no field is ever left null.
        TextView letter = ViewBindings.findChildViewById(root, R.id.avatar_letter);
        if (letter == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.avatar_letter));
        }
        ImageView image = ViewBindings.findChildViewById(root, R.id.avatar_image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.avatar_image));
        }
        ImageView icon = ViewBindings.findChildViewById(root, R.id.avatar_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.avatar_icon));
        }
        // The root itself must be a MaterialCardView, or this cast throws ClassCastException.
        return new ViewAvatarBinding((MaterialCardView) root, letter, image, icon);
    }
}
