/*
 * Wraps the views of the avatar_item layout in one object, so callers reach them through typed
 * fields instead of repeated lookups. inflate builds the view tree and hands its root to bind.
 * bind looks up four child views by id, casts the root itself to ConstraintLayout and passes
 * everything to the constructor. If a required child is absent, bind stops with a
 * NullPointerException naming the id, so any binding it returns has every field set.
 */
package app.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlera.android.core.ui.views.AvatarView;


/**
 * ViewBinding for the avatar_item layout.
 */
public final class AvatarItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView nameView;

    /**
     * Holds the same ConstraintLayout instance as root, because bind passes the cast root view for
     * both parameters.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView image;

    public AvatarItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull AvatarView avatar,
            @NonNull TextView nameView,
            @NonNull ConstraintLayout content,
            @NonNull TextView subtitle,
            @NonNull ImageView image
    ) {
        this.root = root;
        this.avatar = avatar;
        this.nameView = nameView;
        this.content = content;
        this.subtitle = subtitle;
        this.image = image;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarItemBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false stops the inflater from attaching, so it returns the inflated root rather
        // than parent, while parent can still supply layout params. When attaching is asked for,
        // it is done by hand on the next lines.
        View root = inflater.inflate(app.R.layout.avatar_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View root) {
        int id;

        id = app.R.id.item_avatar;
        AvatarView avatar = ViewBindings.findChildViewById(root, id);
        if (avatar == null) {
            return missingId(root.getResources(), id);
        }

        id = app.R.id.item_name;
        TextView nameView = ViewBindings.findChildViewById(root, id);
        if (nameView == null) {
            return missingId(root.getResources(), id);
        }

        // The root is taken by a cast rather than a lookup, because findChildViewById searches
        // only the root's descendants. A layout whose top view is not a ConstraintLayout fails
        // here with ClassCastException.
        ConstraintLayout content = (ConstraintLayout) root;

        id = app.R.id.item_subtitle;
        TextView subtitle = ViewBindings.findChildViewById(root, id);
        if (subtitle == null) {
            return missingId(root.getResources(), id);
        }

        id = app.R.id.item_icon;
        ImageView image = ViewBindings.findChildViewById(root, id);
        if (image == null) {
            return missingId(root.getResources(), id);
        }

        return new AvatarItemBinding(
                content,
                avatar,
                nameView,
                content,
                subtitle,
                image
        );
    }

    /**
     * Never returns normally. The return type exists only so bind can write return missingId(...).
     * getResourceName turns the numeric id into its full resource name for the exception message.
     */
    @NonNull
    private static AvatarItemBinding missingId(@NonNull Resources resources, int id) {
        String idName = resources.getResourceName(id);

        String missingId = "Missing required view with ID: ";

        throw new NullPointerException(missingId + idName);
    }
}
