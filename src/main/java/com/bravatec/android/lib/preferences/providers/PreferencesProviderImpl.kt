/*
 * Implements PreferencesProvider on Android SharedPreferences, choosing the default file or a
 * private named file on each call via getPreferences. Reads pass through getPreferencesIfContains,
 * so empty or missing keys return the caller's default; writes pass through getPreferencesEditor
 * and commit synchronously, one commit per key.
 */
package com.bravatec.android.lib.preferences.providers

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import logging.Logger

internal class PreferencesProviderImpl(val context: Context) : PreferencesProvider {
    override fun remove(
        preferencesName: String?,
        key: String,
    ) {
        // Missing or empty keys stop the chain at null, so no editor is opened and nothing is
        // committed; the Boolean from commit is discarded.
        getPreferencesIfContains(preferencesName, key)
            ?.edit()
            ?.remove(key)
            ?.commit()
    }

    override fun remove(
        preferencesName: String?,
        vararg keys: String,
    ) {
        // Each key commits separately through the single-key remove; a repeated key is already
        // absent the second time.
        keys.onEach { key ->
            remove(preferencesName, key)
        }
    }

    // Uses the default preferences when no file name is given
    private fun getPreferences(preferencesName: String?): SharedPreferences? {
        // The default file is looked up every time but kept only for a null or empty name; for
        // example "" reads the default file while "auth" opens the private file named auth.
        val defaultPref =
            PreferenceManager.getDefaultSharedPreferences(context)
                ?.takeIf { preferencesName.isNullOrEmpty() }

        return defaultPref ?: context.getSharedPreferences(
            preferencesName,
            Context.MODE_PRIVATE,
        )
    }

    /**
     * An empty key yields no editor, which turns every put call into a silent no-op.
     */
    private fun getPreferencesEditor(
        preferencesName: String?,
        key: String,
    ): SharedPreferences.Editor? =
        getPreferences(preferencesName)
            ?.takeIf { key.isNotEmpty() }
            ?.edit()

    private fun getPreferencesIfContains(
        preferencesName: String?,
        key: String,
    ): SharedPreferences? =
        getPreferences(preferencesName)?.takeIf { key.isNotEmpty() }?.takeIf { it.contains(key) }

    override fun contains(
        preferencesName: String?,
        key: String,
    ): Boolean = getPreferences(preferencesName)?.takeIf { key.isNotEmpty() }?.contains(key) ?: false

    /**
     * A key stored with another type still passes the contains check, and SharedPreferences then
     * throws ClassCastException.
     */
    override fun getBoolean(
        preferencesName: String?,
        key: String,
        default: Boolean,
    ): Boolean = getPreferencesIfContains(preferencesName, key)?.getBoolean(key, default) ?: default

    override fun getFloat(
        preferencesName: String?,
        key: String,
        default: Float,
    ): Float = getPreferencesIfContains(preferencesName, key)?.getFloat(key, default) ?: default

    override fun getInt(
        preferencesName: String?,
        key: String,
        default: Int,
    ): Int = getPreferencesIfContains(preferencesName, key)?.getInt(key, default) ?: default

    override fun getLong(
        preferencesName: String?,
        key: String,
        default: Long,
    ): Long = getPreferencesIfContains(preferencesName, key)?.getLong(key, default) ?: default

    override fun getString(
        preferencesName: String?,
        key: String,
        default: String?,
    ): String? = getPreferencesIfContains(preferencesName, key)?.getString(key, default) ?: default

    /**
     * Matching is a plain startsWith over every stored entry, so an empty prefix returns the whole
     * file; values keep their stored types, and toMap returns a read-only copy.
     */
    override fun getStringsWithPrefix(
        preferencesName: String?,
        keyPrefix: String,
    ): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            getPreferences(preferencesName)
                ?.all
                ?.forEach { entry ->
                    val key = entry.key
                    if (key.startsWith(keyPrefix)) {
                        put(key, entry.value)
                    }
                }
        }.toMap()

    /**
     * The label reads Default only for a null name; an empty name also reads the default file but
     * prints an empty label.
     */
    override fun print(preferencesName: String?) {
        getPreferences(preferencesName)
            ?.all
            ?.forEach { entry ->
                Logger.log(
                    "Preferences ${preferencesName ?: "Default"}: ${entry.key} : ${entry.value}",
                )
            }
    }

    override fun putBoolean(
        preferencesName: String?,
        key: String,
        value: Boolean,
    ) {
        // The apply here is Kotlin's scope function with the editor as receiver, so putBoolean and
        // commit act on that editor.
        getPreferencesEditor(preferencesName, key)
            ?.apply {
                putBoolean(key, value)
                commit()
            }
    }

    override fun putFloat(
        preferencesName: String?,
        key: String,
        value: Float,
    ) {
        getPreferencesEditor(preferencesName, key)
            ?.apply {
                putFloat(key, value)
                commit()
            }
    }

    override fun putInt(
        preferencesName: String?,
        key: String,
        value: Int,
    ) {
        getPreferencesEditor(preferencesName, key)
            ?.apply {
                putInt(key, value)
                commit()
            }
    }

    override fun putLong(
        preferencesName: String?,
        key: String,
        value: Long,
    ) {
        getPreferencesEditor(preferencesName, key)
            ?.apply {
                putLong(key, value)
                commit()
            }
    }

    override fun putString(
        preferencesName: String?,
        key: String,
        value: String?,
    ) {
        getPreferencesEditor(preferencesName, key)
            ?.apply {
                // A null value goes to Editor.putString, which Android treats like removing the
                // key.
                putString(key, value)
                commit()
            }
    }
}
