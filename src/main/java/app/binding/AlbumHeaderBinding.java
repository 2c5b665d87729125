/*
 * Wraps the footer row's root and its two text views, looked up by id once when the row is
 * inflated, so list code reads fields instead of searching.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for the album list's footer row (layout album_list_own_album_rest): a title and the
 * tappable subtitle that leads to creating one's own album.
 */
public final class AlbumHeaderBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView albumSubtitle;

    public AlbumHeaderBinding(@NonNull View root, @NonNull TextView title, @NonNull TextView albumSubtitle) {
        this.root = root;
        this.title = title;
        this.albumSubtitle = albumSubtitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AlbumHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(app.R.layout.album_list_own_album_rest, parent, attachToParent);
        // When attaching, LayoutInflater returns the parent rather than the new row, so the row is
        // taken as the parent's last child, where it was just added.
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        return new AlbumHeaderBinding(root, root.findViewById(app.R.id.own_album_title), root.findViewById(app.R.id.own_album_subtitle));
    }
}
