/*
 * Binds a FrameLayout root to the RecyclerView under ViewIds.recyclerPanel and exposes that
 * RecyclerView as mediaGrid. inflate builds LayoutIds.recyclerPanel with the parent's layout
 * params, attaches it only if z is true, then binds the new view. A missing RecyclerView makes
 * bind throw with its resource name.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

public final class RecyclerPanelBinding implements ViewBinding {
    /**
     * Holds the view from ViewIds.recyclerPanel; the field name does not match the id name.
     */
    @NonNull
    public final RecyclerView mediaGrid;

    @NonNull
    public final FrameLayout root;

    public RecyclerPanelBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.root = frameLayout;
        this.mediaGrid = recyclerView2;
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View view) {
        int i = ViewIds.recyclerPanel;
        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView2 != null) {
            // The root is cast only once the RecyclerView lookup has succeeded.
            return new RecyclerPanelBinding((FrameLayout) view, recyclerView2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Not attached yet, so the inflated FrameLayout itself comes back and becomes the root.
        View inflate = layoutInflater.inflate(LayoutIds.recyclerPanel, viewGroup, false);
        // z true needs a non-null viewGroup.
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
