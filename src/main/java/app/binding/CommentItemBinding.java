/*
 * Inflates or binds the hidden comment row and holds its root and hidden-content view; inflate
 * delegates to bind, which fails at once if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlera.android.core.ui.views.hidden.HorizontalHiddenContentView;

/**
 * ViewBinding of a hidden comment's row (comment_item): the hidden-content notice with its unhide
 * action in place of the comment.
 */
public final class CommentItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final HorizontalHiddenContentView hiddenContent;

    public CommentItemBinding(@NonNull FrameLayout root, @NonNull HorizontalHiddenContentView hiddenContent) {
        this.root = root;
        this.hiddenContent = hiddenContent;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the parent's layout params yet
        // returns the row itself, which bind needs; addView then attaches it when asked.
        View root = inflater.inflate(app.R.layout.comment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View root) {
        int id = app.R.id.comment_hidden_content;
        // The search covers the views below root but never root itself, so the id must be on a
        // child.
        HorizontalHiddenContentView hiddenContent = ViewBindings.findChildViewById(root, id);
        if (hiddenContent == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The layout's root must be a FrameLayout, and any other root type fails here with a
        // ClassCastException.
        return new CommentItemBinding((FrameLayout) root, hiddenContent);
    }
}
