/*
 * Binds the no-internet image inside a host view that becomes the panel's root. Unlike the other
 * bindings, it has no detached inflate: the layout's views are added straight into parent, and
 * parent itself is kept as the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * ViewBinding for the no-internet panel (layout no_internet, a merge layout inflated into
 * app.picker.NoInternetView, which is its root).
 */
public final class NoInternetBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView noInternetImage;

    private NoInternetBinding(@NonNull View rootView, @NonNull ImageView noInternetImage) {
        this.rootView = rootView;
        this.noInternetImage = noInternetImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the panel's views into [parent] and binds them. */
    @NonNull
    public static NoInternetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout needs. The views
        // become parent's children, and parent is then bound.
        inflater.inflate(R.layout.no_internet, parent);
        return bind(parent);
    }

    @NonNull
    public static NoInternetBinding bind(@NonNull View rootView) {
        ImageView noInternetImage = ViewBindings.findChildViewById(rootView, R.id.no_internet_image);
        if (noInternetImage == null) {
            throw new NullPointerException("Missing required view noInternetImage in layout no_internet");
        }
        // rootView is stored as given, with no cast, so any View type can be the host.
        return new NoInternetBinding(rootView, noInternetImage);
    }
}
