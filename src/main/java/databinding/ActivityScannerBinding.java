/*
 * inflate inflates activity_scanner and passes the root to bind. bind looks up the four views and
 * checks them in one step. The result exposes the views as final fields and the root through
 * getRoot.
 */
package databinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlera.android.libs.lib_scanner.R;

/**
 * ViewBinding for the scanner screen (layout activity_scanner): the camera preview, the close and
 * torch buttons and the instructions text.
 */
public final class ActivityScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView flashButton;

    @NonNull
    public final TextView descriptionText;

    /**
     * Private, so only bind creates instances, and only once all four views are found.
     */
    private ActivityScannerBinding(
            @NonNull ConstraintLayout root,
            @NonNull PreviewView previewView,
            @NonNull ImageView closeButton,
            @NonNull ImageView flashButton,
            @NonNull TextView descriptionText
    ) {
        this.root = root;
        this.previewView = previewView;
        this.closeButton = closeButton;
        this.flashButton = flashButton;
        this.descriptionText = descriptionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScannerBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Here the parent only supplies layout params. The root is added to it below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScannerBinding bind(@NonNull View root) {
        // All four lookups run before any check, so a missing view is detected only after the
        // others have been searched.
        PreviewView previewView = ViewBindings.findChildViewById(root, R.id.previewView);
        ImageView closeButton = ViewBindings.findChildViewById(root, R.id.closeButton);
        ImageView flashButton = ViewBindings.findChildViewById(root, R.id.flashButton);
        TextView descriptionText = ViewBindings.findChildViewById(root, R.id.descriptionText);
        // One check covers all four views, and the message names none of them: a missing flash
        // button and a missing preview give the same text.
        if (previewView == null || closeButton == null || flashButton == null || descriptionText == null) {
            throw new NullPointerException("Missing required view in activity_scanner");
        }
        // The root is cast to ConstraintLayout, getRoot's type.
        return new ActivityScannerBinding((ConstraintLayout) root, previewView, closeButton, flashButton, descriptionText);
    }
}
