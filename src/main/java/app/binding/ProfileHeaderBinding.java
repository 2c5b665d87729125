/*
 * Binds the profile header layout: a SwipeRefreshLayout root over a coordinator, app bar,
 * collapsing toolbar, toolbar and a details area with an avatar and three text views. Callers use
 * either inflate overload, which builds the tree without attaching it during inflation, or call
 * bind on an existing root. bind resolves thirteen children by id in a fixed order, casts the root
 * to SwipeRefreshLayout after the avatar lookup, and hands all views to the constructor. The first
 * id not found ends bind through missingId with a NullPointerException that names it.
 */
package app.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorlera.android.core.ui.views.AvatarView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

/**
 * ViewBinding for {@link LayoutIds#profileHeader}.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    /**
     * root and swipeRefreshLayout always hold the same SwipeRefreshLayout instance.
     */
    @NonNull
    public final SwipeRefreshLayout root;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView blockTitle;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Field names differ from their ids. userName, photosCount and videosCount come from
     * subtitleText, dateText and detailText. Renaming an id means changing bind, not the field.
     */
    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView photosCount;

    @NonNull
    public final TextView videosCount;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * container and content are both FrameLayouts, taken from the container and content ids.
     * Swapping them in the constructor call would still compile.
     */
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final LinearLayout details;

    /**
     * Plain View type, so bind accepts whatever view class carries the divider id.
     */
    @NonNull
    public final View verticalDivider;

    /**
     * Parameter names nameView, dateView and locationView differ from the fields they fill. The
     * assignments below follow position, not names.
     */
    public ProfileHeaderBinding(
            @NonNull SwipeRefreshLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull TextView title,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull FrameLayout container,
            @NonNull CoordinatorLayout coordinator,
            @NonNull TextView nameView,
            @NonNull TextView dateView,
            @NonNull TextView locationView,
            @NonNull AvatarView avatar,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull FrameLayout content,
            @NonNull MaterialToolbar toolbar,
            @NonNull LinearLayout details,
            @NonNull View divider
    ) {
        this.root = root;
        this.appBarLayout = appBar;
        this.blockTitle = title;
        this.collapsingToolbarLayout = collapsingToolbar;
        this.container = container;
        this.coordinatorLayout = coordinator;
        this.userName = nameView;
        this.photosCount = dateView;
        this.videosCount = locationView;
        this.avatar = avatar;
        this.swipeRefreshLayout = swipeRefresh;
        this.content = content;
        this.toolbar = toolbar;
        this.details = details;
        this.verticalDivider = divider;
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent. With
        // attachToParent false, the addView branch is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // With attach set to false the inflater returns the inflated root, not parent, which is
        // what bind needs to search.
        View root = inflater.inflate(LayoutIds.profileHeader, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View root) {
        int id;

        id = ResourceIds.appBar;
        // findChildViewById searches below root only. A match of another class fails with
        // ClassCastException at this assignment rather than returning null.
        AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
        if (appBar == null) {
            return missingId(root.getResources(), id);
        }

        // blockTitle is bound to headerTitle, not a title id.
        id = ResourceIds.headerTitle;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title == null) {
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

        id = ResourceIds.subtitleText;
        TextView nameView = ViewBindings.findChildViewById(root, id);
        if (nameView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.dateText;
        TextView dateView = ViewBindings.findChildViewById(root, id);
        if (dateView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.detailText;
        // For example, the view with id detailText is found here as locationView, passed ninth to
        // the constructor, and stored as videosCount.
        TextView locationView = ViewBindings.findChildViewById(root, id);
        if (locationView == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.avatar;
        AvatarView avatar = ViewBindings.findChildViewById(root, id);
        if (avatar == null) {
            return missingId(root.getResources(), id);
        }

        // The cast follows nine successful lookups, so a missing child among those is reported
        // before a wrong root type, which would fail here with ClassCastException.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) root;

        id = ResourceIds.content;
        FrameLayout content = ViewBindings.findChildViewById(root, id);
        if (content == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.details;
        LinearLayout details = ViewBindings.findChildViewById(root, id);
        if (details == null) {
            return missingId(root.getResources(), id);
        }

        id = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            return missingId(root.getResources(), id);
        }

        // swipeRefresh is passed twice, once as root and once as the swipeRefreshLayout field.
        return new ProfileHeaderBinding(
                swipeRefresh,
                appBar,
                title,
                collapsingToolbar,
                container,
                coordinator,
                nameView,
                dateView,
                locationView,
                avatar,
                swipeRefresh,
                content,
                toolbar,
                details,
                divider
        );
    }

    /**
     * Only ever throws. The binding return type lets every failed lookup in bind end with return.
     */
    @NonNull
    private static ProfileHeaderBinding missingId(@NonNull Resources resources, int id) {
        String idName = resources.getResourceName(id);

        String missingId = "Missing required view with ID: ";

        throw new NullPointerException(missingId + idName);
    }
}
