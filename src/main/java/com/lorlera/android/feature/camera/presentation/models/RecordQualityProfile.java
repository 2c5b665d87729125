/*
 * Bundles four recording settings, three for audio and one for video, as final ints.
 */
package com.lorlera.android.feature.camera.presentation.models;

import androidx.annotation.Keep;

/**
 * Keep stops R8 or ProGuard from removing or renaming this class during shrinking.
 */
@Keep
public final class RecordQualityProfile {
    private final int audioBitRate;
    private final int audioChannels;
    private final int audioSampleRate;
    private final int videoBitRate;

    /**
     * Values are stored without any range check, so zero or negative values pass through
     * unchanged.
     */
    public RecordQualityProfile(int audioBitRate, int audioChannels, int audioSampleRate, int videoBitRate) {
        this.audioBitRate = audioBitRate;
        this.audioChannels = audioChannels;
        this.audioSampleRate = audioSampleRate;
        this.videoBitRate = videoBitRate;
    }

    public final int getAudioBitRate() {
        return this.audioBitRate;
    }

    public final int getAudioChannels() {
        return this.audioChannels;
    }

    public final int getAudioSampleRate() {
        return this.audioSampleRate;
    }

    public final int getVideoBitRate() {
        return this.videoBitRate;
    }
}
