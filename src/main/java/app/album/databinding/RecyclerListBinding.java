/*
 * Pairs a FrameLayout root with the RecyclerView under ViewIds.recyclerList. bind fails with a
 * message naming that id when the list is absent, and casts the root afterwards. inflate builds
 * LayoutIds.recyclerList against the parent, adds it only when z is true, and passes the new view
 * to bind.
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

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout root;

    public RecyclerListBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.root = frameLayout;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        int i = ViewIds.recyclerList;
        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView2 != null) {
            // The FrameLayout cast comes after the lookup, so a missing list is reported before a
            // wrong root type.
            return new RecyclerListBinding((FrameLayout) view, recyclerView2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, the returned view is the inflated FrameLayout, which is the one
        // bind needs.
        View inflate = layoutInflater.inflate(LayoutIds.recyclerList, viewGroup, false);
        // Adding to the parent needs viewGroup to be non-null whenever z is true.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // k3.a_2
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
