/*
 * Supplies the single runtime permission needed to record audio, as a new array on each call.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.Manifest
import kotlin.jvm.functions.Function0

internal object RecordAudioPermissionProvider : Function0<Array<String>> {
    override fun invoke(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)
}
