/*
 * Empty final class with no members, state or behaviour.
 */
package com.bravatec.android.lib.android.extensions;

public final class ExtensionsPlaceholder {
}
