package app.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface PlaybackFlags {

    boolean isEnabled();
    boolean isPlaying();
    boolean isPaused();

    boolean isVisible();
    boolean isLocked();
    boolean isConnected();
    int     getVolume();
    boolean isReady();

    Object collectMuteState(@NotNull Function1<? super Boolean, Unit> block, @NotNull Continuation<? super Unit> continuation);

    // default bodies of isEnabled, isPlaying and isPaused
    final class DefaultImpls {
        /**
         * Java implementers do not inherit these bodies and must call them explicitly. The other
         * flags have no default and must always be implemented.
         */
        public static boolean isEnabled(@NotNull PlaybackFlags flags) { return true; }
        public static boolean isPlaying(@NotNull PlaybackFlags flags) { return false; }
        public static boolean isPaused(@NotNull PlaybackFlags flags)  { return false; }
    }
}
