package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import k3.a_2;
import k3.b_2;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

/**
 * Holds the views of the linearItem layout. Every field is set once in the constructor and is
 * never null.
 */
public final class LinearItemBinding implements a_2 {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    public LinearItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView,
            @NonNull ImageView imageView) {
        this.root = linearLayout;
        this.title = textView;
        this.icon = imageView;
    }

    @NonNull
    public static LinearItemBinding bind(@NonNull View view) {
        // i is reassigned before each lookup so that the exception below names the first id whose
        // lookup returned null.
        int i = ViewIds.itemTitle;
        TextView textView = (TextView) b_2.a(view, i);
        if (textView != null) {
            i = ViewIds.itemIcon;
            ImageView imageView = (ImageView) b_2.a(view, i);
            if (imageView != null) {
                // The root is cast, not looked up, so a root of another type throws
                // ClassCastException instead of the missing-view exception.
                return new LinearItemBinding((LinearLayout) view, textView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LinearItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the parent supply layout params without
        // attaching the view. When z is true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(LayoutIds.linearItem, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // k3.a_2
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
