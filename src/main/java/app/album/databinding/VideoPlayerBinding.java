/*
 * Binds a ConstraintLayout root to a close FloatingActionButton and an ExoPlayer PlayerView,
 * looked up by id. bind throws with the failing id's resource name and casts the root only after
 * both children are found. inflate builds detail_video_player against the parent, attaches it only
 * when z is true, and binds the new view.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton close;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ConstraintLayout root;

    /**
     * Positional order root, close, playerView must match bind's call; the field declaration order
     * differs.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FloatingActionButton floatingActionButton, @NonNull PlayerView playerView2) {
        this.root = constraintLayout;
        this.close = floatingActionButton;
        this.playerView = playerView2;
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View view) {
        // The close button is checked before playerView, so when both are missing the message names
        // only the close button.
        int i = album.R.id.detail_fullscreen_close;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
        if (floatingActionButton != null) {
            i = album.R.id.detail_fullscreen_player;
            PlayerView playerView2 = (PlayerView) ViewBindings.findChildViewById(view, i);
            if (playerView2 != null) {
                // Casting the root last means a wrong root type is reported only after both
                // children exist.
                return new VideoPlayerBinding((ConstraintLayout) view, floatingActionButton, playerView2);
            }
        }
        // i holds the id of whichever lookup returned null; getResourceName turns it into its
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with the parent only for layout params, so the returned view is the player
        // layout's own root.
        View inflate = layoutInflater.inflate(album.R.layout.detail_video_player, viewGroup, false);
        // z true needs a non-null viewGroup, because addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
