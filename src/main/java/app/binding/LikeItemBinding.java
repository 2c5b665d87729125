/*
 * Inflates or binds one like row and holds its avatar and name views; inflate builds the row and
 * hands it to bind, which checks that both views exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlera.android.core.ui.views.AvatarView;

/**
 * ViewBinding of a row of the likes list (like_item): the avatar and the name of who liked.
 */
public final class LikeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView name;

    public LikeItemBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatar, @NonNull TextView name) {
        this.root = root;
        this.avatar = avatar;
        this.name = name;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LikeItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching gives the row the parent's layout params and
        // returns the row itself for bind.
        View root = inflater.inflate(app.R.layout.like_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LikeItemBinding bind(@NonNull View root) {
        // id always holds the id last looked up, so the one throw below names whichever view was
        // missing first: no avatar reports like_avatar, and an avatar without a name reports
        // like_name.
        int id = app.R.id.like_avatar;
        AvatarView avatar = ViewBindings.findChildViewById(root, id);
        if (avatar != null) {
            id = app.R.id.like_name;
            TextView name = ViewBindings.findChildViewById(root, id);
            if (name != null) {
                // Reached only when both views exist; the root must be a ConstraintLayout for the
                // cast.
                return new LikeItemBinding((ConstraintLayout) root, avatar, name);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
