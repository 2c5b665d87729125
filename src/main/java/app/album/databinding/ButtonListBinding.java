/*
 * Holds typed references to a more-options GPButton, an invite-guests LinearLayout and a
 * share-options RecyclerView found under one root view. bind looks up each child by id in a fixed
 * order and fails on the first one that is absent. inflateInto inflates the layout directly into a
 * parent and then binds that parent, so the parent becomes the root.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonListBinding implements ViewBinding {
    @NonNull
    public final GPButton moreOptions;

    @NonNull
    public final LinearLayout inviteGuests;

    /**
     * The view given to bind; after inflateInto this is the parent ViewGroup, not the inflated
     * layout's own top view.
     */
    @NonNull
    public final View rootView;

    /**
     * Filled from the view with id detail_share_options, so the field name and the id name differ.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public ButtonListBinding(@NonNull View view, @NonNull GPButton gPButton, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView2) {
        this.rootView = view;
        this.moreOptions = gPButton;
        this.inviteGuests = linearLayout;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, so the throw at the end names exactly
        // the one that came back null; for example, if the button is found but the invite-guests
        // layout is not, the message names detail_invite_guests.
        int i = album.R.id.detail_more_options;
        GPButton gPButton = (GPButton) ViewBindings.findChildViewById(view, i);
        if (gPButton != null) {
            i = album.R.id.detail_invite_guests;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = album.R.id.detail_share_options;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView2 != null) {
                    return new ButtonListBinding(view, gPButton, linearLayout, recyclerView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ButtonListBinding inflateInto(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Checked despite the annotation, so a null parent fails with the message "parent" before
        // anything is inflated.
        if (viewGroup != null) {
            // The two-argument inflate attaches the new views to viewGroup, so binding viewGroup
            // itself is what finds them.
            layoutInflater.inflate(album.R.layout.detail_button_list, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
