/*
 * A playback control contract: start, stop, and ask whether playback is running.
 */
package app.data.repository;

public interface MediaPlayback {
    boolean isPlaying();

    void start();

    void stop();
}
