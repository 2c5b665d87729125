/*
 * Binds the seven views that the hidden_content_view merge layout adds to a parent. inflate adds
 * the layout's children straight into the given parent and then binds against that parent, so the
 * parent becomes getRoot. bind can also be called on a parent that already holds these views.
 * Every view is required: bind checks each id in turn and throws NullPointerException naming the
 * first one it cannot find.
 */
package aj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * ViewBinding for the merge layout hidden_content_view: the views it adds to the parent it is inflated into.
 */
public final class HiddenContentViewBinding implements ViewBinding {
    @NonNull
    private final ViewGroup root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View topAnchor;

    @NonNull
    public final View topContent;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final View bottomContent;

    @NonNull
    public final View bottomAnchor;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private HiddenContentViewBinding(@NonNull ViewGroup root, @NonNull ConstraintLayout container, @NonNull View topAnchor, @NonNull View topContent, @NonNull TextView title, @NonNull TextView message, @NonNull View bottomContent, @NonNull View bottomAnchor) {
        this.root = root;
        this.container = container;
        this.topAnchor = topAnchor;
        this.topContent = topContent;
        this.title = title;
        this.message = message;
        this.bottomContent = bottomContent;
        this.bottomAnchor = bottomAnchor;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HiddenContentViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout needs because it has
        // no root view of its own. Calling it again on the same parent adds a second set of views
        // with the same ids.
        inflater.inflate(R.layout.hidden_content_view, parent);
        return bind(parent);
    }

    @NonNull
    public static HiddenContentViewBinding bind(@NonNull View root) {
        // findChildViewById searches the children of root, not root itself, and returns the first
        // match in child order. If the parent held a view with one of these ids before inflation,
        // that earlier view is the one bound.
        ConstraintLayout container = ViewBindings.findChildViewById(root, R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.container));
        }
        View topAnchor = ViewBindings.findChildViewById(root, R.id.top_anchor);
        if (topAnchor == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.top_anchor));
        }
        View topContent = ViewBindings.findChildViewById(root, R.id.top_content);
        if (topContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.top_content));
        }
        TextView title = ViewBindings.findChildViewById(root, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.title));
        }
        TextView message = ViewBindings.findChildViewById(root, R.id.message);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.message));
        }
        View bottomContent = ViewBindings.findChildViewById(root, R.id.bottom_content);
        if (bottomContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.bottom_content));
        }
        View bottomAnchor = ViewBindings.findChildViewById(root, R.id.bottom_anchor);
        if (bottomAnchor == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.bottom_anchor));
        }
        // The cast needs root to be a ViewGroup. For any other view the lookups above return null,
        // so the container check throws before this line is reached.
        return new HiddenContentViewBinding((ViewGroup) root, container, topAnchor, topContent, title, message, bottomContent, bottomAnchor);
    }
}
