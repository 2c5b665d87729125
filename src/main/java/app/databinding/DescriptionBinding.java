/*
 * Binds a FrameLayout root holding one TextView. Only the three-argument inflate exists, and bind
 * looks up the text view and fails with a NullPointerException naming it when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import onboarding.R;

/**
 * ViewBinding for one page text of the onboarding carousel (layout description).
 */
public final class DescriptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView descriptionText;

    private DescriptionBinding(@NonNull FrameLayout root, @NonNull TextView descriptionText) {
        this.root = root;
        this.descriptionText = descriptionText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DescriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.description, parent, false);
        // parent carries no nullability annotation, yet addView is called on it here, so
        // attachToParent true needs a non-null parent. With false, null is allowed, and the root's
        // layout_ attributes are then not resolved.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DescriptionBinding bind(@NonNull View root) {
        TextView descriptionText = ViewBindings.findChildViewById(root, R.id.descriptionText);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view descriptionText in layout description");
        }
        // The cast requires the view passed to bind to be a FrameLayout.
        return new DescriptionBinding((FrameLayout) root, descriptionText);
    }
}
