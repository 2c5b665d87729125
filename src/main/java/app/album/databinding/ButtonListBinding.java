package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import k3.a_2;
import k3.b_2;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

/**
 * Here rootView is whatever view bind receives, typed only as View, because inflateInto binds the
 * parent rather than an inflated root.
 */
public final class ButtonListBinding implements a_2 {
    @NonNull
    public final GPButton button;

    @NonNull
    public final LinearLayout listHeader;

    @NonNull
    public final View rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ButtonListBinding(@NonNull View view, @NonNull GPButton gPButton, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView2) {
        this.rootView = view;
        this.button = gPButton;
        this.listHeader = linearLayout;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View view) {
        // The root is never cast, so any view type is accepted as long as all three children are
        // found.
        int i = ViewIds.listButton;
        GPButton gPButton = (GPButton) b_2.a(view, i);
        if (gPButton != null) {
            i = ViewIds.listHeader;
            LinearLayout linearLayout = (LinearLayout) b_2.a(view, i);
            if (linearLayout != null) {
                i = ViewIds.buttonListRecycler;
                RecyclerView recyclerView2 = (RecyclerView) b_2.a(view, i);
                if (recyclerView2 != null) {
                    return new ButtonListBinding(view, gPButton, linearLayout, recyclerView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ButtonListBinding inflateInto(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null viewGroup throws NullPointerException with the message parent before anything is
        // inflated.
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutIds.buttonList, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // k3.a_2
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
