/*
 * Binds the title and message views that the horizontal_hidden_content_view merge layout adds to a
 * parent. inflate attaches the layout's children to the given parent and binds against it, and
 * bind throws NullPointerException naming the first id it cannot find.
 */
package aj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * ViewBinding for the merge layout horizontal_hidden_content_view: the views it adds to the parent it is inflated into.
 */
public final class HorizontalHiddenContentViewBinding implements ViewBinding {
    @NonNull
    private final ViewGroup root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    private HorizontalHiddenContentViewBinding(@NonNull ViewGroup root, @NonNull TextView title, @NonNull TextView message) {
        this.root = root;
        this.title = title;
        this.message = message;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HorizontalHiddenContentViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaching is required for a merge layout. A second call on the same parent adds
        // duplicate title and message ids, and bind then picks the first in child order.
        inflater.inflate(R.layout.horizontal_hidden_content_view, parent);
        return bind(parent);
    }

    @NonNull
    public static HorizontalHiddenContentViewBinding bind(@NonNull View root) {
        TextView title = ViewBindings.findChildViewById(root, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.title));
        }
        TextView message = ViewBindings.findChildViewById(root, R.id.message);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.message));
        }
        // root must be a ViewGroup; for any other view the lookups above already return null and
        // throw first.
        return new HorizontalHiddenContentViewBinding((ViewGroup) root, title, message);
    }
}
