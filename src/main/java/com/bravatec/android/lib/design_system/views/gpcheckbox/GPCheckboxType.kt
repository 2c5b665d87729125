/*
 * Checkbox shapes keyed by integer attribute values; valueOf returns null when nothing matches.
 */
package com.bravatec.android.lib.design_system.views.gpcheckbox

enum class GPCheckboxType(internal val value: Int) {
    SQUARE(0),
    RADIO(1);

    companion object {
        fun valueOf(value: Int): GPCheckboxType? = GPCheckboxType.values().firstOrNull { it.value == value }
    }
}
