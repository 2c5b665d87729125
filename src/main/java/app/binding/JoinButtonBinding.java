/*
 * Keeps the section row's root, its title text and its join view, each found by id once at
 * inflation; join is a plain View, so any clickable view type fits.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for the album list's section title row (layout album_list_section_rest): the title
 * and a join-another-album button that the current-albums section shows.
 */
public final class JoinButtonBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView message;

    @NonNull
    public final View join;

    public JoinButtonBinding(@NonNull View root, @NonNull TextView message, @NonNull View join) {
        this.root = root;
        this.message = message;
        this.join = join;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static JoinButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(app.R.layout.album_list_section_rest, parent, attachToParent);
        // Attaching makes inflate return the parent, not the row; the just-added row is the
        // parent's last child, so that child is taken as root.
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        return new JoinButtonBinding(root, root.findViewById(app.R.id.section_message), root.findViewById(app.R.id.section_join));
    }
}
