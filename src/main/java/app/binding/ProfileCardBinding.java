/*
 * Binds the profile card layout, whose top view is a SwipeRefreshLayout around a coordinator, app
 * bar, collapsing toolbar and a MaterialCardView of text fields. inflate produces the tree without
 * attaching it during inflation and passes its root to bind. bind looks up each child by id in a
 * fixed order, casts the root itself to SwipeRefreshLayout partway through, and fills the
 * constructor. A missing id stops bind with a NullPointerException from missingId naming the first
 * id not found. A root of another type fails at the cast with ClassCastException. root and
 * swipeRefresh end up as the same instance.
 */
package app.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.lorlera.android.core.ui.views.AvatarView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

/**
 * ViewBinding for {@link LayoutIds#profileCard}.
 */
public final class ProfileCardBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout root;

    /**
     * Filled from ResourceIds.card; the constructor receives it as card and stores it under this
     * name.
     */
    @NonNull
    public final MaterialCardView albumData;

    @NonNull
    public final TextView title;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * nameView, subtitle, dateView and statusView are bound to nameText, subtitleText, dateText
     * and detailText, in that order.
     */
    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final AvatarView avatar;

    /**
     * Same SwipeRefreshLayout instance as root.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Typed as plain View, so whatever view class carries the divider id is accepted without a
     * type mismatch.
     */
    @NonNull
    public final View verticalDivider;

    /**
     * Parameters are positional and include five TextViews, so a swapped argument in bind still
     * compiles but puts the wrong view in a field.
     */
    public ProfileCardBinding(
            @NonNull SwipeRefreshLayout root,
            @NonNull MaterialCardView card,
            @NonNull TextView title,
            @NonNull AppBarLayout appBar,
            @NonNull ImageView image,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull FrameLayout container,
            @NonNull CoordinatorLayout coordinator,
            @NonNull TextView nameView,
            @NonNull TextView subtitle,
            @NonNull TextView dateView,
            @NonNull TextView statusView,
            @NonNull AvatarView avatar,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull MaterialToolbar toolbar,
            @NonNull View divider
    ) {
        this.root = root;
        this.albumData = card;
        this.title = title;
        this.appBarLayout = appBar;
        this.image = image;
        this.collapsingToolbar = collapsingToolbar;
        this.container = container;
        this.coordinatorLayout = coordinator;
        this.nameView = nameView;
        this.subtitle = subtitle;
        this.dateView = dateView;
        this.statusView = statusView;
        this.avatar = avatar;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.verticalDivider = divider;
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileCardBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach set to false returns the inflated root instead of parent;
        // attaching, if requested, is done afterwards by addView.
        View root = inflater.inflate(LayoutIds.profileCard, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View root) {
        int id;

        id = ResourceIds.card;
        // findChildViewById looks only below root. A view found under the id but of another class
        // fails with ClassCastException at this assignment.
        MaterialCardView card = ViewBindings.findChildViewById(root, id);
        if (card == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.cardTitle;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
        if (appBar == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.headerImage;
        ImageView image = ViewBindings.findChildViewById(root, id);
        if (image == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.collapsingToolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(root, id);
        if (collapsingToolbar == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.container;
        FrameLayout container = ViewBindings.findChildViewById(root, id);
        if (container == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.coordinator;
        CoordinatorLayout coordinator = ViewBindings.findChildViewById(root, id);
        if (coordinator == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.nameText;
        TextView nameView = ViewBindings.findChildViewById(root, id);
        if (nameView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.subtitleText;
        TextView subtitle = ViewBindings.findChildViewById(root, id);
        if (subtitle == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.dateText;
        TextView dateView = ViewBindings.findChildViewById(root, id);
        if (dateView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.detailText;
        TextView statusView = ViewBindings.findChildViewById(root, id);
        if (statusView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.avatar;
        AvatarView avatar = ViewBindings.findChildViewById(root, id);
        if (avatar == null) {
            return missingId(root.getResources(), id);
        }

        // The cast comes after the first twelve lookups, so a missing child is reported before a
        // wrong root type would be detected.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) root;

        id = ResourceIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            return missingId(root.getResources(), id);
        }

        // The order must match the constructor: swipeRefresh goes first as root and again
        // fourteenth as swipeRefresh.
        return new ProfileCardBinding(
                swipeRefresh,
                card,
                title,
                appBar,
                image,
                collapsingToolbar,
                container,
                coordinator,
                nameView,
                subtitle,
                dateView,
                statusView,
                avatar,
                swipeRefresh,
                toolbar,
                divider
        );
    }

    /**
     * Always throws. The message joins the fixed prefix with the resource name that
     * getResourceName resolves from the id.
     */
    @NonNull
    private static ProfileCardBinding missingId(@NonNull Resources resources, int id) {
        String idName = resources.getResourceName(id);

        String missingId = "Missing required view with ID: ";

        throw new NullPointerException(missingId + idName);
    }
}
