/*
 * Wraps the guest row layout and keeps direct references to its three avatar views, so callers
 * read fields instead of searching by id. inflate builds the layout and passes it to bind, which
 * looks up each avatar and creates the binding. bind can also wrap a view inflated elsewhere. The
 * constructor is private, so these two static methods are the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import com.lorlera.android.core.ui.views.AvatarView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * ViewBinding for layout view_guest_custom.
 */
public final class ViewGuestCustomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AvatarView first;

    @NonNull
    public final AvatarView second;

    @NonNull
    public final AvatarView third;

    private ViewGuestCustomBinding(@NonNull LinearLayout root, @NonNull AvatarView first, @NonNull AvatarView second, @NonNull AvatarView third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewGuestCustomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the right layout params, but the view is
        // not attached here; it is added once below. If attachToParent is true and parent is null,
        // addView throws.
        View root = inflater.inflate(R.layout.view_guest_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGuestCustomBinding bind(@NonNull View root) {
        // The three avatars are found in a fixed order. The first missing one throws with its
        // resource name, so a partial binding is never built.
        AvatarView first = ViewBindings.findChildViewById(root, R.id.guest_first);
        if (first == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guest_first));
        }
        AvatarView second = ViewBindings.findChildViewById(root, R.id.guest_second);
        if (second == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guest_second));
        }
        AvatarView third = ViewBindings.findChildViewById(root, R.id.guest_third);
        if (third == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.guest_third));
        }
        // The root itself must be a LinearLayout, or this cast throws ClassCastException.
        return new ViewGuestCustomBinding((LinearLayout) root, first, second, third);
    }
}
