/*
 * Holds the crop screen's views once they are inflated. inflate inflates activity_crop_image and
 * passes the root to bind. bind looks up the crop view and both buttons and throws as soon as one
 * is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.canhub.cropper.CropImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * ViewBinding for layout activity_crop_image.
 */
public final class ActivityCropImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CropImageView cropImage;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button cancelButton;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityCropImageBinding(@NonNull ConstraintLayout root, @NonNull CropImageView cropImage, @NonNull Button saveButton, @NonNull Button cancelButton) {
        this.root = root;
        this.cropImage = cropImage;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it still shapes the root's layout
        // params. The root is added separately, and only when asked.
        View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropImageBinding bind(@NonNull View root) {
        // Each lookup searches the root's children by id. A missing view throws with that id's
        // resource name before any later view is looked up.
        CropImageView cropImage = ViewBindings.findChildViewById(root, R.id.crop_image);
        if (cropImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.crop_image));
        }
        Button saveButton = ViewBindings.findChildViewById(root, R.id.crop_save_button);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.crop_save_button));
        }
        Button cancelButton = ViewBindings.findChildViewById(root, R.id.crop_cancel_button);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.crop_cancel_button));
        }
        // The root is cast to ConstraintLayout, the type getRoot returns.
        return new ActivityCropImageBinding((ConstraintLayout) root, cropImage, saveButton, cancelButton);
    }
}
