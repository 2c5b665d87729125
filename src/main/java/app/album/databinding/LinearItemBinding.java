/*
 * Binds a LinearLayout row to its title TextView and icon ImageView, looked up in that order by
 * id. inflate builds the row from detail_linear_item, adds it to the parent only when z is true,
 * and binds the new view. A missing child ends bind with an exception naming its id.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearItemBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    /**
     * The parameter order (root, title, icon) differs from the field declaration order; bind's
     * call follows the parameters.
     */
    public LinearItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView,
            @NonNull ImageView imageView) {
        this.root = linearLayout;
        this.title = textView;
        this.icon = imageView;
    }

    @NonNull
    public static LinearItemBinding bind(@NonNull View view) {
        // The title is looked up first, so when both children are missing the exception names only
        // the title id.
        int i = album.R.id.detail_item_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = album.R.id.detail_item_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                return new LinearItemBinding((LinearLayout) view, textView, imageView);
            }
        }
        // i names the lookup that failed: the title id if the first lookup returned null,
        // otherwise the icon id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LinearItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(album.R.layout.detail_linear_item, viewGroup, false);
        // z true needs a non-null viewGroup, because addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
