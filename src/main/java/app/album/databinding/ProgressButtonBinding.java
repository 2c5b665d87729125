/*
 * Binds a RelativeLayout root to a title and a subtitle TextView, an action Button and a
 * GPProgressBar, found by id in the order title, button, progress bar, subtitle. The root fills
 * both root and contentLayout, so those two fields are the same object. There is only bind and no
 * inflate method, so callers must pass in a view that is already built.
 */
package app.album.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.views.gpprogressbar.GPProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressButtonBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    /**
     * Always the same RelativeLayout as root.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final GPProgressBar progressBar;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ProgressButtonBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull Button button, @NonNull RelativeLayout relativeLayout2, @NonNull GPProgressBar gPProgressBar, @NonNull TextView textView2) {
        this.root = relativeLayout;
        this.titleText = textView;
        this.actionButton = button;
        this.contentLayout = relativeLayout2;
        this.progressBar = gPProgressBar;
        this.subtitleText = textView2;
    }

    @NonNull
    public static ProgressButtonBinding bind(@NonNull View view) {
        int i = album.R.id.progressTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = album.R.id.actionButton;
            Button button = (Button) ViewBindings.findChildViewById(view, i);
            if (button != null) {
                // The root cast sits between the button and progress-bar lookups, so a root that
                // is not a RelativeLayout throws ClassCastException even when the last two
                // children are missing.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = album.R.id.progressBar;
                GPProgressBar gPProgressBar = (GPProgressBar) ViewBindings.findChildViewById(view, i);
                if (gPProgressBar != null) {
                    i = album.R.id.progressSubtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        // relativeLayout fills both the root and contentLayout slots.
                        return new ProgressButtonBinding(relativeLayout, textView, button, relativeLayout, gPProgressBar, textView2);
                    }
                }
            }
        }
        // i names the failed lookup, for example progressBar when the title and button were found
        // but the bar was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // k3.a_2
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
