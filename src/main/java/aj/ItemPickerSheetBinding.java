/*
 * Binds the sheet's header title and list, looked up under the layout's LinearLayout root. inflate
 * uses parent only for layout parameters and adds the view to it only on request. bind throws if
 * either view is absent.
 */
package aj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * ViewBinding for the item picker bottom sheet (layout item_picker_sheet): a header title above
 * the list of choices.
 */
public final class ItemPickerSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final RecyclerView recyclerView;

    private ItemPickerSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTitle, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPickerSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false turns the root's layout attributes into parent-specific layout
        // parameters without attaching. With attachToParent true and a null parent, the call fails
        // at addView.
        View root = inflater.inflate(R.layout.item_picker_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPickerSheetBinding bind(@NonNull View rootView) {
        TextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.header_title);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (headerTitle == null || recyclerView == null) {
            // One check covers both views, so the message does not say which one is absent.
            throw new NullPointerException("Missing required view in layout item_picker_sheet");
        }
        // The layout's root must be a LinearLayout, or this cast throws.
        return new ItemPickerSheetBinding((LinearLayout) rootView, headerTitle, recyclerView);
    }
}
