/*
 * Binds a FrameLayout root to the single HorizontalHiddenContentView found under it by
 * ViewIds.hiddenContent. inflate builds LayoutIds.hiddenContent with the parent's layout params,
 * adds it to the parent only when z is true, then hands the new view to bind. bind throws with the
 * id's resource name if the child is absent.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorlera.android.core.ui.views.hidden.HorizontalHiddenContentView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

public final class HiddenContentBinding implements ViewBinding {
    @NonNull
    public final HorizontalHiddenContentView hiddenContent;

    @NonNull
    public final FrameLayout root;

    public HiddenContentBinding(@NonNull FrameLayout frameLayout, @NonNull HorizontalHiddenContentView horizontalHiddenContentView) {
        this.root = frameLayout;
        this.hiddenContent = horizontalHiddenContentView;
    }

    @NonNull
    public static HiddenContentBinding bind(@NonNull View view) {
        int i = ViewIds.hiddenContent;
        HorizontalHiddenContentView horizontalHiddenContentView = (HorizontalHiddenContentView) ViewBindings.findChildViewById(view, i);
        if (horizontalHiddenContentView != null) {
            // The FrameLayout cast runs only after the child lookup succeeds, so a missing child
            // is reported before a wrong root type.
            return new HiddenContentBinding((FrameLayout) view, horizontalHiddenContentView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static HiddenContentBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false and the addView below does any attaching, so the view returned
        // here is always the new root rather than the parent.
        View inflate = layoutInflater.inflate(LayoutIds.hiddenContent, viewGroup, false);
        // Attaching requires a non-null viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
