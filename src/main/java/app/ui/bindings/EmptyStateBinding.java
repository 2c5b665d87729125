/*
 * Binds a ConstraintLayout-rooted layout to its image, title and message views. inflate inflates
 * LayoutIds.layoutDialog, optionally attaches the root and passes it to bind, which looks up the
 * three children in turn and either builds the binding or throws a NullPointerException naming the
 * first id not found.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;
import ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    public EmptyStateBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull TextView messageText) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Only this three-argument form exists here, so callers always choose a parent and an attach
     * flag; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layoutDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        // Lookups go image, then title, then message. For example, with only the image present, id
        // ends as ViewIds.viewHint and the exception names that id.
        int id = ViewIds.viewCard;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ViewIds.viewHint;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.viewCaption;
                TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
                    return new EmptyStateBinding((ConstraintLayout) rootView, imageView, titleText,
                            messageText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
