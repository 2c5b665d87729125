/*
 * Wraps a single TextView as both root and text: bind looks up no children and passes the same
 * cast view to both slots, throwing with the message "rootView" for null and ClassCastException
 * for a view that is not a TextView.
 */
package app.album.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView text;

    public TextViewBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.root = textView;
        this.text = textView2;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View view) {
        if (view != null) {
            return new TextViewBinding((TextView) view, (TextView) view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.root;
    }
}
