/*
 * Inflates or binds one guest row and keeps a field for each of its views, so the guests list
 * reads them without repeated lookups. inflate builds the row, then bind finds all twelve views
 * below the root, rejects the row if any is absent and casts the root to ConstraintLayout. The
 * constructor is private, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpswitch.GPSwitch;
import com.lorlera.android.core.ui.views.AvatarView;

import app.R;

/**
 * ViewBinding for a row of the guests list (layout guest_item): avatar, name, lock/hidden labels,
 * the upload/like/comment counters and the lock switch.
 */
public final class GuestItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout guestContainer;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView blockText;
    @NonNull
    public final TextView hiddenText;
    @NonNull
    public final LinearLayout valuesContainer;
    @NonNull
    public final ImageView photosIcon;
    @NonNull
    public final TextView photosCount;
    @NonNull
    public final ImageView likesIcon;
    @NonNull
    public final TextView likesCount;
    @NonNull
    public final ImageView commentsIcon;
    @NonNull
    public final TextView commentsCount;
    @NonNull
    public final GPSwitch check;

    /**
     * Private, so every instance comes from bind with non-null views.
     */
    private GuestItemBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar, @NonNull TextView name,
            @NonNull TextView blockText, @NonNull TextView hiddenText, @NonNull LinearLayout valuesContainer,
            @NonNull ImageView photosIcon, @NonNull TextView photosCount, @NonNull ImageView likesIcon,
            @NonNull TextView likesCount, @NonNull ImageView commentsIcon, @NonNull TextView commentsCount,
            @NonNull GPSwitch check) {
        this.rootView = rootView;
        // guestContainer aliases the root rather than a child found by id, so it and getRoot
        // return the same view.
        this.guestContainer = rootView;
        this.avatar = avatar;
        this.name = name;
        this.blockText = blockText;
        this.hiddenText = hiddenText;
        this.valuesContainer = valuesContainer;
        this.photosIcon = photosIcon;
        this.photosCount = photosCount;
        this.likesIcon = likesIcon;
        this.likesCount = likesCount;
        this.commentsIcon = commentsIcon;
        this.commentsCount = commentsCount;
        this.check = check;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuestItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while still returning the row itself, which bind must receive; addView attaches it
        // afterwards.
        View root = inflater.inflate(R.layout.guest_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuestItemBinding bind(@NonNull View rootView) {
        // Every lookup runs before any check, so one combined test covers all twelve; each search
        // skips the root and covers only its descendants.
        AvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
        TextView blockText = ViewBindings.findChildViewById(rootView, R.id.block_text);
        TextView hiddenText = ViewBindings.findChildViewById(rootView, R.id.hidden_text);
        LinearLayout valuesContainer = ViewBindings.findChildViewById(rootView, R.id.values_container);
        ImageView photosIcon = ViewBindings.findChildViewById(rootView, R.id.photos_icon);
        TextView photosCount = ViewBindings.findChildViewById(rootView, R.id.photos_count);
        ImageView likesIcon = ViewBindings.findChildViewById(rootView, R.id.likes_icon);
        TextView likesCount = ViewBindings.findChildViewById(rootView, R.id.likes_count);
        ImageView commentsIcon = ViewBindings.findChildViewById(rootView, R.id.comments_icon);
        TextView commentsCount = ViewBindings.findChildViewById(rootView, R.id.comments_count);
        GPSwitch check = ViewBindings.findChildViewById(rootView, R.id.check);
        if (avatar == null || name == null || blockText == null || hiddenText == null || valuesContainer == null
                || photosIcon == null || photosCount == null || likesIcon == null || likesCount == null
                || commentsIcon == null || commentsCount == null || check == null) {
            // The message names the layout but not the missing id; to find it, compare the
            // layout's ids with those looked up above.
            throw new NullPointerException("Missing required view in layout guest_item");
        }
        // The root of guest_item must be a ConstraintLayout, or this cast throws.
        return new GuestItemBinding((ConstraintLayout) rootView, avatar, name, blockText, hiddenText, valuesContainer,
                photosIcon, photosCount, likesIcon, likesCount, commentsIcon, commentsCount, check);
    }
}
