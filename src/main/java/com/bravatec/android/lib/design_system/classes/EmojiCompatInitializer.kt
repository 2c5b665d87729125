/*
 * Wraps the one call that installs the app-wide EmojiCompat instance from the platform's default
 * config, so emoji setup lives in one place.
 */
package com.bravatec.android.lib.design_system.classes

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat

/**
 * Starts EmojiCompat with the device's default emoji font provider, so text views draw current
 * emoji. Without a provider (or offline) nothing is set up and the system font is used.
 */
class EmojiCompatInitializer {
    fun setUp(context: Context) {
        // setReplaceAll(true) makes EmojiCompat draw every emoji it finds with its own font, not
        // only the ones the system font cannot show.
        DefaultEmojiCompatConfig.create(context)?.let { config ->
            EmojiCompat.init(config.setReplaceAll(true))
        }
    }
}
