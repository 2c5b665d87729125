/*
 * Binds a FrameLayout root to one RecyclerView found by ViewIds.recyclerContent. inflate creates
 * LayoutIds.recyclerContent using the parent only for layout params, attaches it when z is true,
 * and binds the created view. bind throws with the id's resource name if the RecyclerView is
 * absent.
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

public final class RecyclerContentBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout root;

    public RecyclerContentBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.root = frameLayout;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static RecyclerContentBinding bind(@NonNull View view) {
        int i = ViewIds.recyclerContent;
        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView2 != null) {
            // The root is cast only after the RecyclerView has been found.
            return new RecyclerContentBinding((FrameLayout) view, recyclerView2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RecyclerContentBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Not attached here, so inflate returns the new FrameLayout itself rather than the parent.
        View inflate = layoutInflater.inflate(LayoutIds.recyclerContent, viewGroup, false);
        // z true requires a non-null viewGroup for addView.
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
