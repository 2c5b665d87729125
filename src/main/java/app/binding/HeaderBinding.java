package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding of the header block included in {@link RecyclerRefreshBinding}'s layout; it holds
 * no views of its own that a caller reads.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final View root;

    public HeaderBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View root) {
        return new HeaderBinding(root);
    }
}
