/*
 * One object serves both use cases over a single boolean in the usage preferences, so a get
 * returns the last saved value.
 */
package specs

import app.preferences.PreferencesName
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

/** Reads and writes the low-end camera flag in the app's usage preferences. */
class LowEndCameraSpecsUseCaseImpl(private val preferences: PreferencesProvider) :
    GetLowEndCameraSpecsUseCase, SaveLowEndCameraSpecsUseCase {

    /**
     * False until a save, so an unchecked device counts as capable.
     */
    override fun invoke(): Boolean =
        preferences.getBoolean(PreferencesName.USAGE.value, LOW_END_CAMERA_KEY, false)

    override fun invoke(isLowEndSpec: Boolean) {
        preferences.putBoolean(PreferencesName.USAGE.value, LOW_END_CAMERA_KEY, isLowEndSpec)
    }

    private companion object {
        const val LOW_END_CAMERA_KEY = "low_end_camera_specs"
    }
}
