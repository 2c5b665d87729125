/*
 * Maps the integer held by a layout's componentTheme attribute to one of two colour schemes by
 * searching the entries in declaration order.
 */
package com.bravatec.android.lib.design_system.classes

/**
 * Colour scheme of a design-system component; value is the integer of the componentTheme XML
 * attribute.
 */
enum class ComponentTheme(val value: Int) {
    PRIMARY(0),
    SECONDARY(1);

    companion object {
        /** Null when no entry matches, for example -1. */
        fun valueOf(value: Int): ComponentTheme? = values().firstOrNull { it.value == value }
    }
}
