/*
 * Binds three views of a merge layout whose root is the parent it is inflated into, so getRoot
 * returns that parent, typed as plain View and never cast. inflate must be given a parent because
 * merge content cannot be inflated without one. bind then searches that parent for the image and
 * the two text views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * ViewBinding for the empty-state panel (layout empty_state, a merge layout inflated into
 * app.picker.EmptyStateView, which is its root).
 */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private EmptyStateBinding(@NonNull View rootView, @NonNull ImageView emptyImage, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the panel's views into [parent] and binds them. */
    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, which merge layouts require. The returned
        // view is not used, since bind works on parent.
        inflater.inflate(R.layout.empty_state, parent);
        return bind(parent);
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        ImageView emptyImage = ViewBindings.findChildViewById(rootView, R.id.empty_image);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        // All three lookups run before one combined check, so the message does not say which view
        // is missing.
        if (emptyImage == null || title == null || subtitle == null) {
            throw new NullPointerException("Missing required view in layout empty_state");
        }
        return new EmptyStateBinding(rootView, emptyImage, title, subtitle);
    }
}
