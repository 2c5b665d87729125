/*
 * Inflates or binds one gallery grid cell and holds its image, selection view, duration text and
 * video icon. Both inflate overloads end in bind, which checks each view in turn. The layout and
 * ids come from resources.R.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.R;

/**
 * ViewBinding for layout item_gallery_media: one cell of a gallery folder's grid
 */
public final class ItemMediaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView imageView;

    /**
     * A plain View, so bind accepts any view type under that id.
     */
    @NonNull
    public final View selected;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView videoIcon;

    private ItemMediaBinding(@NonNull FrameLayout root, @NonNull ImageView imageView, @NonNull View selected, @NonNull TextView durationText, @NonNull ImageView videoIcon) {
        this.root = root;
        this.imageView = imageView;
        this.selected = selected;
        this.durationText = durationText;
        this.videoIcon = videoIcon;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the cell comes back on its own with its layout
        // attributes unapplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent but not attached, so bind gets the cell itself with the
        // parent's layout params; addView attaches it when asked.
        View root = inflater.inflate(R.layout.item_gallery_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMediaBinding bind(@NonNull View root) {
        // Views are checked in the order below; the first missing one throws with its resource
        // name, and the rest are not looked up.
        ImageView imageView = ViewBindings.findChildViewById(root, R.id.gallery_media_image);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_media_image));
        }
        View selected = ViewBindings.findChildViewById(root, R.id.gallery_media_selected);
        if (selected == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_media_selected));
        }
        TextView durationText = ViewBindings.findChildViewById(root, R.id.gallery_media_duration);
        if (durationText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_media_duration));
        }
        ImageView videoIcon = ViewBindings.findChildViewById(root, R.id.gallery_media_video);
        if (videoIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_media_video));
        }
        // Reached only when all four views are found; the cell's root must be a FrameLayout for
        // the cast.
        return new ItemMediaBinding((FrameLayout) root, imageView, selected, durationText, videoIcon);
    }
}
