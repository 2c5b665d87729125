/*
 * Inflates or binds one gallery folder row and keeps its container, cover image and three text
 * views. inflate without a parent delegates to the full inflate, which hands the row to bind. bind
 * checks each view in turn and throws on the first one missing. The layout and ids come from
 * resources.R, not from the app module's R.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.R;

/**
 * ViewBinding for layout item_gallery_folder: one gallery folder row
 */
public final class FolderItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ConstraintLayout folderContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView folderNameText;

    @NonNull
    public final TextView mediaCountText;

    @NonNull
    public final TextView selectedCountText;

    private FolderItemBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout folderContainer, @NonNull ImageView imageView, @NonNull TextView folderNameText, @NonNull TextView mediaCountText, @NonNull TextView selectedCountText) {
        this.root = root;
        this.folderContainer = folderContainer;
        this.imageView = imageView;
        this.folderNameText = folderNameText;
        this.mediaCountText = mediaCountText;
        this.selectedCountText = selectedCountText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root's layout attributes are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching applies its layout params yet returns the
        // row itself, which bind needs; addView attaches it only when asked.
        View root = inflater.inflate(R.layout.item_gallery_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderItemBinding bind(@NonNull View root) {
        // Each lookup searches below the root, not the root itself, and the first missing view
        // throws with its resource name, so later views are not looked up.
        ConstraintLayout folderContainer = ViewBindings.findChildViewById(root, R.id.gallery_folder_container);
        if (folderContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_folder_container));
        }
        ImageView imageView = ViewBindings.findChildViewById(root, R.id.gallery_folder_image);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_folder_image));
        }
        TextView folderNameText = ViewBindings.findChildViewById(root, R.id.gallery_folder_name);
        if (folderNameText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_folder_name));
        }
        TextView mediaCountText = ViewBindings.findChildViewById(root, R.id.gallery_folder_count);
        if (mediaCountText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_folder_count));
        }
        TextView selectedCountText = ViewBindings.findChildViewById(root, R.id.gallery_folder_selected);
        if (selectedCountText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.gallery_folder_selected));
        }
        // The root must be a FrameLayout, or this cast throws a ClassCastException.
        return new FolderItemBinding((FrameLayout) root, folderContainer, imageView, folderNameText, mediaCountText, selectedCountText);
    }
}
