/*
 * Declares a typed key-value store over preference files, where a null preferencesName means the
 * default file and each getter takes a fallback for absent keys.
 */
package com.bravatec.android.lib.preferences.providers

interface PreferencesProvider {
    fun remove(
        preferencesName: String? = null,
        key: String,
    )

    /**
     * Since preferencesName comes first, positional strings fill it before keys, so pass keys by
     * name or after an explicit file name.
     */
    fun remove(
        preferencesName: String? = null,
        vararg keys: String,
    )

    fun contains(
        preferencesName: String? = null,
        key: String,
    ): Boolean

    fun getBoolean(
        preferencesName: String? = null,
        key: String,
        default: Boolean = false,
    ): Boolean

    fun getFloat(
        preferencesName: String? = null,
        key: String,
        default: Float = 0F,
    ): Float

    fun getInt(
        preferencesName: String? = null,
        key: String,
        default: Int = 0,
    ): Int

    fun getLong(
        preferencesName: String? = null,
        key: String,
        default: Long = 0L,
    ): Long

    fun getString(
        preferencesName: String? = null,
        key: String,
        default: String? = null,
    ): String?

    fun getStringsWithPrefix(
        preferencesName: String? = null,
        keyPrefix: String,
    ): Map<String, Any?>

    /**
     * Writes every entry of the chosen file to the log.
     */
    fun print(preferencesName: String? = null)

    fun putBoolean(
        preferencesName: String? = null,
        key: String,
        value: Boolean,
    )

    fun putFloat(
        preferencesName: String? = null,
        key: String,
        value: Float,
    )

    fun putInt(
        preferencesName: String? = null,
        key: String,
        value: Int,
    )

    fun putLong(
        preferencesName: String? = null,
        key: String,
        value: Long,
    )

    /**
     * A null value is accepted here, unlike the other put methods.
     */
    fun putString(
        preferencesName: String? = null,
        key: String,
        value: String?,
    )
}
