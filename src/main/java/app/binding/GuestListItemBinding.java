/*
 * Binds the guest list item layout, a MaterialCardView holding a header, two side panels, a footer
 * and their children, and exposes them as public fields. inflate creates the tree without
 * attaching it during inflation and delegates to bind. bind first casts the root to
 * MaterialCardView, then resolves thirteen children by id in a fixed order. The first id that
 * cannot be found ends bind through missingId with a NullPointerException, so later ids are never
 * checked. Fifteen fields cover fourteen distinct views, because root and card share one instance.
 */
package app.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorlera.android.core.ui.views.GuestCustomView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

/**
 * ViewBinding for {@link LayoutIds#guestListItem}.
 */
public final class GuestListItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    /**
     * Same MaterialCardView instance as root; bind passes the cast root for both parameters.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayout header;

    /**
     * Filled from ResourceIds.guests; the field name does not follow the id.
     */
    @NonNull
    public final GuestCustomView guestView;

    /**
     * title, subtitle, nameView and statusView come from headerText, secondaryText, footerText and
     * statusText respectively.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final ImageView badge;

    public GuestListItemBinding(
            @NonNull MaterialCardView root,
            @NonNull MaterialCardView card,
            @NonNull LinearLayout header,
            @NonNull GuestCustomView guestView,
            @NonNull TextView title,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull ProgressBar progress,
            @NonNull TextView subtitle,
            @NonNull TextView dateView,
            @NonNull ImageView image,
            @NonNull LinearLayout footer,
            @NonNull TextView nameView,
            @NonNull TextView statusView,
            @NonNull ImageView badge
    ) {
        this.root = root;
        this.card = card;
        this.header = header;
        this.guestView = guestView;
        this.title = title;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.progress = progress;
        this.subtitle = subtitle;
        this.dateView = dateView;
        this.image = image;
        this.footer = footer;
        this.nameView = nameView;
        this.statusView = statusView;
        this.badge = badge;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static GuestListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is told not to attach, so it returns the inflated card rather than parent.
        // Any attaching happens by hand below, before bind runs.
        View root = inflater.inflate(LayoutIds.guestListItem, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static GuestListItemBinding bind(@NonNull View root) {
        int id;

        // This cast runs before any lookup, so a layout whose top view is not a MaterialCardView
        // fails with ClassCastException even when every child id exists.
        MaterialCardView card = (MaterialCardView) root;

        id = ResourceIds.header;
        // findChildViewById searches below root and the result is cast to the declared type. An id
        // that sits on a view of another class therefore fails at this assignment with
        // ClassCastException instead of yielding null.
        LinearLayout header = ViewBindings.findChildViewById(root, id);
        if (header == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.guests;
        GuestCustomView guestView = ViewBindings.findChildViewById(root, id);
        if (guestView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.headerText;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.leftPanel;
        LinearLayout leftPanel = ViewBindings.findChildViewById(root, id);
        if (leftPanel == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.rightPanel;
        LinearLayout rightPanel = ViewBindings.findChildViewById(root, id);
        if (rightPanel == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.itemProgress;
        ProgressBar progress = ViewBindings.findChildViewById(root, id);
        if (progress == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.secondaryText;
        TextView subtitle = ViewBindings.findChildViewById(root, id);
        if (subtitle == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.itemDate;
        TextView dateView = ViewBindings.findChildViewById(root, id);
        if (dateView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.itemImage;
        ImageView image = ViewBindings.findChildViewById(root, id);
        if (image == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.footer;
        LinearLayout footer = ViewBindings.findChildViewById(root, id);
        if (footer == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.footerText;
        TextView nameView = ViewBindings.findChildViewById(root, id);
        if (nameView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.statusText;
        TextView statusView = ViewBindings.findChildViewById(root, id);
        if (statusView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.badge;
        ImageView badge = ViewBindings.findChildViewById(root, id);
        if (badge == null) {
            return missingId(root.getResources(), id);
        }

        // Arguments are positional, and several share a type: five TextViews and four
        // LinearLayouts. Swapping two of them in this list still compiles but binds the wrong view
        // to a field.
        return new GuestListItemBinding(
                card,
                card,
                header,
                guestView,
                title,
                leftPanel,
                rightPanel,
                progress,
                subtitle,
                dateView,
                image,
                footer,
                nameView,
                statusView,
                badge
        );
    }

    /**
     * Only ever throws. Declaring a binding as the return type lets each failed lookup in bind end
     * with a return statement.
     */
    @NonNull
    private static GuestListItemBinding missingId(@NonNull Resources resources, int id) {
        String idName = resources.getResourceName(id);

        String missingId = "Missing required view with ID: ";

        throw new NullPointerException(missingId + idName);
    }
}
