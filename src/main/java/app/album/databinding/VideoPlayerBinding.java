package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import k3.a_2;
import k3.b_2;
import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;

/**
 * Binds the videoPlayer layout: a ConstraintLayout root with a FloatingActionButton and an
 * ExoPlayer PlayerView, both required.
 */
public final class VideoPlayerBinding implements a_2 {
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ConstraintLayout root;

    public VideoPlayerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FloatingActionButton floatingActionButton, @NonNull PlayerView playerView2) {
        this.root = constraintLayout;
        this.fab = floatingActionButton;
        this.playerView = playerView2;
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View view) {
        // videoFab is checked before playerView, so when both are missing the message names only
        // videoFab.
        int i = ViewIds.videoFab;
        FloatingActionButton floatingActionButton = (FloatingActionButton) b_2.a(view, i);
        if (floatingActionButton != null) {
            i = ViewIds.playerView;
            PlayerView playerView2 = (PlayerView) b_2.a(view, i);
            if (playerView2 != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here instead of
                // the missing-view exception.
                return new VideoPlayerBinding((ConstraintLayout) view, floatingActionButton, playerView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup only supplies layout params. z attaches the view afterwards and requires a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.videoPlayer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // k3.a_2
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
