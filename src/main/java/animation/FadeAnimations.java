/*
 * Builds an endlessly repeating alpha animation that fades a view from transparent to opaque over
 * 700 ms, then back again.
 */
package animation;

import android.view.animation.AlphaAnimation;

import org.jetbrains.annotations.NotNull;

public final class FadeAnimations {
    @NotNull
    public static final AlphaAnimation createFadeIn() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(700);
        alphaAnimation.setStartOffset(0);
        // Mode 2 is Animation.REVERSE and a count of -1 is INFINITE, so each cycle plays backwards
        // after playing forwards.
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(-1);
        return alphaAnimation;
    }
}
