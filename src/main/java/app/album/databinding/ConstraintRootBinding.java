/*
 * Wraps a view that must be a ConstraintLayout and exposes it as both root and content. bind
 * passes the same cast instance to both slots and looks up no children. A null view fails with the
 * message "rootView", and a view of any other type fails with ClassCastException.
 */
package app.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout root;

    public ConstraintRootBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.content = constraintLayout2;
    }

    @NonNull
    public static ConstraintRootBinding bind(@NonNull View view) {
        if (view != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            return new ConstraintRootBinding(constraintLayout, constraintLayout);
        }
        throw new NullPointerException("rootView");
    }

    @Override // k3.a_2
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
