/*
 * Hand-written ViewBinding for a row whose layout root is the text view itself, so root and text
 * hold the same TextView.
 */
package toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding of a selectable text row (layout selectable_item_rest), the row SelectableItemViewHolder
 * shows: one text whose background marks the selection.
 */
public final class ToolbarHost implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView text;

    public ToolbarHost(@NonNull TextView root) {
        this.root = root;
        this.text = root;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarHost inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then adds the view only when asked; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(app.R.layout.selectable_item_rest, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast throws if the layout's root is not a TextView.
        return new ToolbarHost((TextView) root);
    }
}
